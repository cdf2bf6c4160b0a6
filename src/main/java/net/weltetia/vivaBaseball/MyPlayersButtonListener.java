/*
 * Binds a view click to MenuGameEdit.openMyPlayers, on the edit screen kept from construction.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class MyPlayersButtonListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	MyPlayersButtonListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click calls openMyPlayers.
	 */
	public void onClick(View v) {
		edit.openMyPlayers();
	}
}
