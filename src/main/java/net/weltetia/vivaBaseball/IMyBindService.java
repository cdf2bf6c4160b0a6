/*
 * Declares the calls a client makes on the stats service across a binder, each able to throw
 * RemoteException. Stats requests return nothing, and their results reach registered
 * IMyServiceObserver callbacks.
 */
package net.weltetia.vivaBaseball;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMyBindService extends IInterface{
	
	String getServiceText() throws RemoteException;
    void requestBatterStats(String key) throws RemoteException;
    void requestDefensiveStats(String key) throws RemoteException;
    void refresh() throws RemoteException;
    void registerObserver(IMyServiceObserver so) throws RemoteException;
    void unregisterObserver(IMyServiceObserver so) throws RemoteException;

}
