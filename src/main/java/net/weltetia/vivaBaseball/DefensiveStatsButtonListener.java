/*
 * Holds its FormTeamStats from construction and forwards every click, whatever the view, to that
 * form's openDefensiveStats.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

/**
 * Refresh button: opens the defensive stats view through the owner.
 */
final class DefensiveStatsButtonListener implements View.OnClickListener {
	final FormTeamStats owner;

	DefensiveStatsButtonListener(FormTeamStats owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.openDefensiveStats();
	}
}
