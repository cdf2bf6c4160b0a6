/*
 * Acts on a choice from the menu of one GameRecord: item 0 opens playback, item 1 opens editing,
 * and the rest ask to confirm deletion.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class GameActionListener implements DialogInterface.OnClickListener {
   final GameListForm owner;

   private final GameRecord game;

   GameActionListener(GameListForm owner, GameRecord game) {
       this.owner = owner;
       this.game = game;
   }
   @Override
   public final void onClick(DialogInterface dialog, int which) {
       if (which == 0) {
           owner.openPlayBack(game);
       } else if (which == 1) {
           owner.openEditGame(game);
       } else {
           owner.confirmDeleteGame(game);
       }
   }
}
