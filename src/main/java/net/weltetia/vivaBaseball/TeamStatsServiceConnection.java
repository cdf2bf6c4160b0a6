/*
 * On connect, stores the service interface, registers the owner's callback, and requests batter
 * stats for the owner's team. On disconnect, it drops the reference, so statsService is null until
 * the next connect.
 */
package net.weltetia.vivaBaseball;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

final class TeamStatsServiceConnection implements ServiceConnection {
	final FormTeamStats owner;

	TeamStatsServiceConnection(FormTeamStats owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		this.owner.statsService = MyBindServiceStub.asInterface(service);
		try {
			this.owner.statsService.registerObserver(this.owner.dataCallback);
		} catch (RemoteException e) {}
		try {
			this.owner.statsService.requestBatterStats(this.owner.teamName);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.owner.statsService = null;
	}
}
