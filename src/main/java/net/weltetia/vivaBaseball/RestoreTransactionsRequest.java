/*
 * Billing request that sends RESTORE_TRANSACTIONS with a new nonce from BillingService and passes
 * the reply to handleResponse. It returns the reply's request id, or the invalid id if there is
 * none. Response codes go to PurchaseManager.onRestoreResponse.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market for every order of this app; they come back as purchase-state broadcasts.
 */
final class RestoreTransactionsRequest extends BillingRequest {

	RestoreTransactionsRequest(BillingService service) {
		super(service, -1);
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
		request.putLong("NONCE", BillingService.newNonce());
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		handleResponse(response);
		return response.getLong("REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
	}

	@Override
	void responseCodeReceived(ResponseCode code) {
		PurchaseManager.onRestoreResponse(code);
	}
}
