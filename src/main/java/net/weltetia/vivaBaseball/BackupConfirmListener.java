/*
 * Dialog click handler that asks the owning MainMenu to export team data, but only when the
 * pressed button is DialogInterface.BUTTON1.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BackupConfirmListener implements DialogInterface.OnClickListener {
	
	final MainMenu menu;
	
	BackupConfirmListener(MainMenu menu){
		this.menu = menu;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only BUTTON1 exports team data; other buttons do nothing here.
		if (which == DialogInterface.BUTTON1) {
			menu.exportTeamData();
		}
	}
}
