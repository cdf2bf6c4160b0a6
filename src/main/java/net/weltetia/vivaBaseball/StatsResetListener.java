package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class StatsResetListener implements DialogInterface.OnClickListener {
	final FormStats owner;

	StatsResetListener(FormStats owner) {
		this.owner = owner;
	}

	/**
	 * Any button reruns team selection with the currently selected team.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		FormStats.onTeamSelected(this.owner, this.owner.selectedTeam);
	}
}
