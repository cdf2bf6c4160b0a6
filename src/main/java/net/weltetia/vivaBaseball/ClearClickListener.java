package net.weltetia.vivaBaseball;

import android.view.View;

final class ClearClickListener implements android.view.View.OnClickListener {
    
	final FormBallCarrier carrier;

	ClearClickListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(View view) {
        // This click only opens the pickoff dialog.
        carrier.showPickoffDialog();
    }
}
