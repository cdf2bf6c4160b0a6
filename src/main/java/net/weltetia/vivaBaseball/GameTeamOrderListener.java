/*
 * Applies a two-button dialog answer through GameForm.setTeamOrder and then moves the form on with
 * advance.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameTeamOrderListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameTeamOrderListener(GameForm form) {
        this.form = form;
    }

    /**
     * Positive sets homeAdvantage true and any other button sets it false. advance(1, true) runs
     * in both cases afterward.
     */
    public final void onClick(DialogInterface dialog, int which) {
        // Stays false for any click other than the positive button.
        boolean homeAdvantage = false;
        if (which == AlertDialog.BUTTON_POSITIVE) {
            homeAdvantage = true;
            form.setTeamOrder(homeAdvantage);
        } else {
            form.setTeamOrder(homeAdvantage);
        }
        // Runs after setTeamOrder in both branches, so advance always follows the order just
        // chosen.
        form.advance(1, true);
    }
}
