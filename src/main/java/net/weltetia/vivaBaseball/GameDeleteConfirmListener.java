package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameDeleteConfirmListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameDeleteConfirmListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button undoes the last record; any other button just closes.
        if (which == AlertDialog.BUTTON_POSITIVE) {
            GameForm.rollbackAction(form);
        }
    }
}
