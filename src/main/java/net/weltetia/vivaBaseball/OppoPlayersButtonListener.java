/*
 * Forwards each click on its view to openOppoPlayers of the MenuGameEdit passed in.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class OppoPlayersButtonListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	OppoPlayersButtonListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click calls openOppoPlayers.
	 */
	public void onClick(View v) {
		edit.openOppoPlayers();
	}
}
