/*
 * Forwards every billing broadcast to BillingService by copying the intent and starting the
 * service with it, where onStartCommand handles it.
 */
package net.weltetia.vivaBaseball;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the market's billing broadcasts (IN_APP_NOTIFY, RESPONSE_CODE, PURCHASE_STATE_CHANGED)
 * and hands each to BillingService.
 */
public class BillingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The copy keeps the broadcast's action and extras, which handleCommand dispatches on;
		// only the target class changes.
		Intent command = new Intent(intent);
		command.setClass(context, BillingService.class);
		context.startService(command);
	}
}
