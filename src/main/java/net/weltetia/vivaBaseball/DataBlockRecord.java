/*
 * Holds one row of the datablock table: the game id, the text kai, the top-or-bottom flag and the
 * id of the batting gameplayer row, plus a registration time. Fields are set and read through
 * plain accessors with no checks, and toString prints them under their column names.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * DataBlock.
 * <p/>
 * 対応テーブル TABLE_DATABLOCK
 * <p/>
 * TABLE_DATAACTIONと1:Ｎの関係
 *
 * @see ScorebookDatabaseHelper
 */
public final class DataBlockRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long gameId;

    /**
     * Every column but adtime is NOT NULL in the datablock table, so gameId, kai, isOmote and
     * batGplayerId all need values before the record is stored.
     */
    private String kai;
    /**
     * 表なのか裏なのか true...表となる.
     */
    private String isOmote;
    private Long batGplayerId;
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

    public void setKai(String kai) {
        this.kai = kai;
    }

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public void setIsOmote(String isOmote) {
        this.isOmote = isOmote;
    }

    public String getKai() {
        return kai;
    }

    public void setBatGplayerId(Long batGplayerId) {
        this.batGplayerId = batGplayerId;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getIsOmote() {
        return isOmote;
    }

    public Long getBatGplayerId() {
        return batGplayerId;
    }

    public String getAdtime() {
        return adtime;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return String.format("_id:[%s],game_id:[%s],kai:[%s],is_omote:[%s],bat_gplayer_id:[%s],adtime:[%s]", id, gameId, kai, isOmote,
                batGplayerId, adtime);
    }

}
