/*
 * Confirms an undo: pressing the positive button calls the static GameForm.rollbackAction on the
 * form passed at construction.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameUndoConfirmListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameUndoConfirmListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button undoes the last record; any other button just closes.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            GameForm.rollbackAction(form);
        }
    }
}
