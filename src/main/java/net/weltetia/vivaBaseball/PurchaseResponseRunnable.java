package net.weltetia.vivaBaseball;

/**
 * Carries one purchase result from a worker thread to the observer's handler thread.
 */
final class PurchaseResponseRunnable implements Runnable {

	private final String dataSignature;
	private final String purchaseData;
	private final String signedData;
	private final long requestId;
	private final int responseCode;
	private final PurchaseState notification;
	final PurchaseObserverBase observer;
	
	PurchaseResponseRunnable(PurchaseObserverBase observerbase, PurchaseState purchasestate, String signedData, int responseCode, long requestId, String purchaseData, String dataSignature) {
		observer = observerbase;
		notification = purchasestate;
		this.signedData = signedData;
		this.responseCode = responseCode;
		this.requestId = requestId;
		this.purchaseData = purchaseData;
		this.dataSignature = dataSignature;
	}
	
	@Override
	public void run() {
		// Only the state, signed data, purchase data and signature reach the observer.
		observer.onPurchaseResult(notification, signedData, purchaseData, dataSignature);
	}

}
