/*
 * Sends a CONFIRM_NOTIFICATIONS billing request carrying the given notification ids and returns
 * the request id taken from the reply.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest extends BillingRequest {
	
	final BillingService service;
	final String[] notificationIds;
	
	public ConfirmNotificationsRequest(BillingService billingservice, int startId, String[] ids) {
		super(billingservice, startId);
		service = billingservice;
		notificationIds = ids;
	}

	@Override
	protected final long execute() throws RemoteException {
		
		// The base bundle for the named method comes from makeRequestBundle; NOTIFY_IDS adds the
		// ids being acknowledged.
		Bundle bundle = makeRequestBundle("CONFIRM_NOTIFICATIONS");
		bundle.putStringArray("NOTIFY_IDS", notificationIds);
		// Goes through the static BillingService.marketService rather than the service field, so
		// that binding must exist when execute runs.
		Bundle response = BillingService.marketService.sendBillingRequest(bundle);
		handleResponse(response);
		// handleResponse runs first. A response without REQUEST_ID yields
		// Consts.BILLING_RESPONSE_INVALID_REQUEST_ID.
		return response.getLong("REQUEST_ID", Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
		
	}
}
