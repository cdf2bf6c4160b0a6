/*
 * Binds a view click to MainMenu.startGameList; its only state is the menu reference passed in.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameListButtonListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	GameListButtonListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view opens the game list.
	 */
	public void onClick(android.view.View v) {
		menu.startGameList();
	}
}
