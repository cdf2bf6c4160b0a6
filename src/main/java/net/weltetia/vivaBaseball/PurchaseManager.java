/*
 * Static relay between billing code and whichever PurchaseObserverBase is currently registered.
 * Each forwarding method does nothing while no observer is set, so callbacks arriving before
 * setObserver or after clearObserver are dropped. startPurchaseThread runs the purchase storage on
 * a new thread instead of the caller's.
 */
package net.weltetia.vivaBaseball;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PurchaseManager {

	static PurchaseObserverBase observer;
	
	/**
	 * Uses the class lock, which StorePurchaseRunnable also holds while posting, so clearing
	 * cannot interleave with a post.
	 */
	public static synchronized void clearObserver() {
		observer = null;
	}
	
	public static void startIntent(PendingIntent pendingIntent, Intent intent) {
		if(observer != null) {
			observer.startIntent(pendingIntent, intent);
		}
	}	
	
	/**
	 * The argument order differs from StorePurchaseRunnable's constructor, which takes orderId and
	 * productId before the purchase state.
	 */
	public static void startPurchaseThread(Context context, PurchaseState purchasestate, String productId, String orderId, long purchaseTime, String developerPayload) {
		new Thread(new StorePurchaseRunnable(context, orderId, productId, purchasestate, purchaseTime, developerPayload)).start();
	}
	
	public static synchronized void setObserver(PurchaseObserverBase purchaseObserverBase) {
		observer = purchaseObserverBase;
	}

	public static void onRequestResponse(PurchaseRequest purchaseRequest, ResponseCode responsecode) {
		if(observer != null) {
			observer.onRequestResponse(purchaseRequest, responsecode);
		}
	}

	public static void onRestoreResponse(ResponseCode responsecode) {
		if(observer != null) {
			observer.onRestoreResponse(responsecode);
		}
	}

	public static void onBillingSupported(boolean flag) {
		if(observer != null) {
			observer.onBillingSupported(flag);
		}
	}
	
}
