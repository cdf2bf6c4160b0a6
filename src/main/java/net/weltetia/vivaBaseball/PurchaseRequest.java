/*
 * Billing request for a single purchase. execute sends REQUEST_PURCHASE with the item id and the
 * optional payload. It then either starts the returned checkout PendingIntent or reports the
 * market's response code to PurchaseManager. It returns the market's request id, or the invalid id
 * when no checkout started.
 */
package net.weltetia.vivaBaseball;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Asks the market to sell one item; the market answers with the checkout screen to start.
 */
final class PurchaseRequest extends BillingRequest {
	final String sku;
	final String payload;

	PurchaseRequest(BillingService service, String sku, String payload) {
		super(service, -1);
		this.sku = sku;
		this.payload = payload;
	}

	@Override
	protected long execute() throws RemoteException {
		Bundle request = makeRequestBundle("REQUEST_PURCHASE");
		request.putString("ITEM_ID", sku);
		if (payload != null) {
			request.putString("DEVELOPER_PAYLOAD", payload);
		}
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		PendingIntent checkout = response.getParcelable("PURCHASE_INTENT");
		if (checkout == null) {
			// Bundle.getInt gives 0 when RESPONSE_CODE is absent, and ResponseCode.valueOf maps 0
			// to RESULT_OK.
			PurchaseManager.onRequestResponse(this, ResponseCode.valueOf(response.getInt("RESPONSE_CODE")));
			return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
		}
		PurchaseManager.startIntent(checkout, new Intent());
		return response.getLong("REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
	}

	@Override
	void responseCodeReceived(ResponseCode code) {
		PurchaseManager.onRequestResponse(this, code);
	}
}
