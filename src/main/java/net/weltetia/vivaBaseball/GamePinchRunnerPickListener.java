/*
 * Hands the index tapped in a runner list dialog to GameForm.onRunnerPicked, on the form given at
 * construction.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GamePinchRunnerPickListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GamePinchRunnerPickListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The picked runner index goes to onRunnerPicked.
        form.onRunnerPicked(which);
    }
}
