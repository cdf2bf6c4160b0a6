/*
 * Routes a list-dialog tap to FormBallCarrier.placeBatterOn with the raw item index, so only that
 * method gives the dialog's item order its meaning.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BatterRunnerClickListener implements DialogInterface.OnClickListener {
    
	final FormBallCarrier carrier;

	BatterRunnerClickListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
    	// Passes the tapped item index on unchanged.
    	carrier.placeBatterOn(i);
    }
}
