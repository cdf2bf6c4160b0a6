/*
 * Dialog button handler that closes the playback activity, whichever button was pressed.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class PlayBackExitListener implements DialogInterface.OnClickListener {
   final GamePlayBack owner;

   PlayBackExitListener(GamePlayBack owner) {
       this.owner = owner;
   }

   @Override
   public final void onClick(final DialogInterface dialog, final int which) {
       owner.finish();
   }
}
