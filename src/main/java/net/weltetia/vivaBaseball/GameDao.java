/*
 * Stores and queries game rows in the SQLite scorebook through a ScorebookDatabaseHelper, and
 * readGame maps each row to a GameRecord by column position. Each public method opens its own
 * database handle and closes it before returning, so no connection is held between calls. save
 * inserts when the record has no id and otherwise updates. When the team or opponent name of an
 * existing game changes, save first renames the matching gameplayer rows of that game inside the
 * same transaction. The list and find methods print the stack trace and return null when a query
 * fails.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class GameDao {

    private ScorebookDatabaseHelper dbHelper;

    public GameDao(Context context) {
        this.dbHelper = new ScorebookDatabaseHelper(context);
    }

    /**
     * Asks SQLite for the local time in its YYYY-MM-DD HH:MM:SS text form and returns null if no
     * row comes back. It opens and closes its own handle, which is why save calls it before
     * opening the writable database.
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
	 * Reads the row at the cursor's current position by index, from 0 for the id to 16 for adtime,
	 * so it relies on the cursor returning the game columns in that order; the queries here pass a
	 * null projection to get every column.
	 */
	private static GameRecord readGame(Cursor c) {
        final GameRecord record = new GameRecord();
        record.setId(Long.valueOf(c.getLong(0)));
        record.setTeamName(c.getString(1));
        record.setOpponent(c.getString(2));
        record.setDate(c.getString(3));
        record.setTournamentName(c.getString(4));
        record.setStadium(c.getString(5));
        record.setGroundCondition(c.getString(6));
        record.setWeather(c.getString(7));
        record.setWind(c.getString(8));
        record.setHomePlateUmpire(c.getString(9));
        record.setFirstBaseUmpire(c.getString(10));
        record.setSecondBaseUmpire(c.getString(11));
        record.setThirdBaseUmpire(c.getString(12));
        record.setCoach(c.getString(13));
        record.setScorer(c.getString(14));
        record.setAnnouncer(c.getString(15));
        record.setAdtime(c.getString(16));
		return record;
	}

	/**
	 * Runs on a handle the caller already holds and leaves it open, so save can use it inside its
	 * transaction. When no row matches, moveToFirst leaves the cursor before the first row,
	 * readGame throws, and the catch returns null.
	 */
	private static GameRecord findGame(SQLiteDatabase db, Long id) {
        GameRecord record = null;
		try {
		    final Cursor c = db.query("game", null, "_id = ?", new String[] { id.toString() }, null, null, null);
		    c.moveToFirst();
		    record = readGame(c);
		    c.close();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return record;
	}

	/**
	 * Returns up to 100 games whose team name matches the LIKE pattern, newest adtime first.
	 * Because LIKE is used, % and _ in teamName act as wildcards and ASCII letters match without
	 * regard to case. No match gives an empty list; any failure gives null.
	 */
	public final List findByTeamName(String teamName) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        List list = null;
		try {
		    final Cursor c = db.query("game", null, "teamname LIKE ?", new String[] { teamName }, null, null,
		        "adtime DESC");
		    final int max = 100;
		    list = new ArrayList(max);
		    c.moveToPosition(0);
		    // The counter stops the copy at max even when the cursor holds more rows; with 130
		    // matching games the list keeps the 100 newest.
		    for(int i = 0; !c.isAfterLast() && i < max; ++i) {
		        list.add(readGame(c));
		        c.moveToNext();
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
	 * Opens and closes its own handle, unlike findGame. A missing id makes readGame throw on the
	 * empty cursor, and the catch returns null.
	 */
	public final GameRecord findById(Long id) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        GameRecord record = null;
        try {
            final Cursor c = db.query("game", null, "_id = ?", new String[] { id.toString() }, null, null, null);
            c.moveToFirst();
            record = readGame(c);
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            record = null;
        } finally {
            db.close();
        }
        return record;
	}

	/**
	 * Persists the game and returns the same object, with id and adtime filled in on insert. All
	 * writes run in one transaction. setTransactionSuccessful is reached only if no SQLException
	 * escapes, so after a failure nothing is committed, and the record is returned as it stood.
	 */
	public final GameRecord save(GameRecord game) {
        final String adtime = currentTimestamp();
        final SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            final ContentValues values = new ContentValues();
            values.put("teamname", game.getTeamName());
            values.put("opponent", game.getOpponent());
            values.put("date", game.getDate());
            values.put("notes", game.getTournamentName());
            // The tournament name is kept in the notes column.
            values.put("stadium", game.getStadium());
            values.put("groundcond", game.getGroundCondition());
            values.put("weather", game.getWeather());
            values.put("wind", game.getWind());
            values.put("umphp", game.getHomePlateUmpire());
            values.put("ump1b", game.getFirstBaseUmpire());
            values.put("ump2b", game.getSecondBaseUmpire());
            values.put("ump3b", game.getThirdBaseUmpire());
            values.put("coach", game.getCoach());
            values.put("scorer", game.getScorer());
            values.put("announcer", game.getAnnouncer());
            // An update writes back the record's own adtime unchanged; the insert branch
            // overwrites this with the fresh timestamp.
            values.put("adtime", game.getAdtime());

            final Long id = game.getId();
            if (null == id) {
                // insert
                values.put("adtime", adtime);
                // insert returns the new row id, or -1 when it fails, and that value goes onto the
                // record as it is.
                long newId = db.insert("game", null, values);
                game.setId(Long.valueOf(newId));
                game.setAdtime(adtime);
            } else {
                // examine whether the game is changed or not.
                final GameRecord existing = findGame(db, id);
                // Only the team and opponent names are compared. Lineup queries pick gameplayer
                // rows by game_id and team, so a changed name must also be written into those
                // rows; with both names unchanged, updating the game row is enough.
                if (game.getTeamName().equals(existing.getTeamName())
                    && game.getOpponent().equals(existing.getOpponent())) {
                    // update
                    db.update("game", values, "_id = ?", new String[] { id.toString() });
                } else {
                    if (!game.getTeamName().equals(existing.getTeamName())) {
                        final String newTeam = game.getTeamName();
                        final String oldTeam = existing.getTeamName();
                        // Example: renaming the team from Tigers to Lions for game 7 sets team to
                        // Lions on every gameplayer row with game_id 7 and team LIKE Tigers; being
                        // a LIKE pattern, the old name also matches rows that differ only in ASCII
                        // case.
                        db.execSQL(
                            "UPDATE          gameplayer " +
                            "SET                  team = ? " +
                            "WHERE             (team LIKE ?) AND (game_id = ?) ",
                            new String[] {
                                String.valueOf(newTeam),
                                String.valueOf(oldTeam),
                                String.valueOf(id)
                            });
                    }
                    // Checked separately, so when both names change, both renames run before the
                    // game row is updated.
                    if (!game.getOpponent().equals(existing.getOpponent())) {
                        final String newOpp = game.getOpponent();
                        final String oldOpp = existing.getOpponent();
                        db.execSQL(
                            "UPDATE          gameplayer " +
                            "SET                  team = ? " +
                            "WHERE             (team LIKE ?) AND (game_id = ?) ",
                            new String[] {
                                String.valueOf(newOpp),
                                String.valueOf(oldOpp),
                                String.valueOf(id)
                            });
                    }
                    db.update("game", values, "_id = ?", new String[] { id.toString() });
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls back
            // every write made above.
            db.endTransaction();
            db.close();
        }
        return game;
	}

	/**
	 * Deletes only the game row and returns the number of rows removed; the game's gameplayer rows
	 * are removed through GamePlayerDao.deleteByGameId.
	 */
	public final int deleteById(Long id) {
        int cnt = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            cnt = db.delete("game", "_id = ?", new String[] { String.valueOf(id) });
        } finally {
            db.close();
        }
        return cnt;
	}

    /**
     * A single aggregate column, read back at index 0.
     */
    static private final String[] countProjection = { "count(_id) as cnt" };

	/**
	 * Counts games whose teamname equals the argument exactly, unlike the LIKE match in
	 * findByTeamName. A count with no GROUP BY always yields one row, so moveToFirst succeeds and
	 * 0 comes back when there are no games.
	 */
	public final int countByTeamName(String teamName) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        int cnt = 0;
        try {
            final Cursor cursor = db.query("game", countProjection, "teamname = ?", new String[] { teamName }, null, null, null);
            cursor.moveToFirst();
            cnt = cursor.getInt(0);
            cursor.close();
        } finally {
            db.close();
        }
        return cnt;
	}

	/**
	 * Returns every game, with no cap, in which the name appears on either side, newest first.
	 * Matching is exact equality. On failure the catch falls through to return null.
	 */
	public final List findByTeamOrOpponent(String name) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        List list = null;
        try {
            final String[] args = {
                name, name
            };
            final Cursor c = db.query("game", null, "teamname = ? OR opponent = ?", args, null, null, "adtime DESC");
            list = new ArrayList(c.getCount());
            c.moveToFirst();
            while (!c.isAfterLast()) {
                list.add(readGame(c));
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
}
