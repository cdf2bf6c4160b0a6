/*
 * Opens the FormItemPurchase screen from the Pref activity when the purchase preference is tapped,
 * and returns true to mark the click handled.
 */
package net.weltetia.vivaBaseball;

import android.content.Intent;
import android.preference.Preference;

final class PurchaseClickListener implements Preference.OnPreferenceClickListener {
	
	final Pref pref;
	
	PurchaseClickListener(Pref activity){
		pref = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(pref, FormItemPurchase.class);
		pref.startActivity(intent);
		return true;
	}
}
