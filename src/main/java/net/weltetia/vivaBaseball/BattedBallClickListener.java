/*
 * Dialog item listener that hands the chosen item's index to FormBallCarrier.handleBattedBall,
 * which decides what that choice means.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BattedBallClickListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

    BattedBallClickListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	// Passes the tapped item index on unchanged.
    	carrier.handleBattedBall(i);
    }
}
