/*
 * Click handler for save that only calls the player form's position validation and does nothing
 * else.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayerFormSaveListener implements View.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormSaveListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final View v) {
       owner.validatePositions();
   }
}
