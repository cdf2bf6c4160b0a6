/*
 * Confirmation dialog handler for the player form: only the positive button finishes editing, and
 * any other button or index leaves the form unchanged.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class PlayerFormConfirmListener implements DialogInterface.OnClickListener {
   final GamePlayerForm owner;

   PlayerFormConfirmListener(GamePlayerForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int choice) {
       switch( choice ) {
           case DialogInterface.BUTTON_POSITIVE:
               owner.finishEditing();
               break;
           default:
               // do nothing
               break;
       }
   }

}
