/*
 * Closes the carrier by calling its finishActivity when the view this listener is attached to is
 * clicked.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class EndActionClickListener implements android.view.View.OnClickListener {

	final FormBallCarrier carrier;

    EndActionClickListener(FormBallCarrier carrier) {
        this.carrier = carrier;
    }

    @Override
    public final void onClick(View view) {
        carrier.finishActivity();
    }
}
