/*
 * Wires a view click to FormHelp.onSendClicked, on the owner kept from construction.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

/**
 * Send button: delegates to the owner's onSendClicked.
 */
final class HelpSendListener implements View.OnClickListener {
	final FormHelp owner;

	HelpSendListener(FormHelp owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.onSendClicked();
	}
}
