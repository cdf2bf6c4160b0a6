/*
 * The check runs on every click, so a later click opens the game form once the edit screen reports
 * starting pitchers.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PitchByPitchButtonListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	PitchByPitchButtonListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	public void onClick(View v) {
		// The game form opens only when starting lineups exist; otherwise the pitcher error is
		// shown.
		if (edit.hasStartingPitchers()) {
			edit.openGameForm();
		} else {
			edit.showPitcherError();
		}
	}
}
