/*
 * Gives a dialog a button handler that only closes it; no game state is read or changed by the
 * click.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class PitchDialogDismissListener implements DialogInterface.OnClickListener {
   final GamePlayBack owner;

   PitchDialogDismissListener(GamePlayBack owner) {
       this.owner = owner;
   }

   /**
    * Dismisses the dialog whichever button was pressed.
    */
   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
       dialog.dismiss();
   }

}
