/*
 * Handles a yes/no dialog about an intentional walk. It passes batterCaught with the form to the
 * static GameForm.applyWalkAdvance, then calls refreshScreen, so the screen shows the advance just
 * applied.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameIntentionalWalkListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameIntentionalWalkListener(GameForm form) {
        this.form = form;
    }

    /**
     * Positive means an intentional walk, and any other button means not. The screen refreshes
     * after the walk is recorded either way.
     */
    public final void onClick(DialogInterface dialog, int which) {
        boolean batterCaught = false;
        if (which == AlertDialog.BUTTON_POSITIVE) {
            batterCaught = true;
            GameForm.applyWalkAdvance(form, batterCaught);
        } else {
            GameForm.applyWalkAdvance(form, batterCaught);
        }
        form.refreshScreen();
    }
}
