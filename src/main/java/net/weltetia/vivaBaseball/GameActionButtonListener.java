/*
 * Holds one GameForm from construction and delegates each click to it, passing nothing from the
 * view.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameActionButtonListener implements View.OnClickListener {
    final GameForm form;

    GameActionButtonListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(View view) {
        // Any click opens the form's action list.
        form.showActionList();
    }
}
