/*
 * Keeps in-app billing state in its own SQLite file. history holds one row per order id with its
 * latest PurchaseState ordinal, and purchased caches, per product id, how many orders are
 * PURCHASED. updatePurchase writes an order and refreshes that cache in the same call, and
 * queryOwned reads the cache.
 */
package net.weltetia.vivaBaseball;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local table of orders, and of how many of each product are owned.
 */
final class PurchaseDatabase extends SQLiteOpenHelper {

	PurchaseDatabase(Context context) {
		super(context, "purchase.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE history (_id TEXT PRIMARY KEY, state INTEGER, productId TEXT, "
				+ "purchaseTime INTEGER, developerPayload TEXT)");
		db.execSQL("CREATE TABLE purchased (_id TEXT PRIMARY KEY, quantity INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores the order and returns how many of its product are owned now. */
	int updatePurchase(String orderId, String productId, PurchaseState state, long purchaseTime, String payload) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues order = new ContentValues();
		order.put("_id", orderId);
		order.put("state", state.ordinal());
		order.put("productId", productId);
		order.put("purchaseTime", purchaseTime);
		order.put("developerPayload", payload);
		// replace overwrites the row with the same order id, so a later refund or cancel changes
		// that order's state instead of adding a row.
		db.replace("history", null, order);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM history WHERE productId = ? AND state = ?",
				new String[] { productId, String.valueOf(PurchaseState.PURCHASED.ordinal()) });
		// Example: three orders of one product, one of them REFUNDED, give quantity 2.
		int quantity = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		if (quantity == 0) {
			// A product with no purchased order loses its row, so purchased lists only owned
			// products.
			db.delete("purchased", "_id = ?", new String[] { productId });
		} else {
			ContentValues owned = new ContentValues();
			owned.put("_id", productId);
			owned.put("quantity", quantity);
			db.replace("purchased", null, owned);
		}
		return quantity;
	}

	/** Columns _id (the product id) and quantity. */
	Cursor queryOwned() {
		// The caller gets an open cursor and must close it.
		return getReadableDatabase().query("purchased", new String[] { "_id", "quantity" },
				null, null, null, null, null);
	}
}
