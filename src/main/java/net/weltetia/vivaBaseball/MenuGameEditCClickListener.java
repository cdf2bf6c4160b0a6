package net.weltetia.vivaBaseball;

import android.view.View;

final class MenuGameEditCClickListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	MenuGameEditCClickListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click calls openOppoPlayers.
	 */
	public void onClick(View v) {
		edit.openOppoPlayers();
	}
}
