package net.weltetia.vivaBaseball;

import android.view.View;

final class MainMenuAClickListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	MainMenuAClickListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view opens the game list.
	 */
	public void onClick(android.view.View v) {
		menu.startGameList();
	}
}
