/*
 * Carries one purchase result across a Handler post and, when run, passes it to the observer's
 * onPurchaseResult.
 */
package net.weltetia.vivaBaseball;

final class PurchaseResponseRunnable implements Runnable {

	private final String orderId;
	private final String developerPayload;
	private final String productId;
	private final long purchaseTime;
	private final int quantity;
	private final PurchaseState purchaseState;
	/**
	 * Fixed at construction, so the runnable still calls this observer even if PurchaseManager has
	 * since switched or cleared its own.
	 */
	final PurchaseObserverBase observer;
	
	PurchaseResponseRunnable(PurchaseObserverBase observerbase, PurchaseState purchasestate, String productId, int quantity, long purchaseTime, String developerPayload, String orderId) {
		observer = observerbase;
		purchaseState = purchasestate;
		this.productId = productId;
		this.quantity = quantity;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
		this.orderId = orderId;
	}
	
	@Override
	public void run() {
		// Only the state, product id, developer payload and order id reach the observer.
		observer.onPurchaseResult(purchaseState, productId, developerPayload, orderId);
	}

}
