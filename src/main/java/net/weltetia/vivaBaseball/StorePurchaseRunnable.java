/*
 * Writes one purchase state change to PurchaseDatabase and then reports it to PurchaseManager's
 * observer, if one is set. Every input is captured by the constructor, so run needs nothing more,
 * and the count that updatePurchase returns is passed on as the quantity.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;

final class StorePurchaseRunnable implements Runnable {
	
	private final Context context;
	private final PurchaseState purchase;
	private final String orderId;
	private final String productId;
	private final String developerPayload;
	private final long purchaseTime;
	
	/**
	 * The argument order differs from the observer's postResponse order: the purchase state comes
	 * fourth here.
	 */
	StorePurchaseRunnable(Context context, String orderId, String productId, PurchaseState purchasestate, long purchaseTime, String developerPayload) {
		this.context = context;
		this.orderId = orderId;
		this.productId = productId;
		purchase = purchasestate;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}

	@Override
	public void run() {
		
		// A new database object is made on each run, so no handle is kept between tasks.
		PurchaseDatabase purchaseDb = new PurchaseDatabase(context);
		// This is the blocking write. The database is closed before any result is posted.
		int quantity = purchaseDb.updatePurchase(orderId, productId, purchase, purchaseTime, developerPayload);
		purchaseDb.close();
		
		// The PurchaseManager lock keeps the observer from being cleared between the null check
		// and postResponse.
		synchronized(PurchaseManager.class){
			if(PurchaseManager.observer != null) {
				PurchaseManager.observer.postResponse(purchase, productId, quantity, purchaseTime, developerPayload, orderId);
			}
		}
	}

}
