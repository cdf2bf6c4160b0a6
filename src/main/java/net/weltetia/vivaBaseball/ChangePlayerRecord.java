/*
 * Holds one row of the changeplayer table as a mutable Serializable bean: a database id, the
 * dataaction row it belongs to, two player ids and a registration time text. Each field is set and
 * read through plain accessors with no checks, and toString prints every field under its column
 * name for logging.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * ChangePlayer.
 * <p/>
 * 対応テーブル changeplayer
 *
 * @see ScorebookDatabaseHelper
 */
public final class ChangePlayerRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long dataActionId;

    /**
     * The changeplayer table declares baseplayer_id and changeplayer_id NOT NULL, so both ids must
     * be set before this record is stored.
     */
    private Long basePlayerId;
    private Long changePlayerId;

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

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public Long getDataActionId() {
        return dataActionId;
    }

    public void setDataActionId(Long dataActionId) {
        this.dataActionId = dataActionId;
    }

    public Long getBasePlayerId() {
        return basePlayerId;
    }

    public void setBasePlayerId(Long basePlayerId) {
        this.basePlayerId = basePlayerId;
    }

    public Long getChangePlayerId() {
        return changePlayerId;
    }

    public void setChangePlayerId(Long changePlayerId) {
        this.changePlayerId = changePlayerId;
    }

    public String getAdtime() {
        return adtime;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public String toString() {
        return String
                .format("_id:[%s],dataaction_id:[%s],baseplayer_id:[%s],changeplayer_id:[%s],adtime:[%s]", id, dataActionId, basePlayerId,
                        changePlayerId, adtime);
    }

}
