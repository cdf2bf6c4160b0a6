/*
 * Lets a Binder subclass serve IMarketBillingService. The constructor registers the stub under
 * DESCRIPTOR, and asInterface returns either the local object or a proxy for a binder. onTransact
 * decodes call 1, invokes sendBillingRequest and writes the result back, and any other code goes
 * to Binder's default handling.
 */
package net.weltetia.vivaBaseball;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service-side base for IMarketBillingService. Subclasses supply sendBillingRequest, and this class
 * unpacks incoming parcels and calls it.
 */
public abstract class MarketBillingServiceStub extends Binder implements IMarketBillingService
{
	/** The token the market writes and enforces for this interface. */
	static final String DESCRIPTOR = "com.android.vending.billing.IMarketBillingService";

	public MarketBillingServiceStub()
	{
		// This registration is what lets queryLocalInterface return this object in the same
		// process.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IMarketBillingService asInterface(IBinder obj)
	{
		// A null binder yields null, not a proxy.
		if (obj == null)
		{
			return null;
		}
		// In the same process the binder is the stub itself, so calls go direct with no parceling.
		IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
		if (iface != null && iface instanceof IMarketBillingService)
		{
			return (IMarketBillingService)iface;
		}
		// Otherwise the binder is wrapped in a proxy, whose calls carry DESCRIPTOR for the
		// receiving side to check.
		return new MarketBillingServiceProxy(obj);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	// Transaction code: 1 sendBillingRequest
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;

			case 1:
				data.enforceInterface(DESCRIPTOR);
				// A bundle travels as a presence flag followed by its contents.
				Bundle _arg0 = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
				Bundle _result = this.sendBillingRequest(_arg0);
				// Written before the result, so the proxy's readException finds no error and then
				// reads the bundle flag.
				reply.writeNoException();
				if (_result != null)
				{
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				}
				else
				{
					reply.writeInt(0);
				}
				return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}
