// Stand-in for the market's in-app billing service (Market billing v2 of the com.android.vending
// app), which can't be had: a binder that answers the v2 requests and sends the broadcasts a
// market sends. The user does not pay unless a test calls completePurchases().
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import net.weltetia.vivaBaseball.MarketBillingServiceStub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketBillingService extends MarketBillingServiceStub {
	private final Context context;
	private boolean supported = true;
	private boolean sells;
	private long nextRequestId = 1;
	/** Orders sold, by notification id; restores send them again. */
	private final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();

	public MarketBillingService(Context context) {
		this.context = context;
	}

	/** A test's call: billing is not supported (RESULT_BILLING_UNAVAILABLE) from now on. */
	public void setBillingUnsupported() {
		supported = false;
	}

	/** A test's call: the user pays for each purchase from now on. */
	public void completePurchases() {
		sells = true;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		String packageName = request.getString("PACKAGE_NAME");
		Bundle response = new Bundle();
		if (!supported) {
			response.putInt("RESPONSE_CODE", 3);
			return response;
		}
		long requestId = nextRequestId++;
		response.putInt("RESPONSE_CODE", 0);
		response.putLong("REQUEST_ID", requestId);
		try {
			if ("REQUEST_PURCHASE".equals(method)) {
				response.putParcelable("PURCHASE_INTENT", PendingIntent.getActivity(context, 0,
						new Intent("com.android.vending.billing.CHECKOUT"), PendingIntent.FLAG_IMMUTABLE));
				// Here the order and its broadcasts go out at once with the request, unlike the
				// market, which sends them only after the user completes the checkout that
				// PURCHASE_INTENT opens.
				if (sells) {
					String notificationId = "notify-" + requestId;
					orders.put(notificationId, new JSONObject()
							.put("notificationId", notificationId)
							.put("orderId", "order-" + requestId)
							.put("packageName", packageName)
							.put("productId", request.getString("ITEM_ID"))
							.put("purchaseTime", System.currentTimeMillis())
							.put("purchaseState", 0)
							.putOpt("developerPayload", request.getString("DEVELOPER_PAYLOAD")));
					sendResponseCode(packageName, requestId, 0);
					send(packageName, new Intent("com.android.vending.billing.IN_APP_NOTIFY")
							.putExtra("notification_id", notificationId));
				} else {
					// The user left the checkout without paying: RESULT_USER_CANCELED, no order.
					sendResponseCode(packageName, requestId, 1);
				}
			} else if ("GET_PURCHASE_INFORMATION".equals(method)) {
				sendResponseCode(packageName, requestId, 0);
				sendPurchaseState(packageName, request.getLong("NONCE"), request.getStringArray("NOTIFY_IDS"));
			} else if ("RESTORE_TRANSACTIONS".equals(method)) {
				sendResponseCode(packageName, requestId, 0);
				if (!orders.isEmpty()) {
					sendPurchaseState(packageName, request.getLong("NONCE"), orders.keySet().toArray(new String[0]));
				}
			} else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
				sendResponseCode(packageName, requestId, 0);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// CHECK_BILLING_SUPPORTED needs no more than the answer.
		return response;
	}

	private void sendResponseCode(String packageName, long requestId, int code) {
		send(packageName, new Intent("com.android.vending.billing.RESPONSE_CODE")
				.putExtra("request_id", requestId).putExtra("response_code", code));
	}

	private void sendPurchaseState(String packageName, long nonce, String[] notifyIds) throws JSONException {
		JSONArray sent = new JSONArray();
		for (String id : notifyIds) {
			if (orders.containsKey(id)) {
				sent.put(orders.get(id));
			}
		}
		String signedData = new JSONObject().put("nonce", nonce).put("orders", sent).toString();
		// The signature is always empty in this stub, whereas the market signs inapp_signed_data
		// with a key whose public half the developer holds.
		send(packageName, new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
				.putExtra("inapp_signed_data", signedData).putExtra("inapp_signature", ""));
	}

	private void send(String packageName, Intent intent) {
		context.sendBroadcast(intent.setPackage(packageName));
	}
}
