/*
 * Client-side Binder proxy for the observer interface. Each call writes the interface token and
 * its arguments into a Parcel, sends them as a transaction with its own code (1 text, 2 batter
 * stats, 3 defensive stats), and rethrows any exception the remote side wrote into the reply. Both
 * parcels are recycled in finally blocks even when the transaction throws.
 */
package net.weltetia.vivaBaseball;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;
import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

final class ServiceObserverProxy implements IMyServiceObserver {

	private IBinder binder;

	ServiceObserverProxy(IBinder binder) {
		this.binder = binder;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}

	@Override
	public final void onText(String text) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("net.weltetia.vivaBaseball.MyServiceObserver");
			_data.writeString(text);
			// Flags 0 makes a two-way call that waits for the reply; the code must match the
			// receiving side's dispatch.
			binder.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void onBatterStats(StatsTeamBatter stats) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("net.weltetia.vivaBaseball.MyServiceObserver");
			// A leading 1 or 0 tells the receiver whether a stats object follows, so null arrives
			// as null.
			if (null != stats) {
				_data.writeInt(1);
				stats.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			binder.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public final void onDefensiveStats(StatsTeamDefensive stats) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("net.weltetia.vivaBaseball.MyServiceObserver");
			if (null != stats) {
				_data.writeInt(1);
				stats.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
			binder.transact(3, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

}
