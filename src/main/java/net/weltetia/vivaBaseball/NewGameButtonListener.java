/*
 * Forwards a view click to MainMenu.startGameDataInput; its only state is the menu reference.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class NewGameButtonListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	NewGameButtonListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view starts game data input.
	 */
	public void onClick(android.view.View v) {
		menu.startGameDataInput();
	}
}
