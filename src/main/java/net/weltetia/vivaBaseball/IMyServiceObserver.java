/*
 * Callbacks the service pushes to registered clients: a text string, team batter stats or team
 * defensive stats. MyServiceHandler calls them, and MyServiceObserverStub unpacks them from binder
 * transactions.
 */
package net.weltetia.vivaBaseball;

import android.os.IInterface;
import android.os.RemoteException;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;
import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

public interface IMyServiceObserver extends IInterface{
	
	void onText(String str) throws RemoteException;
    void onBatterStats(StatsTeamBatter qsd) throws RemoteException;
    void onDefensiveStats(StatsTeamDefensive qsd) throws RemoteException;

}
