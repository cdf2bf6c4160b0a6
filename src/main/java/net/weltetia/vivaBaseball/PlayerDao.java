/*
 * Manages the player roster table, whose rows hold a team label, name, uniform number, pitch, bat
 * and adtime. Rows labelled with the literal *** MY TEAM *** form one group, and listAvailable
 * uses that label to split them from all other rows. listAvailable also hides players already
 * entered in a game's lineup by matching names against gameplayer. Each method opens and closes
 * its own handle, and save inserts or updates depending on whether the record has an id.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PlayerDao {

    static private final String[] countProjection = { "count(_id) as cnt" };

    private ScorebookDatabaseHelper dbHelper;
    private Context context;

    public PlayerDao(Context context) {
        this.dbHelper = new ScorebookDatabaseHelper(context);
        this.context = context;
    }

    /**
     * Private; outside callers delete through delete(PlayerRecord).
     */
    private int deleteById(long id) {
        int cnt = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            cnt = db.delete("player", "_id = ?", new String[] { String.valueOf(id) });
        } finally {
            db.close();
        }
        return cnt;
    }

    /**
     * Same local-time query as the other DAOs. save calls it before opening its writable handle
     * because it closes the handle it opens.
     */
    private String currentTimestamp() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        String timestampStr = null;
        try {
            Cursor cursor = db.rawQuery("select DATETIME('now','localtime');", null);
            if (cursor.moveToFirst()) {
                timestampStr = cursor.getString(0);
            }
            cursor.close();
        } finally {
            db.close();
        }
        return timestampStr;
    }

    /**
     * Reads indexes 0 to 6, which is why listAvailable's SELECT names _id, team, name, unum,
     * pitch, bat and adtime in exactly that order.
     */
    static public PlayerRecord readPlayer(Cursor cursor) {
        PlayerRecord newRecord = new PlayerRecord();
        newRecord.setId(Long.valueOf(cursor.getLong(0)));
        newRecord.setTeam(cursor.getString(1));
        newRecord.setName(cursor.getString(2));
        newRecord.setUnum(cursor.getString(3));
        newRecord.setPitch(cursor.getString(4));
        newRecord.setBat(cursor.getString(5));
        newRecord.setAdtime(cursor.getString(6));
        return newRecord;
    }

    /**
     * Lists roster players not yet in a game's lineup for the chosen side, sorted by name and then
     * _id. A roster player is hidden by name: a gameplayer row of this game, whose team matches
     * the given team name, has the same name. With isMyTeam, only rows labelled with the my-team
     * marker are returned. Otherwise every row not so labelled is returned, and only those
     * labelled with the opponent marker can be hidden. Errors give null.
     */
    public final List listAvailable(Long gameId, String myTeamName, String opponentTeamName,
            boolean isMyTeam) {
        List list = null;
        final SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        try {
            Cursor c;
            String myTeamStr = "*** MY TEAM ***";
            String opponentStr = "*** OPPONENT TEAM ***";
            // The four arguments bind in order: the lineup team name, the roster label for the
            // subquery, the game id, and the label for the outer filter.
            if (isMyTeam) {
                c = db
                    .rawQuery(
                        "SELECT            _id, team, name, unum, pitch, bat, adtime "
                                + "FROM              player "
                                + "WHERE             (NOT (_id IN " +
                                // match player name and game team.
                				"                            (SELECT            player_1._id " +
                                "                               FROM              player AS player_1 INNER JOIN"
                                + "                                                        gameplayer ON player_1.name = gameplayer.name "
                                + "                               WHERE   (gameplayer.team LIKE ?) "
                                + " AND (player_1.team LIKE ?) AND (gameplayer.game_id = ?))" +
                				"                        )) " +
                                    "AND (team LIKE ?) ORDER BY       name, _id ",
                        new String[] { myTeamName, myTeamStr,
                                String.valueOf(gameId), myTeamStr });
            } else {
                // Example: for game 4 and opponent Hawks, a row labelled with the opponent marker
                // and named Ace is dropped when game 4 has a gameplayer row with team Hawks and
                // name Ace. A row under any other non-marker label stays, even if its name is in
                // that lineup.
                c = db
                    .rawQuery(
                        "SELECT            _id, team, name, unum, pitch, bat, adtime "
                        + "FROM              player "
                        + "WHERE             (NOT (_id IN "
                        + "                            (SELECT            player_1._id "
                        + "                               FROM              player AS player_1 INNER JOIN"
                        + "                                                        gameplayer ON player_1.name = gameplayer.name "
                        + "                               WHERE   (gameplayer.team LIKE ?) "
                        + "AND (player_1.team LIKE ?) AND (gameplayer.game_id = ?))"
                        + "                        )) AND (NOT (team LIKE ?)) "
                        + "ORDER BY       name, _id ",
                        new String[] {
                            opponentTeamName,
                            opponentStr,
                            String.valueOf(gameId),
                            myTeamStr
                        });
            }
            c.moveToFirst();
            list = new ArrayList(c.getColumnCount());
            while (!c.isAfterLast()) {
                list.add(readPlayer(c));
                c.moveToNext();
            }
            c.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return null;
    }

    /**
     * Returns up to 100 players whose team matches the LIKE pattern. No ORDER BY is given, so the
     * order is not fixed. Errors give null.
     */
    public final List listByTeam(String name) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List list = null;
        try {
            Cursor c = db.query("player", null, "team LIKE ?",
                    new String[] { name }, null, null, null);
            int maxResults = 100;
            list = new ArrayList(maxResults);
            for (c.moveToPosition(0); (!c.isAfterLast()) && (list.size() < maxResults); c
                .moveToNext()) {
                list.add(readPlayer(c));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Inserts when the id is null, stamping adtime. Otherwise it updates every column with the
     * record's values, including its old adtime. Unlike GamePlayerDao.save, no name uniqueness is
     * enforced.
     */
    public final PlayerRecord save(PlayerRecord player) {

        String adtime = currentTimestamp();

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            ContentValues values = new ContentValues();
            values.put("team", player.getTeam());
            values.put("name", player.getName());
            values.put("unum", player.getUnum());
            values.put("pitch", player.getPitch());
            values.put("bat", player.getBat());
            values.put("adtime", player.getAdtime());

            Long id = player.getId();
            if (id == null) {
                // insert
                values.put("adtime", adtime);
                long newId = db.insert("player", null, values);
                player.setId(Long.valueOf(newId));
                player.setAdtime(adtime);
            } else {
                // update
                db.update("player", values, "_id = ?",
                        new String[] { id.toString() });
            }

        } finally {
            db.close();
        }

        return player;
    }

    /**
     * The record must carry an id, since unboxing a null id throws NullPointerException. Returns
     * the number of rows deleted.
     */
    public final int delete(PlayerRecord player) {
        long id = player.getId().longValue();
        return deleteById(id);
    }

    /**
     * The complement of listByTeam, also capped at 100 and unordered. Rows whose team is NULL
     * match neither NOT LIKE nor LIKE, so they appear in neither list.
     */
    public final List listNotByTeam(String name) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List list = null;
        try {
            Cursor c = db.query("player", null, "team NOT LIKE ?",
                    new String[] { name }, null, null, null);
            int maxResults = 100;
            list = new ArrayList(maxResults);
            for (c.moveToPosition(0); (!c.isAfterLast()) && (list.size() < maxResults); c
                .moveToNext()) {
                list.add(readPlayer(c));
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        } finally {
            db.close();
        }
        return list;
    }
}
