package net.weltetia.vivaBaseball;

import android.view.View;

final class SubmitClickListener implements android.view.View.OnClickListener {
    
	final FormBallCarrier carrier;

	SubmitClickListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(View view) {
        // Resets the play; the clicked view is not used.
        carrier.resetPlay();
    }
}
