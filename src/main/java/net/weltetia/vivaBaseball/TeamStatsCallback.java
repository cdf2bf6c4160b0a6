/*
 * Forwards service callbacks to the owner's updateHandler as messages: what 0 carries text, 1
 * batter stats and 2 defensive stats, with the payload in obj. They are therefore handled on the
 * handler's thread. Code 1 matches the case TeamBatterHandler handles.
 */
package net.weltetia.vivaBaseball;

import android.os.Message;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;
import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

final class TeamStatsCallback extends MyServiceObserverStub {
	final FormTeamStats owner;

	TeamStatsCallback(FormTeamStats owner) {
		this.owner = owner;
	}

	@Override
	public final void onText(String text) {
		Message msg = this.owner.updateHandler.obtainMessage(0, text);
		this.owner.updateHandler.sendMessage(msg);
	}

	@Override
	public final void onBatterStats(StatsTeamBatter stats) {
		Message msg = this.owner.updateHandler.obtainMessage(1, stats);
		this.owner.updateHandler.sendMessage(msg);
	}

	@Override
	public final void onDefensiveStats(StatsTeamDefensive stats) {
		Message msg = this.owner.updateHandler.obtainMessage(2, stats);
		this.owner.updateHandler.sendMessage(msg);
	}
}
