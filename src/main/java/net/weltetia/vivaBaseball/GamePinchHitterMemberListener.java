package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * Fills the add-player fields from the picked team member.
 */
final class GamePinchHitterMemberListener implements AdapterView.OnItemSelectedListener {
    final GameForm form;

    GamePinchHitterMemberListener(GameForm form) {
        this.form = form;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner spinner;
        String batterStyle;

        spinner = (Spinner) parent;
        spinner.getSelectedItem();
        // id is cast to int and used as the memberList index, so adapter ids must match list
        // positions.
        form.newNameText.setText(form.memberList.get((int) id).getName());
        form.uniformNumText.setText(form.memberList.get((int) id).getUnum());
        batterStyle = form.memberList.get((int) id).getBat();
        // Batting spinner: R is 0, L is 1, and anything else is 2. Throwing spinner: R is 0,
        // otherwise 1. A null value throws here.
        if (batterStyle.equals("R")) {
            form.battingSpinner.setSelection(0);
        } else if (batterStyle.equals("L")) {
            form.battingSpinner.setSelection(1);
        } else {
            form.battingSpinner.setSelection(2);
        }
        if (form.memberList.get((int) id).getPitch().equals("R")) {
            form.throwSpinner.setSelection(0);
        } else {
            form.throwSpinner.setSelection(1);
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
