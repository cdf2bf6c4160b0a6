package net.weltetia.vivaBaseball;

import android.content.Context;

final class PurchaseRequestRunnable implements Runnable {
	
	private final Context context;
	private final PurchaseState purchase;
	private final String itemName;
	private final String productId;
	private final String extraData;
	private final long requestId;
	
	PurchaseRequestRunnable(Context context, String itemName, String productId, PurchaseState purchasestate, long requestId, String extraData) {
		this.context = context;
		this.itemName = itemName;
		this.productId = productId;
		purchase = purchasestate;
		this.requestId = requestId;
		this.extraData = extraData;
	}

	@Override
	public void run() {
		
		BillingSender billingsender;
        int i;
        billingsender = new BillingSender(context);
		// This is the blocking send. The sender is closed before any result is posted.
		i = billingsender.sendRequest(itemName, productId, purchase, requestId, extraData);
		billingsender.close();
		
		// The PurchaseManager lock keeps the observer from being cleared between the null check
		// and postResponse.
		synchronized(PurchaseManager.class){
			if(PurchaseManager.observer != null) {
				// Positional mapping: productId arrives as signedData, extraData as purchaseData
				// and itemName as dataSignature.
				PurchaseManager.observer.postResponse(purchase, productId, i, requestId, extraData, itemName);
			}
		}
	}

}
