/*
 * Creates and upgrades the SQLite database named "scorebook", whose nine tables store the rows
 * held by the record classes in this package. Android calls onCreate when the database file does
 * not exist yet, and onUpgrade when the stored version is lower than DBVERSION. onCreate builds
 * every table and seeds the player table with a default opponent roster inside one transaction;
 * onUpgrade rebuilds only the dataaction and datarunner tables.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * The Class ScorebookDatabaseHelper.
 * <p/>
 * SQLiteOpenHelperの実装
 *
 * @see SQLiteOpenHelper
 */
public final class ScorebookDatabaseHelper extends SQLiteOpenHelper {

    /*
     * データベースのバージョン
     */
    private static final int DBVERSION = 6;

    /**
     * Passing a null cursor factory selects the default cursors; the database is opened lazily, so
     * onCreate or onUpgrade runs on the first getReadableDatabase or getWritableDatabase call, not
     * here.
     */
    public ScorebookDatabaseHelper(final Context context) {
        super(context, "scorebook", null, ScorebookDatabaseHelper.DBVERSION);
    }

    /**
     * Each row gives team, name, unum, pitch and bat, in the order bound by the insert in
     * onCreate; all eleven rows share one team text.
     */
    private String[][] defaultRoster = {
            {"*** OPPONENT TEAM ***", "R Pitcher", "", "R", "R"},
            {"*** OPPONENT TEAM ***", "L Pitcher", "", "L", "R"},
            {"*** OPPONENT TEAM ***", "No1", "1", "R", "R"},
            {"*** OPPONENT TEAM ***", "No2", "2", "R", "R"},
            {"*** OPPONENT TEAM ***", "No3", "3", "R", "R"},
            {"*** OPPONENT TEAM ***", "No4", "4", "R", "R"},
            {"*** OPPONENT TEAM ***", "No5", "5", "R", "R"},
            {"*** OPPONENT TEAM ***", "No6", "6", "R", "R"},
            {"*** OPPONENT TEAM ***", "No7", "7", "R", "R"},
            {"*** OPPONENT TEAM ***", "No8", "8", "R", "R"},
            {"*** OPPONENT TEAM ***", "No9", "9", "R", "R"}
    };

