package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameSelectionListener implements DialogInterface.OnClickListener{
    final GameForm form;

    GameSelectionListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The chosen item index is passed unchanged to applyRunnerAction.
        form.applyRunnerAction(which);
    }
}
