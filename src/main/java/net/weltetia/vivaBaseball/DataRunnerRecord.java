/*
 * Holds one row of the datarunner table: an entry inside a dataaction row naming a gameplayer, the
 * start and last base position texts, and a set of text flags such as steal, out and balk. Each
 * flag starts as the string "false", so a caller sets only the flags that apply and the rest still
 * read as "false"; datasoukyuId starts null and optionally links a datasoukyu row. toString prints
 * every field under its column name.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * DataRunner.
 * <p/>
 * 対応テーブル TABLE_DATARUNNER
 * <p/>
 * TABLE_DATAACTIONとはリレーションあり
 * TABLE_GAMEPLAYERとリレーションあり
 * <p/>
 * TABLE_DATASOUKYUと1:Ｎの関係
 *
 * @see ScorebookDatabaseHelper
 */
public final class DataRunnerRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long dataActionId;
    /**
     * gameplayer_id is NOT NULL in the table; gameplayerId points at a gameplayer row, while
     * dataActionId points at the owning dataaction row.
     */
    private Long gameplayerId;
    private String startBasePos;

    private String lastBasePos;
    /**
     * The flags default to the string "false" and map to text columns of datarunner; their setters
     * accept any string without checking it, so getters return null only if a caller sets null.
     */
    private String isNormalShinrui = "false";
    private String isSteal = "false";
    private String isOut = "false";
    private String isKyosatsu = "false";
    private String isKensei = "false";
    private String isDagekiBougai = "false";
    private String isBalk = "false";
    private String isFourball = "false";
    private String isKeien = "false";
    private String isDeadball = "false";
    private String adtime;

    /**
     * Left null unless set; datasoukyu_id is the only nullable INTEGER column in datarunner, so a
     * runner row need not reference any datasoukyu row.
     */
    private Long datasoukyuId = null;
    /**
     * 妨害
     */
    private String isInterference = "false";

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
        this.id = id;
    }

    /**
     * Base positions are plain text with no range check here.
     */
    public void setStartBasePos(String startBasePos) {
        this.startBasePos = startBasePos;
    }

    public Long getDataActionId() {
        return dataActionId;
    }

    public void setDataActionId(Long dataAction_id) {
        this.dataActionId = dataAction_id;
    }

    public void setLastBasePos(String lastBasePos) {
        this.lastBasePos = lastBasePos;
    }

    public Long getGameplayerId() {
        return gameplayerId;
    }

    public void setGameplayerId(Long gameplayerId) {
        this.gameplayerId = gameplayerId;
    }

    public void setIsNormalShinrui(String isNormalShinrui) {
        this.isNormalShinrui = isNormalShinrui;
    }

    public String getStartBasePos() {
        return startBasePos;
    }

    /**
     * Passing null clears the link to a datasoukyu row.
     */
    public void setDatasoukyuId(Long datasoukyuId) {
        this.datasoukyuId = datasoukyuId;
    }

    public void setIsSteal(String isSteal) {
        this.isSteal = isSteal;
    }

    public String getLastBasePos() {
        return lastBasePos;
    }

    public void setIsOut(String isOut) {
        this.isOut = isOut;
    }

    public String getIsNormalShinrui() {
        return isNormalShinrui;
    }

    public void setIsKyosatsu(String isKyosatsu) {
        this.isKyosatsu = isKyosatsu;
    }

    public String getIsSteal() {
        return isSteal;
    }

    public void setIsKensei(String isKensei) {
        this.isKensei = isKensei;
    }

    public String getIsOut() {
        return isOut;
    }

    public void setIsDagekiBougai(String isDagekiBougai) {
        this.isDagekiBougai = isDagekiBougai;
    }

    public String getIsKyosatsu() {
        return isKyosatsu;
    }

    public void setIsBalk(String isBalk) {
        this.isBalk = isBalk;
    }

    public String getIsKensei() {
        return isKensei;
    }

    public void setIsFourball(String isFourball) {
        this.isFourball = isFourball;
    }

    public String getIsDagekiBougai() {
        return isDagekiBougai;
    }

    public void setIsKeien(String isKeien) {
        this.isKeien = isKeien;
    }

    public String getIsBalk() {
        return isBalk;
    }

    public void setIsDeadball(String isDeadball) {
        this.isDeadball = isDeadball;
    }

    public String getIsFourball() {
        return isFourball;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getIsKeien() {
        return isKeien;
    }

    public void setIsInterference(String isInterference) {
        this.isInterference = isInterference;
    }

    public String getIsDeadball() {
        return isDeadball;
    }

    public String getAdtime() {
        return adtime;
    }

    public Long getDatasoukyuId() {
        return datasoukyuId;
    }

    public String getIsInterference() {
        return isInterference;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // Eighteen values fill eighteen placeholders in field order; the format and the argument
        // list must be edited together, or fields print under the wrong labels.
        return String
                .format("_id:[%s],dataaction_id:[%s],gameplayer_id:[%s],start_base_pos:[%s],last_base_pos:[%s],is_normal_shinrui:[%s],\n"
                                + " is_steal:[%s], is_out:[%s],is_kyosatsu:[%s],is_kensei:[%s],is_dageki_bougai:[%s],\n"
                                + " is_balk:[%s], is_fourball:[%s],is_keien:[%s],is_deadball:[%s],adtime:[%s],\n datasoukyu_id[%s],is_interference[%s]", id,
                        dataActionId, gameplayerId, startBasePos, lastBasePos, isNormalShinrui, isSteal, isOut, isKyosatsu, isKensei,
                        isDagekiBougai, isBalk, isFourball, isKeien, isDeadball, adtime, datasoukyuId, isInterference);
    }
}
