/*
 * Callers and the service side exchange requests and replies only as Bundles through this
 * interface.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the market's billing service (v2). Its one method maps to transaction code
 * 1, shared by MarketBillingServiceStub and MarketBillingServiceProxy.
 */
public interface IMarketBillingService extends IInterface {

	/**
	 * Through the proxy the result is null when the reply carries no bundle.
	 */
	Bundle sendBillingRequest(Bundle request) throws RemoteException;

}
