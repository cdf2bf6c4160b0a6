/*
 * Records the dialog answer in owner.gameEnded, which is true only for the positive button, and
 * then rebuilds the share text.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class LiveGameEndListener implements DialogInterface.OnClickListener {
	final FormLive owner;

	LiveGameEndListener(FormLive owner) {
		this.owner = owner;
	}

	/**
	 * Share text is rebuilt whichever button closed the dialog.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		if (id == DialogInterface.BUTTON_POSITIVE) {
			this.owner.gameEnded = true;
		} else {
			this.owner.gameEnded = false;
		}
		this.owner.buildShareText();
	}
}
