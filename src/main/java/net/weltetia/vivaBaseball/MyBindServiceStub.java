/*
 * Service-side binder base that unpacks incoming transactions and calls the matching
 * IMyBindService method, which MyBindServiceImpl supplies. asInterface gives a caller either the
 * local object itself, when caller and service share a process, or a MyBindServiceProxy that sends
 * transactions. onTransact reads arguments in the order the proxy writes them and writes a
 * no-exception header before any result.
 */
package net.weltetia.vivaBaseball;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MyBindServiceStub extends Binder implements IMyBindService
{
    public MyBindServiceStub()
    {
        // Registers this object under the descriptor so queryLocalInterface in asInterface finds
        // it for same-process callers.
        this.attachInterface(this, "net.weltetia.vivaBaseball.MyBindService");
    }

    public static IMyBindService asInterface(IBinder obj)
    {
        if (obj == null)
        {
            return null;
        }
        // Non-null only for a local binder that attached this descriptor; a remote binder yields
        // null and falls through to the proxy.
        IInterface iface = obj.queryLocalInterface("net.weltetia.vivaBaseball.MyBindService");
        if (iface != null && iface instanceof IMyBindService)
        {
            return (IMyBindService)iface;
        }
        return new MyBindServiceProxy(obj);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    // Transaction codes: 1 getServiceText, 2 requestBatterStats, 3 requestDefensiveStats,
    // 4 refresh, 5 registerObserver, 6 unregisterObserver
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        IMyServiceObserver _arg0;
        switch (code)
        {
            // Answers the framework's descriptor query with the same string attachInterface used.
            case INTERFACE_TRANSACTION:
                reply.writeString("net.weltetia.vivaBaseball.MyBindService");
                return true;

            case 1:
                // Throws SecurityException when the caller's token differs, before any argument is
                // read.
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                String _result = this.getServiceText();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
                
            case 2:
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                String _key1 = data.readString();
                this.requestBatterStats(_key1);
                reply.writeNoException();
                return true;
                
            case 3:
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                String _key2 = data.readString();
                this.requestDefensiveStats(_key2);
                reply.writeNoException();
                return true;
                
            case 4:
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                this.refresh();
                reply.writeNoException();
                return true;

            case 5:
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                // Wraps the received binder as a local or proxied observer; a null binder gives
                // null, which is passed on to registerObserver as is.
                _arg0 = MyServiceObserverStub.asInterface(data
                        .readStrongBinder());
                this.registerObserver(_arg0);
                reply.writeNoException();
                return true;

            case 6:
                data.enforceInterface("net.weltetia.vivaBaseball.MyBindService");
                _arg0 = MyServiceObserverStub.asInterface(data.readStrongBinder());
                this.unregisterObserver(_arg0);
                reply.writeNoException();
                return true;
        }
        // Other codes go to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }

}
