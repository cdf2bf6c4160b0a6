package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class SwingResultClickListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

    SwingResultClickListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	// Passes the tapped item index on unchanged.
    	carrier.handleError(i);
    }
}
