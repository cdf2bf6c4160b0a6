/*
 * Click handler bound to one GameDataInputForm at construction; every click calls that form's
 * cancel.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataInputCancelListener implements View.OnClickListener {
    final GameDataInputForm form;

    GameDataInputCancelListener(GameDataInputForm form) {
        this.form = form;
    }

    /**
     * Delegates to the form's cancel; the clicked view is ignored.
     */
    public final void onClick(View v) {
        form.cancel();
    }
}
