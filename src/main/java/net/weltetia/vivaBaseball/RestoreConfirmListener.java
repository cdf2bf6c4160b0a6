/*
 * Answers MainMenu's restore confirmation dialog. Only the positive button starts
 * MainMenu.startRecovery, and the dialog itself is not touched here.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
	
	final MainMenu menu;
	
	RestoreConfirmListener(MainMenu menu){
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON1 starts recovery; other buttons do nothing here.
		if (which == DialogInterface.BUTTON1) {
			menu.startRecovery();
		}
	}
}
