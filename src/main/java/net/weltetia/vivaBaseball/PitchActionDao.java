/*
 * Stores and loads rows of the dataaction table, each an action such as a pitch belonging to one
 * datablock row, and maps them to DataActionRecord by column position. Each method opens a
 * connection from its own ScorebookDatabaseHelper and closes it in finally. The two list finders
 * for a block also ask HalfInningDao for the previous row with the same game_id, kai and is_omote,
 * and BaseballDataStore whether it is complete. If it is not, that block's actions are appended,
 * recursively, so actions of unfinished earlier blocks are included.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class PitchActionDao {
	private ScorebookDatabaseHelper dbHelper;
	/**
	 * Used to build HalfInningDao and BaseballDataStore instances in the list finders.
	 */
	private Context context;

	private static final String[] countProjection = {
		"count(_id) as cnt"
	};

	public PitchActionDao(Context context) {
		this.dbHelper = new ScorebookDatabaseHelper(context);
		this.context = context;
	}

	/**
	 * Returns SQLite's local date-time text, or null if no row comes back; it closes the
	 * connection it opens.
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
	 * Reads columns 0 to 18 by position, so every query feeding it must return dataaction's
	 * columns in declared order, as the null projections and dataaction.* in findByGameId do.
	 */
	private static DataActionRecord cursorToPitchAction(Cursor cursor) {
        DataActionRecord action = new DataActionRecord();
        action.setId(cursor.getLong(0));
        action.setDatablockId(cursor.getLong(1));
        action.setIsThrowAction(cursor.getString(2));
        action.setIsStrike(cursor.getString(3));
        action.setPitchingBall(cursor.getString(4));
        action.setIsSwing(cursor.getString(5));
        action.setIsBunt(cursor.getString(6));
        action.setIsFoulBall(cursor.getString(7));
        action.setIsWildPitch(cursor.getString(8));
        action.setIsPassBall(cursor.getString(9));
        action.setBattedBall(cursor.getString(10));
        action.setBattedBallPosition(cursor.getString(11));
        action.setBattedBallDirection(cursor.getString(12));
        action.setIsDirectCatch(cursor.getString(13));
        action.setHitNumber(cursor.getString(14));
        action.setAdtime(cursor.getString(15));
        action.setBallCourseX(cursor.getString(16));
        action.setBallCourseY(cursor.getString(17));
        action.setMemo(cursor.getString(18));
        return action;
	}

    /**
     * 投球毎の投球データをDBに書き込み
     * @param d 表示データ
     */
    public DataActionRecord save(DataActionRecord d) {

    	// Taken before getWritableDatabase, because currentDateTime closes the database it obtains
    	// from the same helper.
    	String currentDatetime = currentDateTime();

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {

	        ContentValues values = new ContentValues();
	        values.put("datablock_id", d.getDatablockId());
	        values.put("is_throw_action", d.getIsThrowAction());
	        values.put("is_strike", d.getIsStrike());
	        values.put("pitchingball",   d.getPitchingBall());
	        values.put("is_swing",   d.getIsSwing());
	        values.put("is_bunt",   d.getIsBunt());
	        values.put("is_foul_ball",   d.getIsFoulBall());
	        values.put("is_wild_pitch",   d.getIsWildPitch());
	        values.put("is_pass_ball",   d.getIsPassBall());
	        values.put("battedball",   d.getBattedBall());
	        values.put("batted_ball_position",   d.getBattedBallPosition());
	        values.put("batted_ball_direction",   d.getBattedBallDirection());
	        values.put("is_direct_catch",   d.getIsDirectCatch());
	        values.put("hit_number",   d.getHitNumber());
	        values.put("adtime",   d.getAdtime());
	        values.put("ball_course_x",   d.getBallCourseX());
	        values.put("ball_course_y",   d.getBallCourseY());
	        values.put("memo", d.getMemo());

	     	// Insert
	        Long n = d.getId();
	        // New records get adtime set to the current time and the id returned by insert (-1 on
	        // failure); existing ones are updated by _id with the record's own adtime.
	        if(n == null) {
	        	values.put("adtime", currentDatetime);
	        	d.setId(db.insert("dataaction", null, values));
	        	d.setAdtime(currentDatetime);
	        }
	        else {
	        	// Update
	        	db.update("dataaction", values,
	        			"_id = ?", new String [] {n.toString()});
	        }
    	}
    	finally {
    		db.close();
		}
        return d;
    }

    public int countByDatablockId(Long datablockId) {
    	String condition = "datablock_id = ?";

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			// Counts actions of one block; the aggregate returns one row even when the block has
			// none, so the result is then 0.
			Cursor cursor = db.query("dataaction",
					countProjection,
					condition,
			        new String [] {String.valueOf(datablockId)},
			        null /* group by */, null /* having */, "_id");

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
     * 指定したdatablock_idの投球データを最大num件取得
     * @param datablockId
     * @param num
     * @return
     */
    public List findByDatablockIdLimited(Long datablockId, int num) {
    	String condition = "datablock_id = ?";

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			Cursor cursor = db.query("dataaction",
					null, condition,
			        new String [] {String.valueOf(datablockId)},
			        null /* group by */, null /* having */, "_id");

			List list = new ArrayList(num);
			// Copies at most num actions in _id order, fewer if the block has fewer.
			if( cursor.moveToPosition(0) ) {
				for(int i = 0; cursor.isAfterLast() == false && i < num; i++) {
		    		DataActionRecord runner = cursorToPitchAction(cursor);
		    		list.add(runner);
		    		cursor.moveToNext();
		    	}
			}
			cursor.close();
	        return list;
    	}
    	finally {
    		db.close();
		}
    }


    /**
     * 指定したgame_idのデータを検索
     * @param game_id
     */
    public List findByGameId(Long game_id) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		Cursor cursor = null;
    		// Joins each action to its block to keep only the given game's actions, in _id order
    		// across all its blocks.
    		cursor = db.rawQuery(
			        "SELECT            dataaction.* FROM              dataaction INNER JOIN                         datablock ON dataaction.datablock_id = datablock._id WHERE             (datablock.game_id = ?)  ORDER BY       dataaction._id "
			        , new String[] { String.valueOf(game_id) });
    		List ret = new ArrayList();
    		cursor.moveToFirst();
	        while ( cursor.isAfterLast() == false ) {
	        	DataActionRecord action = cursorToPitchAction(cursor);
	        	ret.add(action);
	            cursor.moveToNext();
	        }
	        cursor.close();
	        return ret;
    	 } catch (Exception e) {
             // Errors are printed and the method returns null.
             e.printStackTrace();
         } finally {
        	db.close();
		}
    	 return null;
    }

    /**
     * 指定したdatablock_idのデータを検索.
     * is_throw_actionが"false"でない投球毎データを取得する。
     * 直前の打席データが完了していない場合、その投球データも追加する
     * @param datablockId
     * @return
     */
    public List findActionsByDatablockId(Long datablockId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		// is_throw_action != "false" keeps any other flag value, but in SQL a NULL flag
    		// compares as unknown, so actions with no flag are left out.
    		Cursor cursor = db.query(
    				"dataaction",
    				null,
    				"datablock_id = ? AND is_throw_action != ?",
    				new String [] { String.valueOf(datablockId), "false" },
    				null,
    				null,
    				"_id");
    		cursor.moveToFirst();

    		List actionList = new ArrayList(cursor.getCount());
            while ( cursor.isAfterLast() == false ) {
            	DataActionRecord pa = cursorToPitchAction(cursor);
            	actionList.add(pa);
                cursor.moveToNext();
            }

			HalfInningDao HalfInningDao = new HalfInningDao(this.context);
			// The lookup uses a separate HalfInningDao with its own helper while this connection
			// is still open.
			DataBlockRecord previousBlock = HalfInningDao.findPreviousHalfInning(datablockId);

			if ( previousBlock != null ) {
				BaseballDataStore store = new BaseballDataStore(this.context);
				boolean isComplete = store.isActionComplete(previousBlock);
				// An unfinished previous block contributes all its actions through this same
				// method, so a chain of unfinished blocks is walked back until a complete one or
				// none is left; earlier actions come after the current block's in the list.
				if(isComplete == false) {
					List previousActions = findActionsByDatablockId(previousBlock.getId());
					actionList.addAll(previousActions);
				}
			}
            cursor.close();
	        return actionList;
    	}
    	finally {
    		db.close();
		}
    }

    /**
     * 現アクション以前の投球データを取得する
     * @param datablockId
     * @return
     */
    public List findActionsUpToId(Long datablockId, Long nowActionId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		// The _id <= nowActionId limit applies only to this block's rows; with actions 30, 31
    		// and 32 and nowActionId 31, only 30 and 31 are kept.
    		Cursor cursor = db.query(
    				"dataaction",
    				null,
    				"datablock_id = ? AND " +
    				"is_throw_action != ? AND " +
    				"_id <= ?",
    				new String [] { String.valueOf(datablockId), "false", String.valueOf(nowActionId)},
    				null,
    				null,
    				"_id");
    		cursor.moveToFirst();

    		List actionList = new ArrayList(cursor.getCount());
            while ( cursor.isAfterLast() == false ) {
            	DataActionRecord pa = cursorToPitchAction(cursor);
            	actionList.add(pa);
                cursor.moveToNext();
            }

			HalfInningDao HalfInningDao = new HalfInningDao(this.context);
			DataBlockRecord previousBlock = HalfInningDao.findPreviousHalfInning(datablockId);

    		if ( previousBlock != null ) {
    			BaseballDataStore store = new BaseballDataStore(this.context);
    			boolean isComplete = store.isActionComplete(previousBlock);
    			if(isComplete == false) {
    				// Actions of an unfinished previous block are added in full via
    				// findActionsByDatablockId, without the nowActionId limit.
    				List previousActions = findActionsByDatablockId(previousBlock.getId());
    				actionList.addAll(previousActions);
    			}
    		}
            cursor.close();
	        return actionList;
    	}
    	finally {
    		db.close();
		}
    }


    /**
     * Find id of most recent action whose datablock_id is at or before the given one
     * @param datablockId
     * @return
     */
    public Long findLastIdAtOrBefore(Long datablockId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		// Selects action ids of every block whose id is not greater than the given one, newest
    		// first, so the first row is the latest such action.
    		Cursor cursor = db.query(
    				"dataaction",
    				new String [] {"_id"},
    				"datablock_id <= ?",
    				new String [] { String.valueOf(datablockId) },
    				null,
    				null,
    				"_id desc");
    		cursor.moveToFirst();

    		Long lastId;
    		try {
    			// With no matching row the read throws and the method returns null.
    			lastId = cursor.getLong(0);
    		}
    		catch( Exception e) {
    			e.printStackTrace();
    			return null;
    		}

            cursor.close();
	        return lastId;
    	}
    	finally {
    		db.close();
		}
    }

}
