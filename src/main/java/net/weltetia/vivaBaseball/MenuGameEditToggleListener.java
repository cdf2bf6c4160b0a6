package net.weltetia.vivaBaseball;

import android.view.View;

final class MenuGameEditToggleListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	MenuGameEditToggleListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	public void onClick(View v) {
		// The game form opens only when starting lineups exist; otherwise the pitcher error is
		// shown.
		if (edit.hasStartingLineups()) {
			edit.openGameForm();
		} else {
			edit.showPitcherError();
		}
	}
}
