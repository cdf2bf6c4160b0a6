/*
 * Opens the scorebook database through ScorebookDatabaseHelper on each call and closes it again,
 * so tests can read or change rows directly; of flattens a query into one string for assertEquals,
 * and count builds on it.
 */
package net.weltetia.vivaBaseball;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

/**
 * Reads the scorebook database for the tests' checks.
 */
final class Rows {
	private Rows() {
	}

	/** The rows of a query as "a b;c d;". */
	static String of(String sql, Object... args) {
		// rawQuery binds strings only, so each argument goes through String.valueOf; a null
		// argument becomes "null".
		String[] params = new String[args.length];
		for (int i = 0; i < args.length; i++)
			params[i] = String.valueOf(args[i]);
		SQLiteDatabase db = new ScorebookDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor c = db.rawQuery(sql, params);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++)
				sb.append(i == 0 ? "" : " ").append(c.getString(i));
			sb.append(";");
		}
		c.close();
		db.close();
		return sb.toString();
	}

	/** Runs one statement on the database, as data from elsewhere would have it. */
	static void exec(String sql) {
		SQLiteDatabase db = new ScorebookDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	/** The number a count query gives. */
	static int count(String sql, Object... args) {
		// Meant for a single row of a single column: "3;" gives 3.
		return Integer.parseInt(of(sql, args).replace(";", ""));
	}
}
