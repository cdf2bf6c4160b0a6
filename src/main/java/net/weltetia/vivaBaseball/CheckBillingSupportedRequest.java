/*
 * Asks the market billing service whether in-app billing is supported and passes the yes/no answer
 * to PurchaseManager, all within one synchronous execute call.
 */
package net.weltetia.vivaBaseball;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingRequest {
	
	final BillingService service;
	
	public CheckBillingSupportedRequest(BillingService service){
		super(service, -1);
		this.service = service;
	}

	@Override
    protected long execute() throws RemoteException {
		Bundle request = makeRequestBundle("CHECK_BILLING_SUPPORTED");
		Bundle bundle = BillingService.marketService.sendBillingRequest(request);
    	ResponseCode responseCode = ResponseCode.RESULT_OK;
    	// Billing counts as supported only when the returned RESPONSE_CODE equals the ordinal of
    	// RESULT_OK in ResponseCode.
    	PurchaseManager.onBillingSupported(responseCode.ordinal() == bundle.getInt("RESPONSE_CODE"));
        return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
    }
}
