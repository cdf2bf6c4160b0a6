package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class RunnerClickListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

	RunnerClickListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	// Passes the tapped item index on unchanged.
    	carrier.placeBatterOn(i);
    }
}
