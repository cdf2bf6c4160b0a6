package net.weltetia.vivaBaseball;

import android.view.View;

final class MenuGameEditDClickListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	MenuGameEditDClickListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click calls openMyPlayers.
	 */
	public void onClick(View v) {
		edit.openMyPlayers();
	}
}
