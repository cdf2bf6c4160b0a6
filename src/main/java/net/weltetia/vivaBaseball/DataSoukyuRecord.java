/*
 * Holds one row of the datasoukyu table, tied to a datarunner row through datarunnerId: a position
 * number text and four text flags, isCatchError, isThrowError, isFildersChoise and isTouchPlay.
 * The flags default to the string "false", so only the flags that apply need setting, and toString
 * prints every field under its column name.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * DataSoukyu.
 * <p/>
 * 対応テーブル TABLE_DATASOUKYU
 * <p/>
 * TABLE_DATARUNNERとはリレーションあり
 *
 * @see ScorebookDatabaseHelper
 */
public final class DataSoukyuRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long datarunnerId;

    /**
     * positionNum is stored as text with no check of its value; datarunner_id is the only NOT NULL
     * column in datasoukyu besides the key.
     */
    private String positionNum;
    /**
     * These defaults make the flag getters return "false", not null, for any flag a caller never
     * sets.
     */
    private String isCatchError = "false";
    private String isThrowError = "false";
    private String isFildersChoise = "false";
    private String isTouchPlay = "false";
    private String adtime;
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

    public void setPositionNum(String positionNum) {
        this.positionNum = positionNum;
    }

    public Long getDatarunnerId() {
        return datarunnerId;
    }

    public void setDatarunnerId(Long datarunnerId) {
        this.datarunnerId = datarunnerId;
    }

    public void setIsCatchError(String isCatchError) {
        this.isCatchError = isCatchError;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public void setIsThrowError(String isThrowError) {
        this.isThrowError = isThrowError;
    }

    public String getIsCatchError() {
        return isCatchError;
    }

    public void setIsFildersChoise(String isFildersChoise) {
        this.isFildersChoise = isFildersChoise;
    }

    public String getIsThrowError() {
        return isThrowError;
    }

    public void setIsTouchPlay(String isTouchPlay) {
        this.isTouchPlay = isTouchPlay;
    }

    public String getIsFildersChoise() {
        return isFildersChoise;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getIsTouchPlay() {
        return isTouchPlay;
    }

    public String getAdtime() {
        return adtime;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        // Eight values fill the eight placeholders in field order; the embedded newline splits the
        // output into two lines.
        return String
                .format("_id:[%s],datarunner_id:[%s],position_num:[%s],is_catch_error:[%s],is_throw_error:[%s],\n is_filders_choise:[%s],is_touch_play:[%s],adtime:[%s]",
                        id, datarunnerId, positionNum, isCatchError, isThrowError, isFildersChoise, isTouchPlay, adtime);
    }

}
