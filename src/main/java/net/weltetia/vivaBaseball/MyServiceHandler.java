/*
 * Runs on the handler's thread and turns message codes into broadcasts to every observer in
 * MyService.callbacks: 0 sends fixed text, 1 the cached batter stats, 2 the cached defensive
 * stats. The stats are read when the message is handled, not when it was posted. Each broadcast is
 * bracketed by beginBroadcast and finishBroadcast, which must stay paired.
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

final class MyServiceHandler extends Handler {
	
	final MyService service;
	
	MyServiceHandler(MyService service){
		this.service = service;
	}

	@Override
    public void handleMessage(Message msg) {
        // Any other what value passes through with no effect.
        switch (msg.what) {
            case 0:
                // beginBroadcast returns how many observers are in this round; getBroadcastItem is
                // valid only for indexes below it.
                int countText = service.callbacks.beginBroadcast();
                for (int i = 0; i < countText; i++) {
                    // A RemoteException from one observer is swallowed so the remaining observers
                    // still get the call.
                    try {
                        ((IMyServiceObserver)service.callbacks.getBroadcastItem(i)).onText("This is the text provided by MyService.");
                    } catch (RemoteException e) {
                    }
                }
                service.callbacks.finishBroadcast();
                break;
            case 1:
                int countBatter = service.callbacks.beginBroadcast();
                for (int i = 0; i < countBatter; i++) {
                    try {
                        ((IMyServiceObserver)service.callbacks.getBroadcastItem(i)).onBatterStats(service.batterStats);
                    } catch (RemoteException e) {
                    }
                }
                service.callbacks.finishBroadcast();
                break;
            case 2:
                int countDefensive = service.callbacks.beginBroadcast();
                for (int i = 0; i < countDefensive; i++) {
                    try {
                        ((IMyServiceObserver)service.callbacks.getBroadcastItem(i)).onDefensiveStats(service.defensiveStats);
                    } catch (RemoteException e) {
                    }
                }
                service.callbacks.finishBroadcast();
                break;
        }
    }
}
