/*
 * Dialog button handler that dismisses the dialog it belongs to, whichever button was pressed.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameDismissListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameDismissListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
