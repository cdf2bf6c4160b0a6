/*
 * Reads and writes rows of the datasoukyu table, each tied to a datarunner row by datarunner_id.
 * save inserts or updates one DataSoukyuRecord depending on its id and stamps new rows with
 * SQLite's local time from currentTimestamp. The list and count methods select by runner id, and
 * deleteById removes a single row.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the datasoukyu table. Each public method opens its own database handle and
 * closes it before returning.
 */
public final class ThrowDao {

	/**
	 * Every method opens a handle from this helper and closes it in a finally block, so a failed
	 * query still releases the handle.
	 */
	private ScorebookDatabaseHelper dbHelper;

	public ThrowDao(Context context) {
		dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * Returns SQLite's local "now" as "YYYY-MM-DD HH:MM:SS" text. It closes the handle it opened,
	 * so call it before opening the handle used for the write.
	 */
	private String currentTimestamp() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String timestampStr = null;
		try {
			// If no row comes back, timestampStr stays null and save stores a null adtime.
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
	 * An aggregate always yields exactly one row, which is why countByRunnerId reads it without
	 * checking the result of moveToFirst.
	 */
	static private final String[] countProjection = { "count(_id) as cnt" };

	public final int countByRunnerId(Long runnerId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		int cnt = 0;
		try {
			Cursor cursor = db.query("datasoukyu", countProjection, "datarunner_id = ?",
					new String[] { String.valueOf(runnerId) }, null, null, null);
			cursor.moveToFirst();
			cnt = cursor.getInt(0);
			cursor.close();
		} finally {
			db.close();
		}
		return cnt;
	}

	/**
	 * Returns at most maxResults rows in _id order, or null if any read fails. Column indexes 0 to
	 * 7 assume the datasoukyu column order.
	 */
	public final List listByRunnerId(Long runnerId, int maxResults) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		List list = null;
		try {
			Cursor c = db.query("datasoukyu", null, "datarunner_id = ?", new String[] { String.valueOf(runnerId) },
					null, null, "_id");

			// A negative maxResults makes this constructor throw, and the catch below turns that
			// into a null result. A zero gives an empty list.
			list = new ArrayList(maxResults);
			// The loop stops at the end of the cursor or at maxResults rows, whichever comes
			// first. On an empty cursor isAfterLast is already true, so the list stays empty. With
			// 5 matching rows and maxResults 3, the three rows with the lowest _id are returned.
			for (c.moveToPosition(0); (!c.isAfterLast()) && (list.size() < maxResults); c.moveToNext()) {
				DataSoukyuRecord record = new DataSoukyuRecord();
				record.setId(Long.valueOf(c.getLong(0)));
				record.setDatarunnerId(Long.valueOf(c.getLong(1)));
				record.setPositionNum(c.getString(2));
				record.setIsCatchError(c.getString(3));
				record.setIsThrowError(c.getString(4));
				record.setIsFildersChoise(c.getString(5));
				record.setIsTouchPlay(c.getString(6));
				record.setAdtime(c.getString(7));
				list.add(record);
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

	public final DataSoukyuRecord save(DataSoukyuRecord dataSoukyu) {
		// Taken before the writable handle is opened, because currentTimestamp closes its own
		// handle.
		String adtime = currentTimestamp();

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();
			values.put("datarunner_id", dataSoukyu.getDatarunnerId());
			values.put("position_num", dataSoukyu.getPositionNum());
			values.put("is_catch_error", dataSoukyu.getIsCatchError());
			values.put("is_throw_error", dataSoukyu.getIsThrowError());
			values.put("is_filders_choise", dataSoukyu.getIsFildersChoise());
			values.put("is_touch_play", dataSoukyu.getIsTouchPlay());
			values.put("adtime", dataSoukyu.getAdtime());

			// For example, a new record with id null gets the row id from the insert, say 12, and
			// the fresh adtime. Saving it again then takes the update branch.
			Long id = dataSoukyu.getId();
			// A null or -1 id counts as not yet stored. Because insert returns -1 on failure, a
			// record whose insert failed is inserted again on the next save.
			if ((id == null) || (id.longValue() == -1)) {
				// insert
				values.put("adtime", adtime);
				// This adtime replaces the one put above, so new rows get the current time.
				// Updates keep the caller's adtime.
				long newId = db.insert("datasoukyu", null, values);
				dataSoukyu.setId(Long.valueOf(newId));
				dataSoukyu.setAdtime(adtime);
			} else {
				// update
				db.update("datasoukyu", values, "_id = ?", new String[] { id.toString() });
			}

		} finally {
			db.close();
		}
		return dataSoukyu;
	}

	public final void deleteById(Long id) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Removes at most one row, matched by primary key. An id that isn't stored changes
			// nothing.
			db.execSQL("DELETE FROM datasoukyu WHERE _id = ?;", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

}
