/*
 * Click handler that calls the owner's showAddPlayerDialog, so this button opens the add-player
 * dialog.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class ChangePositionResetListener implements View.OnClickListener {
	final FormChangePosition owner;

	ChangePositionResetListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.showAddPlayerDialog();
	}
}
