package net.weltetia.vivaBaseball;

import android.content.Context;

final class StorePurchaseRunnable implements Runnable {
	
	private final Context context;
	private final PurchaseState purchase;
	private final String itemName;
	private final String productId;
	private final String extraData;
	private final long requestId;
	
	StorePurchaseRunnable(Context context, String itemName, String productId, PurchaseState purchasestate, long requestId, String extraData) {
		this.context = context;
		this.itemName = itemName;
		this.productId = productId;
		purchase = purchasestate;
		this.requestId = requestId;
		this.extraData = extraData;
	}

	@Override
	public void run() {
		
		PurchaseDatabase billingsender;
        int quantity;
        billingsender = new PurchaseDatabase(context);
		// This is the blocking write. The database is closed before any result is posted.
		quantity = billingsender.updatePurchase(itemName, productId, purchase, requestId, extraData);
		billingsender.close();
		
		// The PurchaseManager lock keeps the observer from being cleared between the null check
		// and postResponse.
		synchronized(PurchaseManager.class){
			if(PurchaseManager.observer != null) {
				PurchaseManager.observer.postResponse(purchase, productId, quantity, requestId, extraData, itemName);
			}
		}
	}

}
