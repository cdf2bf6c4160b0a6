/*
 * Click handler tied to one GamePlayBack; each click moves playback one step back through a static
 * call.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class PlayBackStepBackListener implements View.OnClickListener {
   final GamePlayBack owner;

   PlayBackStepBackListener(GamePlayBack owner) {
       this.owner = owner;
   }
   

   /**
    * Passes the tap on to GamePlayBack.stepBack for the owning activity.
    */
   @Override
   public final void onClick(final View view) {
       GamePlayBack.stepBack(owner);
   }
}
