/*
 * Click handler that passes the press straight to the owning form's resetState and keeps no state.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class ChangePositionCancelListener implements View.OnClickListener {
	final FormChangePosition owner;

	ChangePositionCancelListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.resetState();
	}
}
