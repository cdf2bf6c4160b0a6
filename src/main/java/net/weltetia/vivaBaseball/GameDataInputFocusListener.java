/*
 * Focus handler that opens the form's date picker when the bound view gains focus; losing focus
 * does nothing.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataInputFocusListener implements View.OnFocusChangeListener {
    final GameDataInputForm form;

    GameDataInputFocusListener(GameDataInputForm form) {
        this.form = form;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            form.showDatePicker();
        }
    }
}
