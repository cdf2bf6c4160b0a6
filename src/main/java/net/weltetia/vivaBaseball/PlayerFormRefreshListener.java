/*
 * Click handler that saves the current player and then reloads the lineup, in that order, so the
 * reload comes after the save.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayerFormRefreshListener implements View.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormRefreshListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final View v) {
       owner.savePlayer();
       owner.loadLineup();
   }
}