    /*
     * データテーブルを定義し、対戦相手の初期選手を登録する
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The transaction makes table creation and seeding all-or-nothing: if any statement
        // throws, setTransactionSuccessful is skipped and endTransaction rolls back every table
        // and row.
        db.beginTransaction();
        try {
            // player.name is NOT NULL, which every seeded row satisfies; each table uses an
            // autoincrement _id, the value the records hold in id.
            db.execSQL("create table player (_id INTEGER PRIMARY KEY autoincrement, team text,  name text not null, unum text, pitch text, bat text, adtime text);");
            db.execSQL("create table game (_id INTEGER PRIMARY KEY autoincrement, teamname text,  opponent text, date text, notes text, stadium text,  groundcond text, weather text, wind text,  umphp text, ump1b text, ump2b text, ump3b text,  coach text, scorer text, announcer text,  adtime text);");
            db.execSQL("create table gameplayer (_id INTEGER PRIMARY KEY autoincrement, game_id INTEGER NOT NULL,  name text,  unum text,  pitch text,  bat text,  team text,  batting_order text,  position text,  change_timing_id,  adtime text);");
            db.execSQL("create table datablock (_id INTEGER PRIMARY KEY autoincrement, game_id INTEGER NOT NULL,  kai text NOT NULL,  is_omote text NOT NULL,  bat_gplayer_id INTEGER NOT NULL,  adtime text);");
            db.execSQL("create table changeplayer (_id INTEGER PRIMARY KEY autoincrement, dataaction_id INTEGER NOT NULL,  baseplayer_id INTEGER NOT NULL,  changeplayer_id INTEGER NOT NULL,  adtime text);");
            db.execSQL("create table dataaction (_id INTEGER PRIMARY KEY autoincrement, datablock_id INTEGER NOT NULL,  is_throw_action text,  is_strike text,  pitchingball text,  is_swing text,  is_bunt text,  is_foul_ball text,  is_wild_pitch text,  is_pass_ball text,  battedball text,  batted_ball_position text,  batted_ball_direction text,  is_direct_catch text,  hit_number text,  adtime text,  ball_course_x text, ball_course_y text, memo text);");
            db.execSQL("create table datarunner (_id INTEGER PRIMARY KEY autoincrement, dataaction_id INTEGER NOT NULL,  gameplayer_id INTEGER NOT NULL,  start_base_pos text,  last_base_pos text,  is_normal_shinrui text,  is_steal text,  is_out text,  is_kyosatsu text,  is_kensei text,  is_dageki_bougai text,  is_balk text,  is_fourball text,  is_keien text,  is_deadball text,  adtime text,  datasoukyu_id INTEGER,  is_interference text);");
            db.execSQL("create table datasoukyu (_id INTEGER PRIMARY KEY autoincrement, datarunner_id INTEGER NOT NULL,  position_num text,  is_catch_error text,  is_throw_error text,  is_filders_choise text,  is_touch_play text,  adtime text);");
            db.execSQL("create table position (_id INTEGER PRIMARY KEY autoincrement, dataaction_id INTEGER NOT NULL,  gemeplayer_id INTEGER NOT NULL,  teamname text,  position text,  adtime text);");

            // One compiled statement is reused for every roster row; each pass rebinds all five
            // parameters before executeInsert, so no value carries over from the previous row.
            // adtime is not bound, so seeded rows have a null adtime.
            SQLiteStatement stmt = db.compileStatement("insert into player (team,name,unum,pitch,bat) values (?, ?, ?, ?, ?);");
            for (String[] player : defaultRoster) {
                stmt.bindString(1, player[0]);
                stmt.bindString(2, player[1]);
                stmt.bindString(3, player[2]);
                stmt.bindString(4, player[3]);
                stmt.bindString(5, player[4]);
                stmt.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /*
     * データベースのバージョンが古い場合呼び出される。つまりアプリが新しくなってDMBバージョンをインクリメントした場合に発生。
     * (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // oldVersion is only logged, so an upgrade from any older version runs the same steps.
        Log.d("vivaBaseball", "DatabaseHelper onUpgrade Called!");
        Log.w("vivaBaseball",
                "Upgrading database from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");
        // Only dataaction and datarunner are dropped, losing their rows; player, game, gameplayer
        // and the other tables keep theirs. IF EXISTS keeps the drop from failing when a table is
        // absent.
        db.execSQL("DROP TABLE IF EXISTS dataaction");
        db.execSQL("DROP TABLE IF EXISTS datarunner");

        // These definitions repeat the ones in onCreate column for column, so a schema change to
        // either table must be made in both methods and DBVERSION raised.
        db.execSQL("create table dataaction (_id INTEGER PRIMARY KEY autoincrement, datablock_id INTEGER NOT NULL,  is_throw_action text,  is_strike text,  pitchingball text,  is_swing text,  is_bunt text,  is_foul_ball text,  is_wild_pitch text,  is_pass_ball text,  battedball text,  batted_ball_position text,  batted_ball_direction text,  is_direct_catch text,  hit_number text,  adtime text,  ball_course_x text, ball_course_y text, memo text);");
        db.execSQL("create table datarunner (_id INTEGER PRIMARY KEY autoincrement, dataaction_id INTEGER NOT NULL,  gameplayer_id INTEGER NOT NULL,  start_base_pos text,  last_base_pos text,  is_normal_shinrui text,  is_steal text,  is_out text,  is_kyosatsu text,  is_kensei text,  is_dageki_bougai text,  is_balk text,  is_fourball text,  is_keien text,  is_deadball text,  adtime text,  datasoukyu_id INTEGER,  is_interference text);");

    }

}
