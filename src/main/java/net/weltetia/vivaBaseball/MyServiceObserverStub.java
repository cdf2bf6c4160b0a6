/*
 * Client-side binder base that receives observer callbacks from the service and calls the matching
 * IMyServiceObserver method on its subclass. asInterface gives the service either the local object
 * or a ServiceObserverProxy for a remote client. For stats callbacks the parcel holds an int
 * presence flag before the object: zero means null, and any other value means a record follows,
 * rebuilt through the type's CREATOR.
 */
package net.weltetia.vivaBaseball;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;
import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

public abstract class MyServiceObserverStub extends Binder implements IMyServiceObserver {
	
	public MyServiceObserverStub()
    {
        // Lets queryLocalInterface in asInterface return this object when service and observer
        // share a process.
        this.attachInterface(this, "net.weltetia.vivaBaseball.MyServiceObserver");
    }
	
	public static IMyServiceObserver asInterface(IBinder obj)
    {
        if ((obj == null)) {
            return null;
        }
        // Null for a binder from another process, which then gets wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface("net.weltetia.vivaBaseball.MyServiceObserver");
        if (((iin != null) && (iin instanceof IMyServiceObserver))) {
            return ((IMyServiceObserver) iin);
        }
        return new ServiceObserverProxy(obj);
    }

	@Override
	public IBinder asBinder() {
		return this;
	}

	// Transaction codes: 1 onText, 2 onBatterStats, 3 onDefensiveStats
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {

		case INTERFACE_TRANSACTION: {
			reply.writeString("net.weltetia.vivaBaseball.MyServiceObserver");
			return true;
		}

		case 1: {
			data.enforceInterface("net.weltetia.vivaBaseball.MyServiceObserver");
			String _arg0;
			_arg0 = data.readString();
			this.onText(_arg0);
			reply.writeNoException();
			return true;
		}
		
		case 2: {
			data.enforceInterface("net.weltetia.vivaBaseball.MyServiceObserver");
			StatsTeamBatter _arg0;
			// A sender that leaves out the flag makes this read take the record's first int as the
			// flag.
			if ((0 != data.readInt())) {
				_arg0 = StatsTeamBatter.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onBatterStats(_arg0);
			reply.writeNoException();
			return true;
		}
		
		case 3: {
			data.enforceInterface("net.weltetia.vivaBaseball.MyServiceObserver");
			StatsTeamDefensive _arg0;
			if ((0 != data.readInt())) {
				_arg0 = StatsTeamDefensive.CREATOR.createFromParcel(data);
			} else {
				_arg0 = null;
			}
			this.onDefensiveStats(_arg0);
			reply.writeNoException();
			return true;
		}
		
		}
		
		// Codes other than these fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
