/*
 * Client-side IMyBindService that turns each call into a binder transaction on the remote object.
 * Every method obtains a request and reply Parcel, writes the interface token and any argument,
 * calls transact with that method's code, then reads back any exception the service reported.
 * Codes and argument order must match the switch in MyBindServiceStub.onTransact, or the service
 * reads the wrong fields. Parcels are recycled in finally, so they return to the pool even when
 * transact throws.
 */
package net.weltetia.vivaBaseball;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class MyBindServiceProxy implements IMyBindService
{
    /**
     * Binder of the service object; asBinder hands it back so the same connection can be reused or
     * compared.
     */
    private IBinder remote;

    MyBindServiceProxy(IBinder remote)
    {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return remote;
    }

    @Override
    public String getServiceText() throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try
        {
            // Checked by enforceInterface on the receiving side; it must equal the descriptor
            // given to attachInterface in MyBindServiceStub.
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            // Flag 0 makes this a two-way call that blocks until the service's onTransact returns
            // and fills reply.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply; it must run before
            // readString, because the exception header comes first.
            reply.readException();
            result = reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    @Override
    public void requestBatterStats(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            // The key is the only argument, read back with readString on the stub side.
            data.writeString(key);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public void requestDefensiveStats(String key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            data.writeString(key);
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public void refresh() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public void registerObserver(IMyServiceObserver so)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            // A null observer is sent as a null binder, which the stub's asInterface turns back
            // into null.
            data.writeStrongBinder((so != null) ? so.asBinder() : null);
            remote.transact(5, data, reply, 0);
            reply.readException();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
    
    @Override
    public void unregisterObserver(IMyServiceObserver so) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("net.weltetia.vivaBaseball.MyBindService");
            data.writeStrongBinder((so != null) ? so.asBinder() : null);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
