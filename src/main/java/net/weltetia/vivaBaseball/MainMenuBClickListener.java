package net.weltetia.vivaBaseball;

import android.view.View;

final class MainMenuBClickListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	MainMenuBClickListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view starts game data input.
	 */
	public void onClick(android.view.View v) {
		menu.startGameDataInput();
	}
}
