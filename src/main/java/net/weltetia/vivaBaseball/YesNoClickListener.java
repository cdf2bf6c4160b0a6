/*
 * Forwards a dialog choice to confirmAdvance; only a which value of 0 counts as yes, so any other
 * item or button constant passes false.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class YesNoClickListener implements DialogInterface.OnClickListener {

	final FormBallCarrier carrier;

	YesNoClickListener(FormBallCarrier batteryCarrier) {
        carrier = batteryCarrier;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        boolean ok = which == 0;
        carrier.confirmAdvance(ok);
    }
}
