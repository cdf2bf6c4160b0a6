/*
 * Delegates each click, whatever the view, to GameForm.confirmDelete on the form given at
 * construction.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameBackListener implements View.OnClickListener {
    final GameForm form;

    GameBackListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(View view) {
        // The click asks for confirmation through the form rather than deleting directly.
        form.confirmDelete();
    }
}
