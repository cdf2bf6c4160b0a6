/*
 * Maps the index chosen in a list dialog back to its label text and passes that text to the form's
 * setPitchingBall.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GamePitchingBallListener implements DialogInterface.OnClickListener {
    final GameForm form;
    /**
     * Holds a reference to the caller's array, not a copy.
     */
    private final CharSequence[] labels;

    GamePitchingBallListener(GameForm form, CharSequence[] labels) {
        this.form = form;
        this.labels = labels;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // labels must be the same array the dialog lists, so that which indexes the chosen text.
        form.setPitchingBall(labels[which]);
    }
}
