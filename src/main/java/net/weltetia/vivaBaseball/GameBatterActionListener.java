/*
 * Passes the index tapped in the batter's action list to GameForm.applyBatterAction on the form it
 * was built with, with no checks or changes.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameBatterActionListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameBatterActionListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The item index goes straight to applyBatterAction, so the list order defines its
        // meaning.
        form.applyBatterAction(which);
    }
}
