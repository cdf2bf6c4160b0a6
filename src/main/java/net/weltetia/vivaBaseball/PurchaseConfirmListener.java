package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * Dialog button that submits the registration through the owner. Any exception is printed and
 * swallowed, so the click cannot crash the app.
 */
final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	final FormItemPurchase owner;

	PurchaseConfirmListener(FormItemPurchase owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			this.owner.submitRegistration();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
