/*
 * Holds one row of the player table, a roster entry with team, name, unum, pitch, bat and
 * registration time as text. Pitch and bat start as "R", so a player whose pitch or bat is never
 * set still has "R" there instead of null; the other fields start null. toString labels each value
 * in Japanese for logging.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * Playerテーブル.
 * <p/>
 * レコードオブジェクト.
 * <p/>
 * setter getter実装
 *
 * @see Serializable
 */
public final class PlayerRecord implements Serializable {

    /**
     * The id.
     */
    private Long id;
    /**
     * team is plain text; the default roster in ScorebookDatabaseHelper puts all its rows under
     * one shared team text.
     */
    private String team;

    /**
     * The player table declares name NOT NULL, so a record must have a name before it is stored.
     */
    private String name;
    private String unum;
    private String adtime;

    /*
     * ここからデフォルトのpitch bat
     */
    private String pitch = "R";
    private String bat = "R";

    public PlayerRecord() {
    }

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
     * チーム名のセッター.
     *
     * @param value
     */
    public void setTeam(String value) {
        team = value;
    }

    /**
     * チーム名のゲッター.
     *
     * @return
     */
    public String getTeam() {
        return team;
    }

    /**
     * 選手名のセッター.
     *
     * @param value
     */
    public void setName(String value) {
        name = value;
    }

    public String getName() {
        return name;
    }


    public void setUnum(String value) {
        unum = value;
    }

    public String getUnum() {
        return unum;
    }


    public void setPitch(String value) {
        pitch = value;
    }

    public String getPitch() {
        return pitch;
    }

    public void setBat(String value) {
        bat = value;
    }

    public String getBat() {
        return bat;
    }

    public void setAdtime(String value) {
        adtime = value;
    }

    public String getAdtime() {
        return adtime;
    }

    /**
     * 出力形式.
     *
     * @return
     */
    @Override
    public String toString() {
        return String.format(
                        "ID:[%s], チーム名:[%s], 名前:[%s], 背番号:[%s], 投:[%s], 打:[%s], 登録日時:[%s]",
                id,
                team,
                name,
                unum,
                pitch,
                bat,
                adtime

        );
    }


}
