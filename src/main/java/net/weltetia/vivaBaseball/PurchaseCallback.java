/*
 * Billing callbacks for FormItemPurchase. Request responses are only logged. A purchase result
 * updates the owned set, the spinner and the cursor. A successful restore marks the database as
 * initialized in preferences. Billing support decides whether buying is enabled.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

final class PurchaseCallback extends PurchaseObserverBase {
	final FormItemPurchase form;

	public PurchaseCallback(FormItemPurchase form, Handler handler) {
		super(form, handler);
		this.form = form;
	}

	@Override
	public final void onRequestResponse(PurchaseRequest request, ResponseCode code) {
		if (code == ResponseCode.RESULT_OK) {
			FormItemPurchase.logPurchase(request.sku, "sending purchase request");
		} else if (code == ResponseCode.RESULT_USER_CANCELED) {
			FormItemPurchase.logPurchase(request.sku, "dismissed purchase dialog");
		} else {
			FormItemPurchase.logPurchase(request.sku, "request purchase returned " + code);
		}

	}

	@Override
	public final void onPurchaseResult(PurchaseState state, String productId, String developerPayload, String orderId) {
		// When a payload is present, it is logged on a second, tab-indented line after the state.
		if (developerPayload == null) {
			FormItemPurchase.logPurchase(productId, state.toString());
		} else {
			FormItemPurchase.logPurchase(productId, state + "\n\t" + developerPayload);
		}
		if (state == PurchaseState.PURCHASED) {
			this.form.ownedIds.add(productId);
			// Only upgrade_license also stores the order id and asks the user to register it.
			if (productId.equals("upgrade_license")) {
				this.form.saveOrderId(orderId);
				this.form.showRegistrationDialog(productId, orderId);
			}
		}
		// This runs for every state, so the spinner and the owned-items cursor refresh even when
		// nothing was added.
		this.form.itemAdapter.setPurchasedIds(this.form.ownedIds);
		this.form.ownedCursor.requery();
	}

	@Override
	public final void onRestoreResponse(ResponseCode code) {
		if (code == ResponseCode.RESULT_OK) {
			SharedPreferences sp = this.form.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			// The flag is written only on RESULT_OK; a failed restore leaves it unchanged.
			ed.putBoolean("db_initialized", true);
			ed.commit();
		}
	}

	@Override
	public final void onBillingSupported(boolean supported) {
		if (supported) {
			FormItemPurchase.restoreDatabaseIfNeeded(this.form);
			this.form.buyButton.setEnabled(true);
		} else {
			// Without billing support, the buy button is not enabled here and dialog id 2 is shown
			// instead.
			this.form.showDialog(2);
		}
	}
}
