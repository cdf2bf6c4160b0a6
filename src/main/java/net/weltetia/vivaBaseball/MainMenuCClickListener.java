package net.weltetia.vivaBaseball;

import android.view.View;

final class MainMenuCClickListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	MainMenuCClickListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view opens the stats form.
	 */
	public void onClick(android.view.View v) {
		menu.startFormStats();
	}
}
