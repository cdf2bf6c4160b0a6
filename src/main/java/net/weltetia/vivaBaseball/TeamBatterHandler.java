/*
 * Acts only on a what of 1. It dismisses and clears the shared loading dialog if one is still set,
 * then shows msg.obj as team batter stats. Other messages are ignored.
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;

final class TeamBatterHandler extends Handler {
	final FormTeamStats owner;

	TeamBatterHandler(FormTeamStats owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				if (FormTeamStats.loadingDialog != null) {
					FormTeamStats.loadingDialog.dismiss();
					FormTeamStats.clearLoadingDialog();
				}
			this.owner.showBatterStats((StatsTeamBatter)msg.obj);
		}
	}
}
