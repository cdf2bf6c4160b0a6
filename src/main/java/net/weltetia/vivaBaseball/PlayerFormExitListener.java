/*
 * Click handler that closes the player form with finish and does no saving of its own.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayerFormExitListener implements View.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormExitListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final View v) {
       owner.finish();
   }
}
