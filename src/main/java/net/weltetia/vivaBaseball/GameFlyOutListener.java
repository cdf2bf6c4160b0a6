/*
 * Passes the item picked in a dialog to the static GameForm.recordFlyOut, together with the form
 * kept from construction.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameFlyOutListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameFlyOutListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The selected item index is handed to recordFlyOut unchanged.
        GameForm.recordFlyOut(form, which);
    }
}
