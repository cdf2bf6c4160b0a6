/*
 * Base for screens that receive billing callbacks. The constructor looks up, by reflection, a
 * public startIntentSender method on the activity's class; startIntent launches the purchase
 * PendingIntent through it. postResponse moves a purchase result onto the handler's thread, where
 * a PurchaseResponseRunnable calls onPurchaseResult. Subclasses supply the four callbacks.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import java.lang.reflect.Method;

public abstract class PurchaseObserverBase {
	
	/**
	 * Matches Activity.startIntentSender(IntentSender, Intent, int flagsMask, int flagsValues, int
	 * extraFlags).
	 */
	private static final Class[] START_INTENT_SENDER_SIG;
	
	static {
        START_INTENT_SENDER_SIG = new Class[] { IntentSender.class, Intent.class, 
        	int.class, int.class, int.class };
    }
	
	private final Handler handler;
	private final Activity activity;
	private Method startIntentSenderMethod;
	/**
	 * One array is reused for every reflective call; each startIntent overwrites all five slots
	 * before invoking.
	 */
	private Object[] invokeArgs;
	
	public PurchaseObserverBase(Activity activityContext, Handler handle) {
		invokeArgs = new Object[5];
		activity = activityContext;
		handler = handle;
		// getMethod finds public methods only, inherited ones included; either lookup failure
		// leaves the method null.
		try {
			startIntentSenderMethod = activity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
		} catch(SecurityException e) {
			startIntentSenderMethod = null;
		} catch(NoSuchMethodException e) {
			startIntentSenderMethod = null;
		}
	}
	
	// Uses the activity's startIntentSender when available, otherwise sends the PendingIntent directly.
	final void startIntent(PendingIntent pendingIntent, Intent intent) {
		if (startIntentSenderMethod != null)
		{
			try {
				invokeArgs[0] = pendingIntent.getIntentSender();
				invokeArgs[1] = intent;
				// Zero for the flags mask, flag values and extra flags leaves the intent's flags
				// unchanged.
				invokeArgs[2] = 0;
				invokeArgs[3] = 0;
				invokeArgs[4] = 0;
				startIntentSenderMethod.invoke(activity, invokeArgs);
			} catch (Exception e) {
				Log.e("PurchaseObserver", "error starting activity", e);
			}
			// A failure on the reflective path is logged and not retried through send.
			return;
		}
		try {
			pendingIntent.send(activity, 0, intent);
			return;
		} catch (android.app.PendingIntent.CanceledException e) {
			Log.e("PurchaseObserver", "error starting activity", e);
		}
	}
	
	public abstract void onRestoreResponse(ResponseCode responsecode);
    
    public abstract void onRequestResponse(PurchaseRequest purchaseRequest, ResponseCode responsecode);
    
    public abstract void onPurchaseResult(PurchaseState purchasestate, String productId, String developerPayload, String orderId);
    
    public abstract void onBillingSupported(boolean flag);
    
    final void postResponse(PurchaseState purchasestate, String productId, int quantity, long purchaseTime, String developerPayload, String orderId) {
		// The runnable runs on the thread that owns the handler's looper, so a handler made on the
		// main thread lets onPurchaseResult touch the UI.
		handler.post(new PurchaseResponseRunnable(this, purchasestate, productId, quantity, purchaseTime, developerPayload, orderId));
	}

}
