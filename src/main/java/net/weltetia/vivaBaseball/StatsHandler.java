/*
 * Every message reloads the owner's teams and then dismisses its progress dialog, whatever its
 * what value.
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;

final class StatsHandler extends Handler {
	final FormStats owner;

	StatsHandler(FormStats owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.owner.loadTeams();
		this.owner.progressDialog.dismiss();
	}
}
