/*
 * Reads owner.selectedTeam when the click happens, not at construction, and passes it with the
 * owner to the static FormStats.openNewGameStats.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class NewestGameStatsListener implements DialogInterface.OnClickListener {
	final FormStats owner;

	NewestGameStatsListener(FormStats owner) {
		this.owner = owner;
	}

	/**
	 * Any button opens the stats of the newest game of the selected team.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		FormStats.openNewGameStats(this.owner, this.owner.selectedTeam);
	}
}
