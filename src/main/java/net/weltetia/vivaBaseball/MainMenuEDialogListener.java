package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class MainMenuEDialogListener implements DialogInterface.OnClickListener {
	
	final MainMenu menu;
	
	MainMenuEDialogListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * which is never checked, so every button starts the purchase.
	 */
	public void onClick(DialogInterface dialog, int which) {
		menu.startItemPurchase();
	}
}
