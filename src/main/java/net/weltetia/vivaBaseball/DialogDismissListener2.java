package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
   final GamePlayBack owner;

   DialogDismissListener2(GamePlayBack owner) {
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
