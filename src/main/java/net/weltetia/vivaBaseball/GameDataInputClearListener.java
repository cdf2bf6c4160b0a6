package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataInputClearListener implements View.OnClickListener {
    final GameDataInputForm form;

    GameDataInputClearListener(GameDataInputForm form) {
        this.form = form;
    }

    /**
     * Delegates to the form's cancel; the clicked view is ignored.
     */
    public final void onClick(View v) {
        form.cancel();
    }
}
