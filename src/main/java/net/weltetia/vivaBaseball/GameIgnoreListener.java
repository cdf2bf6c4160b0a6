package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameIgnoreListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameIgnoreListener(GameForm form) {
        this.form = form;
    }

    /**
     * Empty; the button only closes the dialog.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
