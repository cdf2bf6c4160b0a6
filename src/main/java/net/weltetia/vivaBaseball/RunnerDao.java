/*
 * Persists runner events in the datarunner table and maps them to DataRunnerRecord; each row is
 * linked to a dataaction row through dataaction_id and to a player through gameplayer_id. save
 * inserts or updates, and the find and count methods read by action. Two further queries answer
 * whether other runners on the same action were put out or advanced. Every method opens and closes
 * its own connection from the helper. Flags such as is_out are stored and compared as "true" or
 * "false" text.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class RunnerDao {
	private ScorebookDatabaseHelper dbHelper;
	/**
	 * Aggregate projection for countByActionId; it yields one row even when nothing matches, so
	 * the count is then 0.
	 */
	private static final String[] countProjection = {
		"count(_id) as cnt"
	};
	public RunnerDao(Context context) {
		dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * Returns SQLite's local date-time text for adtime stamps, or null if none comes back.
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
     * 走者データをDBに書き込み
     * @param d 表示データ
     */
    public DataRunnerRecord save(DataRunnerRecord d) {

    	// Read before opening the writable database, as currentDateTime closes the database taken
    	// from the same helper.
    	String currentDatetime = currentDateTime();

    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {
	        ContentValues values = new ContentValues();
	        values.put("dataaction_id", d.getDataActionId());
	        values.put("gameplayer_id", d.getGameplayerId());
	        values.put("start_base_pos", d.getStartBasePos());
	        values.put("last_base_pos",   d.getLastBasePos());
	        values.put("is_normal_shinrui",   d.getIsNormalShinrui());
	        values.put("is_steal",   d.getIsSteal());
	        values.put("is_out",   d.getIsOut());
	        values.put("is_kyosatsu",   d.getIsKyosatsu());
	        values.put("is_kensei",   d.getIsKensei());
	        values.put("is_dageki_bougai",   d.getIsDagekiBougai());
	        values.put("is_balk",   d.getIsBalk());
	        values.put("is_fourball",   d.getIsFourball());
	        values.put("is_keien",   d.getIsKeien());
	        values.put("is_deadball",   d.getIsDeadball());
	        values.put("adtime",   d.getAdtime());
	        values.put("datasoukyu_id",   d.getDatasoukyuId());
	        values.put("is_interference",   d.getIsInterference());
	     	// Insert
	        Long n = d.getId();
	        // A null id inserts a new row stamped with the current time and stores the new id (or
	        // -1 on failure) and adtime in d; otherwise the row with that id is updated and d's
	        // adtime is written as is.
	        if(n == null) {
	        	values.put("adtime", currentDatetime);
	        	d.setId(db.insert("datarunner", null, values));
	        	d.setAdtime(currentDatetime);

	        }
	        else {
	        	// Update
	        	db.update("datarunner", values,
	        			"_id = ?", new String [] {n.toString()});
	        }
    	}
    	finally {
    		db.close();
		}
        return d;
    }


    /**
     * 指定したアクションで、指定した選手以外にアウトになった走者がいるか
     * @param dataActionId
     * @param gameplayerId
     */
    public boolean hasOtherOutRunner(Long dataActionId, Long gameplayerId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
	    	// Matches runner rows of the same action, excluding the given player, with is_out
	    	// "true"; only whether any row exists matters.
	    	Cursor c = db.query("datarunner", null,
	    			"dataaction_id = ? AND " +
	    			"gameplayer_id != ? AND " +
	    			"is_out = ? ",
	    			new String[] { String.valueOf(dataActionId), String.valueOf(gameplayerId), "true" }
	    			, null, null, null);

	    	c.moveToFirst();
	    	boolean hasOtherOutRunner = (c.getCount() > 0);
			c.close();
			return hasOtherOutRunner;

    	} catch (Exception e) {
            // On any error the answer falls back to false.
            e.printStackTrace();
        } finally {
    		db.close();
		}

    	return false;
    }

    /*
     * 指定したidのDataRunnerを削除
     */
    public void deleteById(Long deleteRecordId) {
    	SQLiteDatabase db = dbHelper.getWritableDatabase();
    	try {
	    	// Runs the delete with a bound argument; nothing reports how many rows went, and a
	    	// missing id simply deletes nothing.
	    	String sql = "DELETE FROM datarunner WHERE _id = ?;";
	    	String[] whereArgs = new String[]{ String.valueOf(deleteRecordId) };
	    	db.execSQL(sql, whereArgs);
    	}
    	finally {
    		db.close();
		}
    }

    /**
     * Count DataRunners matching action id
     * @param dataactionId
     * @return count number of records of DataRunner matching action id
     */
    public int countByActionId(Long dataactionId) {
    	String condition = "dataaction_id = ?";

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
			Cursor cursor = db.query("datarunner",
					countProjection,
					condition,
			        new String [] {String.valueOf(dataactionId)}, null, null, null);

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
     * 指定したdataaction_idのdatarunnerデータを取得
     * @param actionId
     */
    public List findByActionIdLimited(Long actionId, int num) {
    	String condition = "dataaction_id = ?";

    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
	    	Cursor cursor = db.query(
	    			"datarunner",
	    			null,
	    			condition,
	    			new String [] {String.valueOf(actionId)},
	    			null /* group by */,
	    			null /* having */,
	    			"_id" /* order */);

	    	List ls = new ArrayList(num);

			if( cursor.moveToPosition(0) ) {
				// Reads at most num rows in _id order, mapping the 18 datarunner columns by
				// position.
				for(int i = 0; cursor.isAfterLast() == false && i < num; i++) {
		    		DataRunnerRecord data = new DataRunnerRecord();
		    		data.setId(cursor.getLong(0));
		    		data.setDataActionId(cursor.getLong(1));
		    		data.setGameplayerId(cursor.getLong(2));
		    		data.setStartBasePos(cursor.getString(3));
		    		data.setLastBasePos(cursor.getString(4));
		    		data.setIsNormalShinrui(cursor.getString(5));
		    		data.setIsSteal(cursor.getString(6));
		    		data.setIsOut(cursor.getString(7));
		    		data.setIsKyosatsu(cursor.getString(8));
		    		data.setIsKensei(cursor.getString(9));
		    		data.setIsDagekiBougai(cursor.getString(10));
		    		data.setIsBalk(cursor.getString(11));
		    		data.setIsFourball(cursor.getString(12));
		    		data.setIsKeien(cursor.getString(13));
		    		data.setIsDeadball(cursor.getString(14));
		    		data.setAdtime(cursor.getString(15));
		    		data.setDatasoukyuId(cursor.getLong(16));
		    		data.setIsInterference(cursor.getString(17));
		    		ls.add(data);
		    		cursor.moveToNext();
		    	}
			}

			cursor.close();
			return ls;

    	 } catch (Exception e) {
             // Errors are printed and null is returned instead of a list.
             e.printStackTrace();
         } finally {
     		db.close();
 		}

    	 return null;
    }

    /**
     * 同じアクションで進塁した他の走者がいて、いずれもアウトでない場合true
     * @param dataRunnerId
     */
    public boolean hasAdvancingRunnersNotOut(Long dataRunnerId) {
    	SQLiteDatabase db = dbHelper.getReadableDatabase();
    	try {
    		boolean hasAdvancingRunnersNotOut = true;
    		// The self-join pairs the given runner with every other runner on the same action
    		// whose last_base_pos minus start_base_pos is positive; MAX over the is_out text is
    		// "true" if any of them is out, and COUNT gives how many there are.
    		Cursor cursor = db.rawQuery(
					"SELECT  MAX(datarunner_1.is_out) AS Expr1, COUNT(datarunner_1._id) AS Expr2 FROM              datarunner INNER JOIN                         datarunner AS datarunner_1 ON datarunner.dataaction_id = datarunner_1.dataaction_id WHERE             (datarunner._id = ?) AND (datarunner_1._id <> ?) \t\t\t\t\tAND datarunner_1.last_base_pos IS NOT NULL AND datarunner_1.start_base_pos IS NOT NULL \t\t\t\t\tAND ((datarunner_1.last_base_pos - datarunner_1.start_base_pos) > 0) "
	    			, new String[] { String.valueOf(dataRunnerId), String.valueOf(dataRunnerId)});

	    	cursor.moveToFirst();
	    	if(cursor.getCount() == 0) {
	    		cursor.close();
	    		return false;
	    	}

	    	try {
	        	// Example: two other runners moved from 1 to 2 and from 2 to 3, both with is_out
	        	// "false", so MAX is "false", COUNT is 2 and the result is true; if either were
	        	// "true", the result would be false.
	        	if(cursor.getString(0) != null)
	        		if(cursor.getString(0).equalsIgnoreCase("true") == true)
	        			hasAdvancingRunnersNotOut = false;
	        	// A COUNT of zero means no other runner on the action moved forward, which also
	        	// yields false.
	        	long advancingNumber = cursor.getLong(1);
	        	if(advancingNumber <= 0)
	        		hasAdvancingRunnersNotOut = false;
		    }
		    catch(Exception e) {
		    	// A failed read of the aggregate row is treated as false.
		    	e.printStackTrace();
		    	hasAdvancingRunnersNotOut = false;
		    }

	    	cursor.close();
	    	return hasAdvancingRunnersNotOut;
    	 } catch (Exception e) {
             e.printStackTrace();
         } finally {
     		db.close();
 		}
    	 return false;
    }
}
