/*
 * Holds one row of the gameplayer table: a player entered for one game, with name, unum, pitch,
 * bat, team, batting order, position, change timing id and registration time, all as text.
 * Accessors store and return values unchanged except getName, which turns null into an empty
 * string. toString prints every field under its column name.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * GamePlayer.
 * <p/>
 * 対応テーブル TABLE_GAMEPLAYER
 * <p/>
 * TABLE_DATARUNNERともリレーションあり
 *
 * @see ScorebookDatabaseHelper
 */
public final class GamePlayerRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long gameId;

    /**
     * These mirror PlayerRecord's name, unum, pitch and bat fields, but no pitch or bat default is
     * set here, so both stay null until assigned.
     */
    private String name;
    private String unum;
    private String pitch;
    private String bat;
    private String team;
    private String battingOrder;
    private String position;
    /**
     * 交代の種類
     */
    private String changeTimingId;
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

    public void setName(String name) {
        this.name = name;
    }

    public Long getGameId() {
        return gameId;
    }

    /**
     * game_id is the only NOT NULL column in the gameplayer table besides the key, so this must be
     * set before the record is stored.
     */
    public void setGameId(Long id) {
        this.gameId = id;
    }

    public void setUnum(String unum) {
        this.unum = unum;
    }

    public String getName() {
        // Null becomes an empty string here; toString reads the field directly and so still prints
        // null for an unset name.
        return name == null ? "" : name;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getUnum() {
        return unum;
    }

    public void setBat(String bat) {
        this.bat = bat;
    }

    public String getPitch() {
        return pitch;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getBat() {
        return bat;
    }

    public void setBattingOrder(String battingOrder) {
        this.battingOrder = battingOrder;
    }

    public String getTeam() {
        return team;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBattingOrder() {
        return battingOrder;
    }

    public void setChangeTimingId(String changeTimingId) {
        this.changeTimingId = changeTimingId;
    }

    public String getPosition() {
        return position;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getChangeTimingId() {
        return changeTimingId;
    }

    public String getAdtime() {
        return adtime;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return String.format(
                "id:[%s], game_id:[%s], name:[%s], unum:[%s], pitch:[%s], bat:[%s], team:[%s],\n batting_order:[%s], position:[%s], change_timing_id:[%s], adtime:[%s]",
                id,
                gameId,
                name,
                unum,
                pitch,
                bat,
                team,
                battingOrder,
                position,
                changeTimingId,
                adtime
        );
    }

}
