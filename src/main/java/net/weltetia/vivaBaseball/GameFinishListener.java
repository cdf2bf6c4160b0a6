/*
 * Dialog button handler that calls finish on its GameForm for any button pressed.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameFinishListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameFinishListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        form.finish();
    }
}
