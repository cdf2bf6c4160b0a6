/*
 * Reads and writes rows of the datablock table and maps them to DataBlockRecord; each row is one
 * plate appearance, tagged with game_id, kai, is_omote and the batter's bat_gplayer_id. Every
 * public method opens a database from its own ScorebookDatabaseHelper, runs one query, insert,
 * update or delete, and closes the database in a finally block, so no connection outlives a call.
 * Flags such as is_omote and datarunner.is_out are stored and matched as the text "true" or
 * "false". Two methods look back across rows. findLatestBatterId asks BaseballDataStore whether
 * the newest row is complete. findPreviousHalfInning calls findById before running its own query.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HalfInningDao {
	private ScorebookDatabaseHelper dbHelper;
	/**
	 * Kept only to build a BaseballDataStore in findLatestBatterId.
	 */
	private Context context;

	/**
	 * Aggregate projection for countByGameId; an aggregate without GROUP BY always yields exactly
	 * one row, so reading column 0 gives 0 rather than failing when nothing matches.
	 */
	private static final String[] countProjection = {
		"count(_id) as cnt"
	};

	public HalfInningDao(Context context) {
		this.context = context;
		this.dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * Asks SQLite for the local date and time as text in the form YYYY-MM-DD HH:MM:SS, used to
	 * stamp adtime on new rows; it opens and closes its own connection and returns null if the
	 * query yields no row.
	 */
	private String currentDateTime() {
		String now = null;

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db.rawQuery("select DATETIME('now','localtime');", null);
			if( c.moveToFirst() ) {
				now = c.getString(0);
			}
			c.close();
		} finally {
			db.close();
		}

		return now;
	}

	/**
	 * Reads by position, so the cursor must carry _id, game_id, kai, is_omote, bat_gplayer_id and
	 * adtime at positions 0 to 5; the queries here pass a null projection, which returns the
	 * table's columns in their declared order.
	 */
	private static DataBlockRecord cursorToHalfInning(Cursor cursor) {
        DataBlockRecord halfInning = new DataBlockRecord();
        halfInning.setId(cursor.getLong(0));
        halfInning.setGameId(cursor.getLong(1));
        halfInning.setKai(cursor.getString(2));
        halfInning.setIsOmote(cursor.getString(3));
        halfInning.setBatGplayerId(cursor.getLong(4));
        halfInning.setAdtime(cursor.getString(5));
        return halfInning;
	}

    /**
     * 指定したgame_id, kai, 表裏でアウトになった走者の件数を取得
     * @param gameId
     * @param kai
     * @param isOmote
     */
    public int countOutsInHalfInning(Long gameId, String kai, String isOmote) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			// Joins datablock to its actions and each action to its runners by listing three
			// tables with the join conditions in WHERE, then counts runner rows marked out, so two
			// runners out on one pitch add 2.
			Cursor cursor = db.query("datablock,dataaction,datarunner",
					new String [] {"count(datablock._id) as cnt"},
					"datablock.game_id = ? AND datablock._id = dataaction.datablock_id AND dataaction._id = datarunner.dataaction_id AND datablock.kai = ? AND datablock.is_omote = ? AND datarunner.is_out = ? ",
			        new String [] {String.valueOf(gameId), kai, isOmote, "true"},
			        null /* group by */, null /* having */, null /* order */);

			// The count aggregate always returns one row, so moveToFirst succeeds and getInt(0) is
			// 0 when no runner was out.
			cursor.moveToFirst();
			int ret = cursor.getInt(0);
			cursor.close();

			return ret;
    	}
    	finally {
    		db.close();
		}
    }

    /**
     * 指定したgame_id, kai, 表裏で、指定したアクションまでにアウトになった走者の件数を取得
     * @param gameId
     * @param kai
     * @param isOmote
     * @param actionId
     */
    public int countOutsInHalfInningUpToAction(Long gameId, String kai, String isOmote, Long actionId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			// Same join as countOutsInHalfInning plus dataaction._id <= actionId, so outs on later
			// actions are excluded; with outs on actions 40 and 47 and actionId 45 the result is
			// 1.
			Cursor cursor = db.query("datablock,dataaction,datarunner",
					new String [] {"count(datablock._id) as cnt"},
					"datablock.game_id = ? AND datablock._id = dataaction.datablock_id AND dataaction._id = datarunner.dataaction_id AND datablock.kai = ? AND datablock.is_omote = ? AND datarunner.is_out = ? AND dataaction._id <= ? ",
			        new String [] {String.valueOf(gameId), kai, isOmote, "true", String.valueOf(actionId)},
			        null /* group by */, null /* having */, null /* order */);

			cursor.moveToFirst();
			int ret = cursor.getInt(0);
			cursor.close();

			return ret;
    	}
    	finally {
    		db.close();
		}
    }

	/**
     * 打席をDBに書き込み
     * @param d 表示データ
     */
    public DataBlockRecord save(DataBlockRecord d) {

    	// Fetched before the writable handle is opened, because currentDateTime closes the
    	// database it gets from the same helper.
    	String currentDatetime = currentDateTime();
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {
        	ContentValues values = new ContentValues();
    		values.put("game_id", d.getGameId());
    		values.put("kai", d.getKai());
    		values.put("is_omote", d.getIsOmote());
    		values.put("bat_gplayer_id", d.getBatGplayerId());
    		values.put("adtime", d.getAdtime());

	     	// Insert
	        Long n = d.getId();
	        // A null id means a new record: adtime is overwritten with the current time, the row
	        // id from insert (or -1 if the insert fails) is written back into d, and d's adtime is
	        // synced; otherwise the row is updated by _id and d's own adtime is kept.
	        if(n == null) {
	        	values.put("adtime", currentDatetime);
	        	d.setId(db.insert("datablock", null, values));
	        	d.setAdtime(currentDatetime);
	        }
	        else {
	        	// Update
	        	db.update("datablock", values,
	        			"_id = ?", new String [] {n.toString()});
	        }
    	}
    	finally {
    		db.close();
		}
        return d;
    }

    /**
     * 指定したidの打席を削除
     * @param blockId
     */
    public int deleteById(Long blockId) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {
	    	// Returns the number of rows removed, 0 when no row has that id; action and runner
	    	// rows are not touched here.
	    	return db.delete("datablock", "_id = ?",
	        		new String[]{String.valueOf(blockId)});
    	}
    	finally {
    		db.close();
		}
	}

    /**
     * ゲームの打席情報を削除
     * @param gameId
     */
    public int deleteByGameId(Long gameId) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {
    		// Removes every datablock row of the game and returns how many went.
    		return db.delete("datablock",
    				"game_id = ?",
    				new String[]{String.valueOf(gameId)});
    	}
    	finally {
    		db.close();
		}
    }

    /**
     * 指定したgame_idのデータ件数を取得
     * @param gameId
     */
    public int countByGameId(Long gameId) {
    	String condition = "game_id = ?" ;

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			Cursor cursor = db.query("datablock",
					countProjection,
					condition,
			        new String [] {String.valueOf(gameId)},
			        null /* group by */, null /* having */, null /* order */);

			cursor.moveToFirst();
			int ret = cursor.getInt(0);
			cursor.close();

			return ret;

    	}
    	finally {
    		db.close();
		}
    }

    /**
     * 指定したgame_id, kai, 表裏のデータを検索
     * @param gameId
     * @param kai
     * @param isOmote
     */
    public List findByGameKaiAndHalf(Long gameId, int kai, String isOmote) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	List ret = new ArrayList();
    	try {
	    	// kai arrives as an int and is bound as its decimal text, so it matches rows whose kai
	    	// text is exactly that number; rows come in _id order.
	    	Cursor cursor = db.query("datablock",
					null, "game_id = ? AND " +
						"kai = ? AND " +
						"is_omote = ? ",
			        new String [] {String.valueOf(gameId), String.valueOf(kai), isOmote },
			        null /* group by */, null /* having */, "_id" /* order */);
	    	cursor.moveToFirst();

	        while ( cursor.isAfterLast() == false ) {
	        	DataBlockRecord data = cursorToHalfInning(cursor);
	        	ret.add(data);
	            cursor.moveToNext();
	        }
	        cursor.close();
    	} catch (Exception e) {
            // Any failure is printed and the rows collected so far are returned, so callers may
            // get a short list instead of an exception.
            e.printStackTrace();
        } finally {
    		db.close();
        }
        return ret;
    }

    /**
     * 指定したgame_idのデータを最大num件検索
     * @param gameId
     */
    public List findByGameIdLimited(Long gameId, int num) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
	    	// Orders by kai as a number so "10" follows "9" rather than "1", then rows with
	    	// is_omote "true" before "false" since DESC puts the larger text first, then by _id.
	    	Cursor cursor = db.query("datablock",
					null, "game_id = ? ",
			        new String [] {String.valueOf(gameId) }, null , null,
			        "cast ( kai as integer) ,is_omote DESC,_id" /* order */);

	    	List ls = new ArrayList(num);

			if( cursor.moveToPosition(0) ) {
				// Stops at num rows or at the end of the cursor, whichever comes first; num 0
				// yields an empty list.
				for(int i = 0; cursor.isAfterLast() == false && i < num; i++) {
		    		DataBlockRecord data = cursorToHalfInning(cursor);
		    		ls.add(data);
		    		cursor.moveToNext();
		    	}
			}

			cursor.close();
			return ls;

    	} catch (Exception e) {
            e.printStackTrace();
        } finally {
    		db.close();
        }
    	// Reached only after an exception, so callers must handle a null list.
    	return null;
    }

    /**
     * 指定したgame_id, kai, 表裏の最新の打席の打者IDを取得
     * @param gameId
     */
    public Long findLatestBatterId(Long gameId, int kai, boolean isOmote) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	DataBlockRecord data = null;
    	try {
	    	// Rows come newest first; the boolean is turned into the stored text "true" or
	    	// "false".
	    	Cursor cursor = db.query("datablock",
					null, "game_id = ? AND kai = ? AND is_omote = ? ",
			        new String [] {String.valueOf(gameId), String.valueOf(kai), isOmote ? "true" : "false" }, null , null,
			        "_id desc");

			cursor.moveToFirst();
			data = cursorToHalfInning(cursor);
			BaseballDataStore store = new BaseballDataStore(this.context);
			// If BaseballDataStore reports the newest row as incomplete, the batter of the row
			// before it is returned instead, or null when there is none.
			boolean isComplete = store.isActionComplete(data);
			if(isComplete == false) {
				if(cursor.moveToNext() ) {
					data = cursorToHalfInning(cursor);
				}
				else {
					data = null;
				}
			}
			cursor.close();

	    } catch (Exception e) {
            // With no matching row the first cursor read throws, which lands here and yields null.
            e.printStackTrace();
            return null;
        } finally {
    		db.close();
        }
    	return data == null ? null : data.getBatGplayerId();
    }


    /**
     * 指定したidのデータを検索
     * @param id
     */
    public DataBlockRecord findById(Long id) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		// A null id throws here and, like a missing row, ends in the catch and returns null.
    		Cursor cursor = db.query("datablock", null,
    				"_id = ?",
    				new String [] {id.toString()}, null, null, null /* order */);

    		cursor.moveToFirst();
	        DataBlockRecord ret = cursorToHalfInning(cursor);

	        cursor.close();
	        return ret;
    	} catch (Exception e) {
            e.printStackTrace();
        } finally {
    		db.close();
        }
		return null;
    }

    /**
     * 指定したidのDataBlockRecordについて、直前のDataBlockRecordを取得
     * @param blockId
     * @return
     */
    public DataBlockRecord findPreviousHalfInning(Long blockId) {

    	// findById closes its own connection before this method opens another.
    	DataBlockRecord currentBlock = findById(blockId);
		if(currentBlock == null) {
			return null;
		}

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
	        // Picks the highest _id below the given block with the same game_id, kai and is_omote,
	        // i.e. the row just before it; kai is compared as the stored text taken from the found
	        // record.
	        Cursor cursor = db.query("datablock", null,
	        		"game_id = ? AND kai = ? AND is_omote = ? AND _id < ? ",
	        		new String [] {String.valueOf(currentBlock.getGameId()), currentBlock.getKai(), currentBlock.getIsOmote(), String.valueOf(currentBlock.getId())},
			        null /* group by */, null /* having */, "_id desc");
			cursor.moveToFirst();
			// No earlier row with the same game_id, kai and is_omote gives null.
			if(cursor.getCount() == 0) {
				cursor.close();
				return null;
			}
			DataBlockRecord ret = cursorToHalfInning(cursor);
			cursor.close();
			return ret;

    	} catch (Exception e) {
            e.printStackTrace();
        } finally {
    		db.close();
        }
    	return null;
	}
}
