/*
 * Wraps a remote IBinder as IMarketBillingService, writing each request in the layout that
 * MarketBillingServiceStub.onTransact reads back.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side IMarketBillingService for the market's binder in another process. The call marshals
 * the request bundle, transacts, and rethrows any exception the market reported.
 */
final class MarketBillingServiceProxy implements IMarketBillingService
{
	private IBinder remote;

	MarketBillingServiceProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) throws RemoteException
	{
		// Both parcels come from the pool and are recycled in finally, even when transact or
		// readException throws.
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		Bundle result;
		try
		{
			data.writeInterfaceToken(MarketBillingServiceStub.DESCRIPTOR);
			if (request != null)
			{
				// The 1 or 0 flag tells the receiver whether a bundle follows; a null request
				// sends only 0.
				data.writeInt(1);
				request.writeToParcel(data, 0);
			}
			else
			{
				data.writeInt(0);
			}
			// Code 1 is sendBillingRequest, and flags 0 makes the call wait for the reply.
			remote.transact(1, data, reply, 0);
			reply.readException();
			result = (reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(reply) : null;
		}
		finally
		{
			reply.recycle();
			data.recycle();
		}
		return result;
	}
}
