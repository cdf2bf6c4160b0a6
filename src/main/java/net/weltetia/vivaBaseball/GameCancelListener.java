/*
 * Cancel handler for a dialog: cancelling it clears the GameForm's pending action through
 * clearAction.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameCancelListener implements DialogInterface.OnCancelListener {
    final GameForm form;

    GameCancelListener(GameForm form) {
        this.form = form;
    }

    public final void onCancel(DialogInterface dialog) {
        form.clearAction();
    }
}
