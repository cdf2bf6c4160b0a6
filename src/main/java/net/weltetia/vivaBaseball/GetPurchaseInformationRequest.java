/*
 * Builds a GET_PURCHASE_INFORMATION bundle with a fresh nonce and the notification ids. It sends
 * the bundle through BillingService.marketService, lets handleResponse process the reply, and
 * returns the reply's request id.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market for the orders behind the notifications it sent; they come back as a
 * purchase-state broadcast.
 */
final class GetPurchaseInformationRequest extends BillingRequest {
	private final String[] notifyIds;

	GetPurchaseInformationRequest(BillingService service, int startId, String[] notifyIds) {
		super(service, startId);
		this.notifyIds = notifyIds;
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
		// Each request gets a new nonce from BillingService.newNonce.
		request.putLong("NONCE", BillingService.newNonce());
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		handleResponse(response);
		// When the reply has no REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID is returned
		// instead.
		return response.getLong("REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
	}
}
