/*
 * Connects a dialog's buttons to MainMenu.startItemPurchase, keeping only the menu reference it
 * was built with.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BackupNoticeListener implements DialogInterface.OnClickListener {
	
	final MainMenu menu;
	
	BackupNoticeListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * which is never checked, so every button starts the purchase.
	 */
	public void onClick(DialogInterface dialog, int which) {
		menu.startItemPurchase();
	}
}
