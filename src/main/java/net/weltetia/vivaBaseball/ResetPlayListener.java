/*
 * Click handler tied to one FormBallCarrier; each click asks that form to reset its current play,
 * and nothing is kept here.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class ResetPlayListener implements android.view.View.OnClickListener {
    
	final FormBallCarrier carrier;

	ResetPlayListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(View view) {
        // Resets the play; the clicked view is not used.
        carrier.resetPlay();
    }
}
