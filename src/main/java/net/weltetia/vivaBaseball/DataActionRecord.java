/*
 * Holds one row of the dataaction table: one action inside a datablock row, described by text
 * flags and values for pitch, swing and batted ball details, plus pitch course coordinates and a
 * memo. Yes/no fields are kept as strings rather than booleans, and calculateStrike is the only
 * method that derives a value, writing isStrike from the two course coordinates. To use it, set
 * ballCourseX and ballCourseY first, then call calculateStrike, then read getIsStrike. toString
 * prints every field under its column name.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * DataAction.
 * <p/>
 * 対応テーブル TABLE_DATAACTION
 * <p/>
 * TABLE_DATABLOCKと1:Ｎの関係
 * TABLE_DATARUNNERと1:Ｎの関係
 *
 * @see ScorebookDatabaseHelper
 */
public final class DataActionRecord implements Serializable {

    /**
     * The id. new 時にnullになる.
     */
    private Long id;

    /** データブロック. */
    private Long datablockId;
    /** 投げたアクションか. */
    private String isThrowAction;
    /** ボールがストライクだったか. */
    private String isStrike;
    /** どのボールを投げたか. */
    private String pitchingBall;

    /** スイングしたか. */
    private String isSwing;
    /** バントか. */
    private String isBunt;

    /** ファウルボールか. */
    private String isFoulBall;

    /** ワイルドピッチか. */
    private String isWildPitch;

    /** パスボールか. */
    private String isPassBall;
    /** 打球の種類. */
    private String battedBall;

    /** 打球の方向ポジション. */
    private String battedBallPosition;
    /** 打球の方向左右. */
    private String battedBallDirection;

    /** 直接捕球したか. */
    private String isDirectCatch;
    /** 打球の回数. */
    private String hitNumber;

    /** 登録日時. */
    private String adtime;

    /**
     * Pitch course coordinates kept as text; calculateStrike parses them with Float.valueOf, so
     * they must hold numbers such as "2.5" for it to decide a strike.
     */
    private String ballCourseX;
    private String ballCourseY;

    private String memo;
    private double version = 1.0;

    /**
     * Gets the id.
     *
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(final Long id) {
        // The id stays null for a new record until assigned and corresponds to the table's
        // autoincrement _id, the label toString prints it under.
        this.id = id;
    }

    public void setIsThrowAction(String isThrowAction) {
        this.isThrowAction = isThrowAction;
    }

    public Long getDatablockId() {
        return datablockId;
    }

    /**
     * datablock_id is NOT NULL in the dataaction table, so this must be set before the record is
     * stored.
     */
    public void setDatablockId(Long datablockId) {
        this.datablockId = datablockId;
    }

    /**
     * A later calculateStrike call that parses both coordinates replaces whatever value is stored
     * here.
     */
    public void setIsStrike(String isStrike) {
        this.isStrike = isStrike;
    }

    public String getIsThrowAction() {
        return isThrowAction;
    }

    public void setPitchingBall(String pitchingBall) {
        this.pitchingBall = pitchingBall;
    }

    public String getIsStrike() {
        return isStrike;
    }

    public void setIsSwing(String isSwing) {
        this.isSwing = isSwing;
    }

    public String getPitchingBall() {
        return pitchingBall;
    }

    public void setIsBunt(String isBunt) {
        this.isBunt = isBunt;
    }

    public String getIsSwing() {
        return isSwing;
    }

    public void setIsFoulBall(String isFoulBall) {
        this.isFoulBall = isFoulBall;
    }

    public String getIsBunt() {
        return isBunt;
    }

    public void setIsWildPitch(String isWildPitch) {
        this.isWildPitch = isWildPitch;
    }

    public String getIsFoulBall() {
        return isFoulBall;
    }

    public void setIsPassBall(String isPassBall) {
        this.isPassBall = isPassBall;
    }

    public String getIsWildPitch() {
        return isWildPitch;
    }

    public void setBattedBall(String battedBall) {
        this.battedBall = battedBall;
    }

    public String getIsPassBall() {
        return isPassBall;
    }

    public void setBattedBallPosition(String battedBallPosition) {
        this.battedBallPosition = battedBallPosition;
    }

    public String getBattedBall() {
        return battedBall;
    }

    public void setBattedBallDirection(String battedBallDirection) {
        this.battedBallDirection = battedBallDirection;
    }

    public String getBattedBallPosition() {
        return battedBallPosition;
    }

    public void setIsDirectCatch(String isDirectCatch) {
        this.isDirectCatch = isDirectCatch;
    }

    public String getBattedBallDirection() {
        return battedBallDirection;
    }

    public void setHitNumber(String hitNumber) {
        this.hitNumber = hitNumber;
    }

    public String getIsDirectCatch() {
        return isDirectCatch;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getHitNumber() {
        return hitNumber;
    }

    public void setBallCourseX(String ballCourseX) {
        this.ballCourseX = ballCourseX;
    }

    public String getAdtime() {
        return adtime;
    }

    public void setBallCourseY(String ballCourseY) {
        this.ballCourseY = ballCourseY;
    }

    public String getBallCourseX() {
        return ballCourseX;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getBallCourseY() {
        return ballCourseY;
    }

    /**
     * コースのX,Yがともに1より大きく4以下ならストライクとする.
     */
    public void calculateStrike() {
        // A strike needs each coordinate greater than 1 and at most 4: X "2.5" with Y "4" gives
        // "true", while X "1" fails the strict lower bound and gives "false", as does Y "4.1".
        try {
            if (Float.valueOf(this.ballCourseX) > 1 && Float.valueOf(this.ballCourseX) <= 4 &&
                    Float.valueOf(this.ballCourseY) > 1 && Float.valueOf(this.ballCourseY) <= 4) {
                // The result is written as the string "true" or "false", the same text form the
                // other flag fields hold.
                this.isStrike = "true";
            } else {
                this.isStrike = "false";
            }
        } catch (NumberFormatException e) {
            // When a coordinate is text Float.valueOf cannot parse, such as "abc", the stack trace
            // is printed and isStrike keeps whatever value it had before the call.
            e.printStackTrace();
        }
    }

    public String getMemo() {
        return memo;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // The labels in this format match the dataaction columns created in
        // ScorebookDatabaseHelper, and the embedded newlines split the output into four lines;
        // nineteen values fill the placeholders in field order.
        return String
                .format("_id:[%s],datablock_id:[%s],is_throw_action:[%s],is_strike:[%s],pitchingball:[%s],\n" + " is_swing:[%s],is_bunt:[%s],is_foul_ball:[%s],is_wild_pitch:[%s],is_pass_ball:[%s],\n"
                                + " battedball:[%s],batted_ball_position:[%s],batted_ball_direction:[%s],\n"
                                + " is_direct_catch:[%s],hit_number:[%s],adtime:[%s],ball_course_x:[%s],ball_course_y:[%s],memo:[%s]", id,
                        datablockId, isThrowAction, isStrike, pitchingBall, isSwing, isBunt, isFoulBall, isWildPitch, isPassBall,
                        battedBall, battedBallPosition, battedBallDirection, isDirectCatch, hitNumber, adtime, ballCourseX, ballCourseY,
                        memo);
    }
}
