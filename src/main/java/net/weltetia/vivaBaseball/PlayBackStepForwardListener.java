/*
 * Click handler tied to one GamePlayBack; each click moves playback one step forward through a
 * static call.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayBackStepForwardListener implements View.OnClickListener {
   final GamePlayBack owner;

   PlayBackStepForwardListener(GamePlayBack owner) {
       this.owner = owner;
   }
   

   /**
    * Passes the tap on to GamePlayBack.stepForward for the owning activity.
    */
   @Override
   public final void onClick(final View view) {
       GamePlayBack.stepForward(owner);
   }
}
