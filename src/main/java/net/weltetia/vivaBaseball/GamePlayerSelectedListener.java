/*
 * When a player is picked in a spinner, it copies that member's name, uniform number, batting side
 * and throwing side into the GameForm's fields.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class GamePlayerSelectedListener implements AdapterView.OnItemSelectedListener {
    final GameForm form;

    GamePlayerSelectedListener(GameForm form) {
        this.form = form;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner;
        String batterSide;

        spinner = (Spinner) parent;
        spinner.getSelectedItem();
        // The row id, not the position, indexes memberList, so the adapter's ids must match list
        // indexes.
        form.newNameText.setText(form.memberList.get((int) id).getName());
        form.uniformNumText.setText(form.memberList.get((int) id).getUnum());
        batterSide = form.memberList.get((int) id).getBat();
        // Batting side R maps to 0, L maps to 1, and anything else maps to 2.
        if (batterSide.equals("R")) {
            form.battingSpinner.setSelection(0);
        } else if (batterSide.equals("L")) {
            form.battingSpinner.setSelection(1);
        } else {
            form.battingSpinner.setSelection(2);
        }
        // The throwing side has two slots: R gives 0 and any other value gives 1.
        if (form.memberList.get((int) id).getPitch().equals("R")) {
            form.throwSpinner.setSelection(0);
        } else {
            form.throwSpinner.setSelection(1);
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
