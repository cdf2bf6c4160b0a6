/*
 * Forwards the index chosen in a dialog list to GameForm.applyFieldingAction, on the form given at
 * construction.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameFurinigeListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameFurinigeListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The item index goes to applyFieldingAction, so it must follow the dialog list order.
        form.applyFieldingAction(which);
    }
}
