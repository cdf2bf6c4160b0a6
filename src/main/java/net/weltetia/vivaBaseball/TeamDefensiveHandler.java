/*
 * Acts only on a what of 2, the defensive-stats code. It dismisses and clears the shared loading
 * dialog if one is still set, then shows msg.obj as defensive stats.
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;

import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

final class TeamDefensiveHandler extends Handler {
	final FormTeamStatsDefensive owner;

	TeamDefensiveHandler(FormTeamStatsDefensive owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				if (FormTeamStatsDefensive.loadingDialog != null) {
					FormTeamStatsDefensive.loadingDialog.dismiss();
					FormTeamStatsDefensive.clearLoadingDialog();
				}
				this.owner.showDefensiveStats((StatsTeamDefensive)msg.obj);
		}
	}
}
