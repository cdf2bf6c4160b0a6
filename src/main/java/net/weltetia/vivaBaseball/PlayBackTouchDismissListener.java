package net.weltetia.vivaBaseball;

import android.view.MotionEvent;
import android.view.View;

final class PlayBackTouchDismissListener implements View.OnTouchListener {
   final GamePlayBack owner;

   PlayBackTouchDismissListener(GamePlayBack owner) {
       this.owner = owner;
   }

   /**
    * Any touch closes the report dialog, shows the runners through the reported action, then
    * refreshes the batter view and nav buttons. Returning true consumes it. The view's context
    * must be a GamePlayBack.
    */
   @Override
   public final boolean onTouch(final View view, final MotionEvent me) {
       ((GamePlayBack)view.getContext()).toastDialog.dismiss();
       GamePlayBack.enableReverse(owner);
       ((GamePlayBack)view.getContext()).refreshBatterView();
       ((GamePlayBack)view.getContext()).updateNavButtons();
       return true;
   }
}
