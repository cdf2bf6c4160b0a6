package net.weltetia.vivaBaseball;

import android.view.View;

final class GameDataInputSaveListener implements View.OnClickListener {
    final GameDataInputForm form;

    GameDataInputSaveListener(GameDataInputForm form) {
        this.form = form;
    }

    public final void onClick(View v) {
        // storeInput runs first in both modes. Edit mode closes after saving; otherwise the lineup
        // editor opens.
        GameDataInputForm.storeInput(form);
        if (form.editMode) {
            form.saveGame();
            form.finish();
        } else {
            form.saveGame();
            form.openLineupEditor();
        }
    }
}
