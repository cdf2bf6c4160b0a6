package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class GameRunnerListener implements DialogInterface.OnClickListener {
    final GameForm form;

    GameRunnerListener(GameForm form) {
        this.form = form;
    }

    /**
     * Positive means the batter was caught, and any other button means not. The screen refreshes
     * after finishPlay either way.
     */
    public final void onClick(DialogInterface dialog, int which) {
        boolean batterCaught = false;
        if (which == AlertDialog.BUTTON_POSITIVE) {
            batterCaught = true;
            form.finishPlay(batterCaught);
        } else {
            form.finishPlay(batterCaught);
        }
        form.refreshScreen();
    }
}
