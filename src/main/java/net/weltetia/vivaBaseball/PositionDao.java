/*
 * Reads and writes the SQLite position table through ScorebookDatabaseHelper. countByActionId
 * counts the rows for one action, and save inserts or updates one PositionRecord. The caller's
 * record gets its new id and time in place and is returned.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Data access for the position table (defensive changes). Each public method opens its own
 * database handle and closes it before returning.
 */
public final class PositionDao {

	private ScorebookDatabaseHelper dbHelper;

	public PositionDao(Context context) {
		dbHelper = new ScorebookDatabaseHelper(context);
	}

	public final int countByActionId(Long actionId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery("select count(_id) from position where dataaction_id = ?;",
					new String[] { String.valueOf(actionId) });
			// count always yields exactly one row, so moveToFirst succeeds even with no matches,
			// and the count is then 0.
			cursor.moveToFirst();
			int cnt = cursor.getInt(0);
			cursor.close();
			return cnt;
		} finally {
			db.close();
		}
	}

	/**
	 * Inserts the record when its id is null, with adtime set to the local time, otherwise
	 * updates it.
	 */
	public final PositionRecord save(PositionRecord position) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("dataaction_id", position.getDataActionId());
			values.put("gemeplayer_id", position.getGameplayerId());
			values.put("teamname", position.getTeamName());
			values.put("position", position.getPosition());
			if (position.getId() == null) {
				// The time comes from SQLite in its YYYY-MM-DD HH:MM:SS form and is set on the
				// record before it is copied into values.
				Cursor cursor = db.rawQuery("select DATETIME('now','localtime');", null);
				cursor.moveToFirst();
				position.setAdtime(cursor.getString(0));
				cursor.close();
				values.put("adtime", position.getAdtime());
				// insert returns the new row id, or -1 if the insert fails, and that value becomes
				// the record's id.
				position.setId(Long.valueOf(db.insert("position", null, values)));
			} else {
				// An update writes back the adtime the record already holds, so the first save's
				// time is kept.
				values.put("adtime", position.getAdtime());
				db.update("position", values, "_id = ?", new String[] { position.getId().toString() });
			}
		} finally {
			db.close();
		}
		return position;
	}
}
