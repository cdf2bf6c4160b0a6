/*
 * Click handler that closes its GameDataForm by calling finish when the bound view is clicked.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataFormCloseListener implements View.OnClickListener {
    final GameDataForm form;

    GameDataFormCloseListener(GameDataForm form) {
        this.form = form;
    }

    public final void onClick(View view) {
        form.finish();
    }
}
