/*
 * Relays a runner dialog's list choice to the form; all handling of the index happens in
 * GameForm.applyRunnerAction.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameRunnerActionListener implements DialogInterface.OnClickListener{
    final GameForm form;

    GameRunnerActionListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The chosen item index is passed unchanged to applyRunnerAction.
        form.applyRunnerAction(which);
    }
}
