package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class LiveDialogListener implements DialogInterface.OnClickListener {
	final FormLive owner;

	LiveDialogListener(FormLive owner) {
		this.owner = owner;
	}

	/**
	 * Share text is rebuilt whichever button closed the dialog.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// -1 is the positive button
		if (id == -1) {
			this.owner.gameEnded = true;
		} else {
			this.owner.gameEnded = false;
		}
		this.owner.buildShareText();
	}
}
