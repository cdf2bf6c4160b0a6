package net.weltetia.vivaBaseball;

import android.view.View;

final class GameTapListener implements View.OnClickListener {
    final GameForm form;

    GameTapListener(GameForm form) {
        this.form = form;
    }

    public final void onClick(View view) {
        // Any click opens the form's action list.
        form.showActionList();
    }
}
