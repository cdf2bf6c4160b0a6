/*
 * Keeps each game's lineup: a gameplayer row ties a player name, uniform number, pitch, bat,
 * batting order, position and change timing id to a game_id and a team name. readGamePlayer maps
 * rows by column position, and each public method opens its own handle and closes it before
 * returning. save first makes the name unique within its game and team by appending plus signs,
 * then inserts or updates. Several rows can share a batting order. findStartersByGameAndTeam takes
 * the lowest _id of each order, and findByBattingOrder the highest.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class GamePlayerDao {

    private ScorebookDatabaseHelper dbHelper;

    public GamePlayerDao(Context context) {
        this.dbHelper = new ScorebookDatabaseHelper(context);
    }

    /**
     * Same local-time query as in GameDao. save calls it first because it closes the handle it
     * opens.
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
     * Reads by index: 0 is _id, 1 game_id, then name, unum, pitch, bat, team, batting order,
     * position, change timing id, and adtime at 10. It relies on the cursor returning the columns
     * in that order.
     */
    static private GamePlayerRecord readGamePlayer(Cursor cursor) {
        GamePlayerRecord result = new GamePlayerRecord();
        result.setId(Long.valueOf(cursor.getLong(0)));
        result.setGameId(Long.valueOf(cursor.getLong(1)));
        result.setName(cursor.getString(2));
        result.setUnum(cursor.getString(3));
        result.setPitch(cursor.getString(4));
        result.setBat(cursor.getString(5));
        result.setTeam(cursor.getString(6));
        result.setBattingOrder(cursor.getString(7));
        result.setPosition(cursor.getString(8));
        result.setChangeTimingId(cursor.getString(9));
        result.setAdtime(cursor.getString(10));
        return result;
    }

    /**
     * Returns false if another row of the same game and team already uses this name. The _id != ?
     * clause skips the record's own row, so saving a record again does not clash with itself. A
     * new record has a null id, which String.valueOf turns into the text null; no integer _id
     * equals that, so no row is skipped. LIKE compares ASCII letters without regard to case, so
     * Ace and ACE collide. On any error it returns true, which ends the caller's loop.
     */
    private static boolean isNameFree(SQLiteDatabase db, GamePlayerRecord existing) {
        boolean result = true;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                "SELECT            COUNT(_id) AS Expr1 " +
                "FROM              gameplayer " +
                "WHERE             (game_id = ?) AND (team LIKE ?) AND (name LIKE ?) AND (_id != ?)",
                new String[] {
                    String.valueOf(existing.getGameId()),
                    existing.getTeam(),
                    existing.getName(),
                    String.valueOf(existing.getId())
                });
            cursor.moveToFirst();
            final int count = cursor.getInt(0);
            if (0 < count) {
                result = false;
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes one lineup row by id and returns the number of rows deleted.
     */
    public final int deleteById(long id) {
        int cnt = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            cnt = db.delete("gameplayer", "_id = ?", new String[] { String.valueOf(id) });
        } finally {
            db.close();
        }
        return cnt;
    }

    static private final String[] countProjection = { "count(_id) as cnt" };

    /**
     * Counts a game's rows for one team by exact equality. The count aggregate always yields one
     * row, so 0 comes back when there are none.
     */
    public final int countByGameAndTeam(String gameId, String team) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        int cnt = 0;
        try {
            Cursor cursor = db.query("gameplayer", countProjection, "game_id = ? AND team = ?",
                new String[] { gameId, team },
                null,
                null,
                null);
            cursor.moveToFirst();
            cnt = cursor.getInt(0);
            cursor.close();
        } finally {
            db.close();
        }
        return cnt;
    }

    /**
     * Returns at most maxResults rows ordered by batting order, with rows sharing a slot in
     * ascending _id. A maxResults of 0 gives an empty list. A negative one makes the ArrayList
     * constructor throw, and the catch turns that into null.
     */
    public final List listByGameAndTeam(String gameId, String team, int maxResults) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List list = null;
        try {
            Cursor c = db.query("gameplayer", null, "game_id = ? AND team = ?", new String[] {
                gameId, team
            }, null, null, "batting_order, _id");
            list = new ArrayList(maxResults);
            for (c.moveToPosition(0); (!c.isAfterLast()) && (list.size() < maxResults); c.moveToNext()) {
                GamePlayerRecord player = readGamePlayer(c);
                list.add(player);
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
     * The getCount check returns null for a missing id without relying on an exception, unlike
     * GameDao.findById.
     */
    public final GamePlayerRecord findById(Long id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        GamePlayerRecord player = null;
        try {
            Cursor c = db.query("gameplayer", null, "_id = ?", new String[] { id.toString() }, null, null, null);
            c.moveToFirst();
            if (c.getCount() > 0) {
                player = readGamePlayer(c);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        } finally {
            db.close();
        }
        return player;
    }

    /**
     * Orders by _id descending and reads the first row, so when several rows share this batting
     * order, the highest _id wins. Example: rows 12 and 30 both in order 3 for this team yield row
     * 30. No match returns null.
     */
    public final GamePlayerRecord findByBattingOrder(Long gameId, int battingOrder, String team) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        GamePlayerRecord player = null;
        try {
            Cursor c = db.query(
                "gameplayer",
                null,
                "game_id = ? AND batting_order = ? AND team = ? ", new String[] {
                        gameId.toString(), String.valueOf(battingOrder), team }, null, null,
                "_id desc");

            c.moveToFirst();
            if (c.getCount() > 0) {
                player = readGamePlayer(c);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        } finally {
            db.close();
        }

        return player;
    }

    /**
     * Ascending _id order makes the earliest row at this position win, the opposite of
     * findByBattingOrder.
     */
    public final GamePlayerRecord findByPosition(Long gameId, String team, int position) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        GamePlayerRecord player = null;
        try {
            Cursor c = db.query(
                "gameplayer",
                null,
                "game_id = ? AND position = ? AND team = ? ", new String[] {
                        gameId.toString(), String.valueOf(position), team }, null, null,
                "_id");

            c.moveToFirst();
            if (c.getCount() > 0) {
                player = readGamePlayer(c);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        } finally {
            db.close();
        }

        return player;
    }

    /**
     * Renames if needed, then inserts or updates, without a transaction. Returns the same record,
     * carrying any changed name and, on insert, its new id and adtime.
     */
    public final GamePlayerRecord save(GamePlayerRecord gplayer) {

        String adtime = currentTimestamp();

        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        try {
            // append "+" to the name until it is unique within the game and team
            boolean nameIsFree = false;
            // Example: if Ace is taken the record becomes Ace+, then Ace++ if that is also taken.
            // The name is changed on the passed record, so the caller sees the final name.
            while (!nameIsFree) {
                nameIsFree = isNameFree(db, gplayer);
                if (!nameIsFree) {
                    gplayer.setName(gplayer.getName() + "+");
                }
            }

            ContentValues values = new ContentValues();
            values.put("game_id", gplayer.getGameId());
            values.put("name", gplayer.getName());
            values.put("unum", gplayer.getUnum());
            values.put("pitch", gplayer.getPitch());
            values.put("bat", gplayer.getBat());
            values.put("team", gplayer.getTeam());
            values.put("batting_order", gplayer.getBattingOrder());
            values.put("position", gplayer.getPosition());
            values.put("change_timing_id",
                gplayer.getChangeTimingId());
            // An update keeps the record's adtime; the insert branch replaces it with the new
            // timestamp.
            values.put("adtime", gplayer.getAdtime());

            Long id = gplayer.getId();
            if (id == null) {
                // insert
                values.put("adtime", adtime);
                long newId = db.insert("gameplayer", null, values);
                gplayer.setId(Long.valueOf(newId));
                gplayer.setAdtime(adtime);
            } else {
                // update
                db.update("gameplayer", values, "_id = ?",
                    new String[] { id.toString() });
            }

        } finally {
            db.close();
        }

        return gplayer;
    }

    /**
     * Removes every lineup row of one game and returns how many went; GameDao.deleteById does not
     * touch these rows.
     */
    public final int deleteByGameId(long gameId) {
        int cnt = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            cnt = db.delete("gameplayer", "game_id = ?",
                new String[] { String.valueOf(gameId) });
        } finally {
            db.close();
        }
        return cnt;
    }

    /**
     * Lists all rows with this change timing id in _id order, with no cap. A null argument becomes
     * the text null through String.valueOf. Errors give null.
     */
    public final List findByChangeTimingId(Long changeTimingId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List list;
        try {
            Cursor c = db.query(
                "gameplayer",
                null,
                "change_timing_id = ? ",
                new String[] { String.valueOf(changeTimingId) },
                null,
                null,
                "_id");
            list = new ArrayList(c.getCount());
            c.moveToFirst();
            while (!c.isAfterLast()) {
                list.add(readGamePlayer(c));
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
     * For each batting order, the subquery picks the smallest _id among this game's rows whose
     * team matches the pattern. The outer query returns those rows sorted by batting order.
     * Example: if order 1 has rows 5 and 21, only row 5 is returned. The unqualified game_id and
     * team in the subquery refer to the gameplayer_1 alias.
     */
    public final List findStartersByGameAndTeam(String gameId, String team) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List playerList = null;
        try {
            Cursor c = db.query("gameplayer", null, "_id IN " +
            		" (SELECT MIN(_id) AS minId " +
            		" FROM gameplayer AS gameplayer_1 " +
            		" WHERE (game_id = ?) AND (team LIKE ?) " +
            		" GROUP BY batting_order) ", new String[] {
                gameId, team
            }, null, null, "batting_order");
            c.moveToFirst();
            playerList = new ArrayList();
            while (!c.isAfterLast()) {
                playerList.add(readGamePlayer(c));
                c.moveToNext();
            }
            c.close();
            return playerList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return null;
    }

}
