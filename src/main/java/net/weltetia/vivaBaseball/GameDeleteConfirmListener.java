/*
 * Handles the answer to a delete-game confirmation dialog owned by GameListForm. When a game is
 * pending and the positive button is pressed, it stores a spinner dialog in owner.progressDialog,
 * shows it, and starts a new thread on the owner. The owner's run method then does its work off
 * the UI thread while the spinner is up.
 */
package net.weltetia.vivaBaseball;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class GameDeleteConfirmListener implements DialogInterface.OnClickListener {
   /**
    * The list screen that holds pendingGame and progressDialog; new Thread(owner) requires it to
    * be a Runnable.
    */
   final GameListForm owner;

   GameDeleteConfirmListener(GameListForm owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int choice) {
       // Without a pending game there is nothing to act on, so every button is ignored.
       if( owner.pendingGame == null) {
           return;
       }
       // Only the positive button starts work; every other choice does nothing.
       switch(choice) {
           case(DialogInterface.BUTTON_POSITIVE):
               // display progress bar
               owner.progressDialog = new ProgressDialog(owner);
               owner.progressDialog.setTitle(BaseballMessages.deletingLabel());
               owner.progressDialog.setMessage(BaseballMessages.deletingGameDataMessage());
               // Not cancelable, so the spinner stays up until code dismisses it.
               owner.progressDialog.setCancelable(false);
               owner.progressDialog.setIndeterminate(false);
               owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

               // Shown before the thread starts, so the spinner is already visible when the
               // background work begins.
               owner.progressDialog.show();

               // run the owner's work on a background thread
                new Thread(owner).start();
            default:
        }
   }
}
