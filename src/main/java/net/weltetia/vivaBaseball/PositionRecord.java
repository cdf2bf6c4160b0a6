/*
 * Holds one row of the position table, which the class comment ties to fielding changes: the
 * dataaction row where the change is recorded, the gameplayer row involved, the team name text and
 * the position text. Fields pass through plain accessors with no checks, and toString prints them
 * under the table's column names.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * Position .
 * <p/>
 * 守備交代
 * <p/>
 * 対応テーブル TABLE_POSITION
 * <p/>
 *
 * @see ScorebookDatabaseHelper
 */
public final class PositionRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    // 外部キー
    private Long dataActionId;
    /**
     * Both ids are NOT NULL in the position table, where this id is stored in the column
     * gemeplayer_id; toString uses the same column spelling.
     */
    private Long gameplayerId;
    /**
     * チーム名
     **/
    private String teamName;
    private String position;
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

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Long getDataActionId() {
        return dataActionId;
    }

    public void setDataActionId(Long dataActionId) {
        this.dataActionId = dataActionId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getGameplayerId() {
        return gameplayerId;
    }

    public void setGameplayerId(Long gameplayerId) {
        this.gameplayerId = gameplayerId;
    }

    public void setAdtime(String adtime) {
        this.adtime = adtime;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getPosition() {
        return position;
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
                "_id:[%s],dataaction_id:[%s],gemeplayer_id:[%s],teamname:[%s],position:[%s],adtime:[%s]",
                id,
                dataActionId,
                gameplayerId,
                teamName,
                position,
                adtime
        );
    }

}
