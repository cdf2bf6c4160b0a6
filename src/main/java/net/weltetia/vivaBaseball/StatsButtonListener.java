/*
 * Click handler tied to one MainMenu; any click opens the stats form.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class StatsButtonListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	StatsButtonListener(MainMenu menu){
		this.menu = menu;
	}

	/**
	 * Any click on the bound view opens the stats form.
	 */
	public void onClick(android.view.View v) {
		menu.startFormStats();
	}
}
