/*
 * Click handler that opens its GameDataInputForm's date picker whenever the bound view is clicked.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataInputClickListener implements View.OnClickListener {
    final GameDataInputForm form;

    GameDataInputClickListener(GameDataInputForm form) {
        this.form = form;
    }

    public final void onClick(View view) {
        form.showDatePicker();
    }
}
