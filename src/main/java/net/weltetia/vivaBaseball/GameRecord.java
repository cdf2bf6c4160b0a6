/*
 * Holds one row of the game table: team name, opponent, date, tournament name, stadium, ground
 * condition, weather, wind, four umpires, coach, scorer, announcer and creation time, all as text.
 * Every setter stores its argument unchanged and every getter returns the field, with no checks or
 * defaults, so unset fields read as null. toString labels each value in Japanese for logging.
 */
package net.weltetia.vivaBaseball;

import java.io.Serializable;

/**
 * Gameテーブル.
 * <p/>
 * GamePlayer とはリレーションあり
 *
 * @see ScorebookDatabaseHelper
 */
public final class GameRecord implements Serializable {

    /**
     * The id. new 時にnullになる
     */
    private Long id;

    /**
     * チーム名
     */
    private String teamName;
    /**
     * 対戦相手
     */
    private String opponent;
    /**
     * 日付
     */
    private String date;
    /**
     * 大会名
     */
    private String tournamentName;
    /**
     * 球場
     */
    private String stadium;
    /**
     * グランド状態
     */
    private String groundCondition;
    /**
     * 天候
     */
    private String weather;
    /**
     * 風向き
     */
    private String wind;
    /**
     * 主審
     */
    private String homePlateUmpire;
    /**
     * 1塁
     */
    private String firstBaseUmpire;
    /**
     * 2塁
     */
    private String secondBaseUmpire;
    /**
     * 3塁
     */
    private String thirdBaseUmpire;
    /**
     * 監督
     */
    private String coach;
    /**
     * 記録員
     */
    private String scorer;
    /**
     * 放送員
     */
    private String announcer;
    /**
     * 作成日
     */
    private String adtime;

    private double version = 1.0;

    /**
     * The no-argument constructor leaves every field null; callers fill the record through the
     * setters.
     */
    public GameRecord() {
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public Long getId() {
        // id is null for a record not yet stored and takes the table's autoincrement _id once
        // assigned.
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
    public void setTeamName(String value) {
        // Setters take a parameter named value and store it without trimming or checking, so empty
        // strings and null are kept as given.
        teamName = value;
    }

    /**
     * チーム名のゲッター.
     *
     * @return
     */
    public String getTeamName() {
        return teamName;
    }

    /**
     * 対戦相手のセッター.
     *
     * @param value
     */
    public void setOpponent(String value) {
        opponent = value;
    }

    public String getOpponent() {
        return opponent;
    }

    /**
     * 日付のセッター.
     *
     * @param value
     */
    public void setDate(String value) {
        // The date is free text; nothing here parses or formats it, so whatever format a caller
        // chooses is stored as is.
        date = value;
    }

    public String getDate() {
        return date;
    }

    /**
     * 大会名のセッター.
     *
     * @param value
     */
    public void setTournamentName(String value) {
        tournamentName = value;
    }

    public String getTournamentName() {
        return tournamentName;
    }


    /**
     * Stadium, ground condition and weather follow the same pattern, storing free text with no
     * fixed list of allowed values.
     */
    public void setStadium(String value) {
        stadium = value;
    }

    public String getStadium() {
        return stadium;
    }

    public void setGroundCondition(String value) {
        groundCondition = value;
    }

    public String getGroundCondition() {
        return groundCondition;
    }

    public void setWeather(String value) {
        weather = value;
    }

    public String getWeather() {
        return weather;
    }

    /**
     * 風向き.
     *
     * @param value
     */
    public void setWind(String value) {
        wind = value;
    }

    public String getWind() {
        return wind;
    }

    /**
     * 主審.
     *
     * @param value
     */
    public void setHomePlateUmpire(String value) {
        homePlateUmpire = value;
    }

    public String getHomePlateUmpire() {
        return homePlateUmpire;
    }

    public void setFirstBaseUmpire(String value) {
        firstBaseUmpire = value;
    }

    public String getFirstBaseUmpire() {
        return firstBaseUmpire;
    }

    public void setSecondBaseUmpire(String value) {
        secondBaseUmpire = value;
    }

    public String getSecondBaseUmpire() {
        return secondBaseUmpire;
    }

    public void setThirdBaseUmpire(String value) {
        thirdBaseUmpire = value;
    }

    public String getThirdBaseUmpire() {
        return thirdBaseUmpire;
    }

    /**
     * 監督のセッター.
     *
     * @param value
     */
    public void setCoach(String value) {
        coach = value;
    }

    public String getCoach() {
        return coach;
    }

    public void setScorer(String value) {
        scorer = value;
    }

    public String getScorer() {
        return scorer;
    }

    public void setAnnouncer(String value) {
        announcer = value;
    }

    public String getAnnouncer() {
        return announcer;
    }

    /**
     * 作成日のセッター.
     *
     * @param value
     */
    public void setAdtime(String value) {
        // This class does not fill adtime in itself, so a caller must supply the creation time
        // text.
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
        // Seventeen values fill seventeen placeholders in field order, id first and adtime last;
        // adding a field means extending the format and the argument list together.
        return String
                .format("id:[%s], チーム名:[%s], 対戦相手:[%s], 日付:[%s], 大会名:[%s], 球場:[%s], グランド状態:[%s], 天候:[%s], 風向き:[%s]," +
                                " 主審:[%s], 1塁:[%s], 2塁:[%s], 3塁:[%s], 監督:[%s], 記録員:[%s], 放送員:[%s], 作成日:[%s]",
                        id,
                        teamName,
                        opponent,
                        date,
                        tournamentName,
                        stadium,
                        groundCondition,
                        weather,
                        wind,
                        homePlateUmpire,
                        firstBaseUmpire,
                        secondBaseUmpire,
                        thirdBaseUmpire,
                        coach,
                        scorer,
                        announcer,
                        adtime
                );
    }
}
