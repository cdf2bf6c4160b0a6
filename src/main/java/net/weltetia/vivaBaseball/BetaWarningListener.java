/*
 * Beta notice button handler: any button opens the purchase form on the GameListForm behind the
 * item click listener it was created by.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BetaWarningListener implements DialogInterface.OnClickListener {
   final GameListItemClickListener owner;

   BetaWarningListener(GameListItemClickListener owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
       owner.owner.openPurchaseForm();
   }
}
