/*
 * Hands the index picked in a list dialog straight to the player form as the position of the
 * player to select.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class PlayerFormChoiceListener implements DialogInterface.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormChoiceListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int choice) {
       owner.selectPlayerAt(choice);
   }
}
