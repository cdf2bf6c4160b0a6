/*
 * Date picker callback that passes the chosen year, month and day to the form's setDateText.
 */
package net.weltetia.vivaBaseball;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class GameDataInputDateListener implements DatePickerDialog.OnDateSetListener {
    final GameDataInputForm form;

    GameDataInputDateListener(GameDataInputForm form) {
        this.form = form;
    }

    /**
     * monthOfYear counts January as 0, as DatePickerDialog reports it, and is passed on unchanged.
     */
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        form.setDateText(year, monthOfYear, dayOfMonth);
    }
}
