package net.weltetia.vivaBaseball;

import android.view.View;

/**
 * Refresh button: opens the defensive stats view through the owner.
 */
final class TeamStatsRefreshListener implements View.OnClickListener {
	final FormTeamStats owner;

	TeamStatsRefreshListener(FormTeamStats owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.openDefensiveStats();
	}
}
