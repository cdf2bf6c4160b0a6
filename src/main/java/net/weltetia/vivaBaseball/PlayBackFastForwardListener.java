/*
 * Click handler tied to one GamePlayBack; every click, whichever view sent it, moves playback
 * forward through the same static call.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayBackFastForwardListener implements View.OnClickListener {
   final GamePlayBack owner;

   PlayBackFastForwardListener(GamePlayBack owner) {
       this.owner = owner;
   }
   

   /**
    * Passes the tap on to GamePlayBack.forwardHalfInning for the owning activity.
    */
   @Override
   public final void onClick(final View view) {
       GamePlayBack.forwardHalfInning(owner);
   }
}
