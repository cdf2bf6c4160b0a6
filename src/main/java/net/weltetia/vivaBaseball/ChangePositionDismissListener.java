/*
 * Dialog button handler with an empty onClick: it stores the owner but runs no code of its own.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class ChangePositionDismissListener implements DialogInterface.OnClickListener {
	final FormChangePosition owner;

	ChangePositionDismissListener(FormChangePosition owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
