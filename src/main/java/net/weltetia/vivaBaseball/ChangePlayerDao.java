/*
 * Counts, lists and saves changeplayer rows linked to one data action through dataaction_id. Every
 * call gets a handle from one ScorebookDatabaseHelper and closes it in finally, so calls need no
 * order. save inserts or updates depending on whether the record's id is null.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the changeplayer table (who replaced whom). Each public method opens its own
 * database handle and closes it before returning.
 */
public final class ChangePlayerDao {

	private ScorebookDatabaseHelper dbHelper;

	public ChangePlayerDao(Context context) {
		dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * actionId is bound as text through String.valueOf, so a null becomes the string "null".
	 */
	public final int countChangePlayers(Long actionId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select count(_id) from changeplayer where dataaction_id = ?;",
					new String[] { String.valueOf(actionId) });
			// A count query always returns exactly one row, so moveToFirst succeeds even when
			// nothing matches, and the result is then 0.
			cursor.moveToFirst();
			int cnt = cursor.getInt(0);
			cursor.close();
			return cnt;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns at most maxResults rows of the action in _id order.
	 */
	public final List listChangePlayers(Long actionId, int maxResults) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// maxResults is only the initial capacity here; a negative value makes ArrayList throw
		// IllegalArgumentException before the query runs.
		List list = new ArrayList(maxResults);
		try {
			Cursor c = db.rawQuery("select _id, dataaction_id, baseplayer_id, changeplayer_id, adtime from changeplayer where dataaction_id = ? order by _id;",
					new String[] { String.valueOf(actionId) });
			// moveToNext is tested first, so the cursor advances once more before the size test
			// ends the loop; with maxResults 0 the list stays empty.
			while (c.moveToNext() && list.size() < maxResults) {
				ChangePlayerRecord record = new ChangePlayerRecord();
				record.setId(Long.valueOf(c.getLong(0)));
				record.setDataActionId(Long.valueOf(c.getLong(1)));
				record.setBasePlayerId(Long.valueOf(c.getLong(2)));
				record.setChangePlayerId(Long.valueOf(c.getLong(3)));
				record.setAdtime(c.getString(4));
				list.add(record);
			}
			c.close();
		} finally {
			db.close();
		}
		return list;
	}

	/**
	 * Inserts the record when its id is null, with adtime set to the local time, otherwise
	 * updates it.
	 */
	public final ChangePlayerRecord save(ChangePlayerRecord change) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("dataaction_id", change.getDataActionId());
			values.put("baseplayer_id", change.getBasePlayerId());
			values.put("changeplayer_id", change.getChangePlayerId());
			if (change.getId() == null) {
				// SQLite's own clock supplies the timestamp as local-time text in "YYYY-MM-DD
				// HH:MM:SS" form.
				Cursor cursor = db.rawQuery("select DATETIME('now','localtime');", null);
				cursor.moveToFirst();
				change.setAdtime(cursor.getString(0));
				cursor.close();
				values.put("adtime", change.getAdtime());
				// insert returns the new row id, or -1 if it fails; either value is stored as the
				// record's id.
				change.setId(Long.valueOf(db.insert("changeplayer", null, values)));
			} else {
				// On update, adtime is written back as the record holds it, so it keeps its first
				// save time unless the caller changes it.
				values.put("adtime", change.getAdtime());
				db.update("changeplayer", values, "_id = ?", new String[] { change.getId().toString() });
			}
		} finally {
			db.close();
		}
		return change;
	}
}
