/*
 * Sends requests to the market and handles its three broadcasts. Requests go out through
 * BillingRequest.runRequest; without a bound market they wait in pendingRequests until
 * onServiceConnected sends them and stops the service up to the highest start id sent. Broadcasts
 * arrive through onStartCommand: a notify fetches purchase information; a state change is checked
 * against the nonces newNonce issued, becomes PurchaseManager calls and is confirmed; a response
 * code reaches the request filed under its id. All state is static, so every instance uses the
 * same connection and bookkeeping.
 */
package net.weltetia.vivaBaseball;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App side of Market billing v2. FormItemPurchase makes one with setContext to send its requests;
 * the market's broadcasts reach one started by BillingReceiver. Both share the bound market and
 * the requests sent, and both run on the main thread.
 */
public class BillingService extends Service implements ServiceConnection {
	private static final String TAG = "BillingService";

	/** The bound market, or null. */
	static IMarketBillingService marketService;
	/** Requests waiting for the bind. */
	private static final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	/** Sent requests by request id, waiting for their response code. */
	static final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();
	/** Nonces sent and not yet answered; a purchase state with any other nonce is ignored. */
	private static final Set<Long> knownNonces = new HashSet<Long>();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Lets an instance made with new, not by the system, use a context for binding and for
	 * getPackageName; call it before running any request, since both go through the base context.
	 */
	public void setContext(Context context) {
		attachBaseContext(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Nothing binds to this service; it only takes started commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			handleCommand(intent, startId);
		}
		// START_NOT_STICKY means the system does not restart the service to redeliver a command
		// lost when the process is killed.
		return START_NOT_STICKY;
	}

	/** Handles one broadcast of the market, as BillingReceiver forwards it. */
	private void handleCommand(Intent intent, int startId) {
		String action = intent.getAction();
		if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
			// One notification id per broadcast, wrapped in the one-element array the request
			// takes.
			String[] notifyIds = new String[] { intent.getStringExtra("notification_id") };
			new GetPurchaseInformationRequest(this, startId, notifyIds).runRequest();
		} else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			purchaseStateChanged(startId, intent.getStringExtra("inapp_signed_data"));
		} else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			// Removing rather than reading means each request gets at most one response code; an
			// unknown id, including the -1 default for a missing extra, is ignored.
			BillingRequest request = sentRequests.remove(intent.getLongExtra("request_id", -1));
			if (request != null) {
				// A missing response_code extra is reported as RESULT_ERROR, passed by its
				// ordinal.
				request.responseCodeReceived(ResponseCode.valueOf(intent.getIntExtra("response_code",
						ResponseCode.RESULT_ERROR.ordinal())));
			}
		}
	}

	/** Hands each order to PurchaseManager, then confirms the notifications they came with. */
	private void purchaseStateChanged(int startId, String signedData) {
		ArrayList<String> notifyIds = new ArrayList<String>();
		try {
			// Null signed data is parsed as an empty object; optLong then gives 0, which is
			// dropped unless 0 happens to be a pending nonce.
			JSONObject data = new JSONObject(signedData == null ? "{}" : signedData);
			// remove both checks and consumes the nonce, so the same signed data delivered twice
			// is acted on only once.
			if (!knownNonces.remove(data.optLong("nonce"))) {
				Log.w(TAG, "purchase state with an unknown nonce ignored");
				return;
			}
			JSONArray orders = data.optJSONArray("orders");
			// A missing orders array means no orders and no confirmation.
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				// Only orders that carry a notification id are confirmed afterwards.
				if (order.has("notificationId")) {
					notifyIds.add(order.getString("notificationId"));
				}
				// Each order starts its own PurchaseManager thread. A missing orderId becomes an
				// empty string and a missing developerPayload becomes null, while a missing
				// productId, purchaseState or purchaseTime throws JSONException.
				PurchaseManager.startPurchaseThread(this, PurchaseState.valueOf(order.getInt("purchaseState")),
						order.getString("productId"), order.optString("orderId", ""),
						order.getLong("purchaseTime"), order.optString("developerPayload", null));
			}
		} catch (JSONException e) {
			// A malformed order stops the loop. Orders already passed on stay passed on, but
			// nothing is confirmed, because the method returns before the confirmation step.
			Log.e(TAG, "bad purchase data", e);
			return;
		}
		if (!notifyIds.isEmpty()) {
			new ConfirmNotificationsRequest(this, startId, notifyIds.toArray(new String[0])).runRequest();
		}
	}

	/**
	 * Issues a random nonce and remembers it until a purchase state carrying it arrives; nonces
	 * that are never answered stay in the set.
	 */
	static long newNonce() {
		long nonce = random.nextLong();
		knownNonces.add(nonce);
		return nonce;
	}

	/** Binds the market and keeps the request for the bind; false when the market cannot be bound. */
	boolean bindAndQueue(BillingRequest request) {
		Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
		// Restricting the intent to the market package means the bind can reach only that
		// package's service.
		intent.setPackage("com.android.vending");
		// On a failed bind the request is not queued, so runRequest reports false.
		if (!bindService(intent, this, Context.BIND_AUTO_CREATE)) {
			return false;
		}
		// Both this and onServiceConnected run on the main thread, so the request is queued before
		// the connection callback can drain the queue.
		pendingRequests.add(request);
		return true;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Set first, because runIfConnected returns false while marketService is null.
		marketService = MarketBillingServiceStub.asInterface(service);
		int maxStartId = -1;
		BillingRequest request;
		// Drains the whole queue. A request that fails here is dropped rather than requeued, and
		// its start id is not counted.
		while ((request = pendingRequests.poll()) != null) {
			if (request.runIfConnected()) {
				maxStartId = Math.max(maxStartId, request.getStartId());
			}
		}
		if (maxStartId >= 0) {
			// stopSelf(id) stops the service only if id is its latest start id, so commands that
			// arrived later keep it running; for example, sent requests with start ids 2 and 5
			// give stopSelf(5).
			stopSelf(maxStartId);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		marketService = null;
	}

	public boolean checkBillingSupported() {
		return new CheckBillingSupportedRequest(this).runRequest();
	}

	public boolean requestPurchase(String sku, String payload) {
		return new PurchaseRequest(this, sku, payload).runRequest();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactionsRequest(this).runRequest();
	}

	/** Releases the market; a later request binds again. */
	public void unbind() {
		// Cleared so that the next request goes through bindAndQueue.
		marketService = null;
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// Never bound: nothing to release.
		}
	}
}
