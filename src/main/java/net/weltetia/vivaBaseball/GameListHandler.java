/*
 * On any message, reloads the game list on its form and then dismisses that form's progress
 * dialog; the message contents are ignored.
 */
package net.weltetia.vivaBaseball;

import android.os.Handler;
import android.os.Message;

final class GameListHandler extends Handler {
   final GameListForm owner;

    GameListHandler(GameListForm owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.loadGames();
        owner.progressDialog.dismiss();
    }
}
