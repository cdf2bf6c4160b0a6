/*
 * Routes a click on the bound view to FormLive.sendPost, on the owner kept from construction.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

/**
 * Start button: delegates to the owner's sendPost.
 */
final class LiveSendListener implements View.OnClickListener {
	final FormLive owner;

	LiveSendListener(FormLive owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.sendPost();
	}
}
