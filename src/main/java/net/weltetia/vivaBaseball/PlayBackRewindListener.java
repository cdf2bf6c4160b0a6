/*
 * Click handler tied to one GamePlayBack; each click moves playback back by half an inning through
 * a static call.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayBackRewindListener implements View.OnClickListener {
   final GamePlayBack owner;

   PlayBackRewindListener(GamePlayBack owner) {
       this.owner = owner;
   }
   

   /**
    * Passes the tap on to GamePlayBack.rewindHalfInning for the owning activity.
    */
   @Override
   public final void onClick(final View view) {
       GamePlayBack.rewindHalfInning(owner);
   }
}
