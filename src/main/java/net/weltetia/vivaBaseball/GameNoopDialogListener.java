/*
 * Dialog button handler whose click does nothing, so a button can be wired without any effect on
 * the form.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameNoopDialogListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameNoopDialogListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
