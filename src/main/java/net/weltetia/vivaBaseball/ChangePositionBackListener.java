/*
 * Click handler that passes the press straight to the owning form's cancelChanges and keeps no
 * state.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class ChangePositionBackListener implements View.OnClickListener {
	final FormChangePosition owner;

	ChangePositionBackListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.cancelChanges();
	}
}
