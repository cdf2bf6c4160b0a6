/*
 * Click handler that passes the press straight to the owning form's saveChanges and keeps no
 * state.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class ChangePositionOkListener implements View.OnClickListener {
	final FormChangePosition owner;

	ChangePositionOkListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.saveChanges();
	}
}
