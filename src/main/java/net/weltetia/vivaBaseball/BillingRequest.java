/*
 * A request goes through runRequest. runIfConnected sends it at once through the shared
 * marketService, and with no market bound bindAndQueue holds it until onServiceConnected calls
 * runIfConnected again. A non-negative id returned by execute files the request in sentRequests,
 * where handleCommand later finds it to call responseCodeReceived. A RemoteException clears
 * marketService, so the next request binds anew.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the market. It is sent at once while the market is bound; otherwise
 * BillingService binds and sends it when the bind completes.
 */
abstract class BillingRequest {
	protected final BillingService billingService;
	/**
	 * The service start id the request came with; onServiceConnected passes the highest one among
	 * the queued requests it sent to stopSelf.
	 */
	private final int startId;

	BillingRequest(BillingService billingService, int startId) {
		this.billingService = billingService;
		this.startId = startId;
	}

	final int getStartId() {
		return startId;
	}

	/** False only when the market can be neither reached nor bound. */
	final boolean runRequest() {
		// Short-circuits: the bind is tried only after a direct send fails, whether no market was
		// bound or the send threw.
		return runIfConnected() || billingService.bindAndQueue(this);
	}

	/** Sends the request if the market is bound; a request with an id then waits for its response code. */
	final boolean runIfConnected() {
		if (BillingService.marketService == null) {
			return false;
		}
		try {
			long requestId = execute();
			// Negative ids such as Consts.BILLING_RESPONSE_INVALID_REQUEST_ID are not filed, so no
			// response code can be routed back to such a request.
			if (requestId >= 0) {
				BillingService.sentRequests.put(requestId, this);
			}
			return true;
		} catch (RemoteException e) {
			Log.w("BillingRequest", "market billing service lost", e);
			// Clearing the shared handle makes runRequest fall back to bindAndQueue for this
			// request and every later one.
			BillingService.marketService = null;
			return false;
		}
	}

	/** Sends the request and returns its request id, or Consts.BILLING_RESPONSE_INVALID_REQUEST_ID. */
	protected abstract long execute() throws RemoteException;

	/** Called with the market's RESPONSE_CODE broadcast for this request. */
	void responseCodeReceived(ResponseCode code) {
	}

	/**
	 * Every request bundle carries the method name, API version 1 and this app's package name; the
	 * caller can add further fields before sending.
	 */
	protected Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", billingService.getPackageName());
		return request;
	}

	protected void handleResponse(Bundle response) {
		// Only logs the result code and does nothing else with it.
		ResponseCode code = ResponseCode.valueOf(response.getInt("RESPONSE_CODE"));
		Log.i("BillingRequest", getClass().getSimpleName() + " received " + code);
	}
}
