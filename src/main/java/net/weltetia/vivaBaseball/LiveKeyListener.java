/*
 * Runs FormLive.updateCount on every key event, down and up alike. It returns false, so the view
 * still handles the key.
 */
package net.weltetia.vivaBaseball;

import android.view.KeyEvent;
import android.view.View;

final class LiveKeyListener implements View.OnKeyListener {
	final FormLive owner;

	LiveKeyListener(FormLive owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		FormLive.updateCount(this.owner);
		return false;
	}
}
