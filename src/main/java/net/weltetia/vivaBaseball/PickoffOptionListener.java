/*
 * Holds the FormBallCarrier passed at construction as the target of every click on the bound view.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PickoffOptionListener implements android.view.View.OnClickListener {
    
	final FormBallCarrier carrier;

	PickoffOptionListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(View view) {
        // This click only opens the pickoff dialog.
        carrier.showPickoffDialog();
    }
}
