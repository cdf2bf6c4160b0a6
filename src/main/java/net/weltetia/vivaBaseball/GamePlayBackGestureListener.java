/*
 * Handles gestures on the playback screen. Horizontal flings page the owner's view flipper across
 * three pages, and a confirmed single tap inside rightOverlay shows the matchup pitcher. Each flip
 * changes owner.flipperPage in the same step, so that counter has to keep matching the page the
 * flipper is showing. The other callbacks fall back to the default behaviour.
 */
package net.weltetia.vivaBaseball;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GamePlayBackGestureListener extends GestureDetector.SimpleOnGestureListener {
   final GamePlayBack owner;

   GamePlayBackGestureListener(GamePlayBack owner) {
       this.owner = owner;
   }

   @Override
   public final boolean onDoubleTap(MotionEvent e) {
       return super.onDoubleTap(e);
   }

   @Override
   public final boolean onDoubleTapEvent(MotionEvent e) {
       return super.onDoubleTapEvent(e);
   }

   @Override
   public final boolean onDown(MotionEvent e) {
       return super.onDown(e);
   }

   @Override
   public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
       final float vx = Math.abs(velocityX);
       final float vy = Math.abs(velocityY);
       // A fling counts only when it is more horizontal than vertical and faster than 150; for
       // example, vx 200 with vy 100 flips a page, but vx 120 does nothing.
       if( vx > vy && vx > 150.0F) {
           // A rightward swipe moves the finger from left to right and goes back to the previous
           // page, sliding in from the left.
           boolean swipedRight = e1.getX() < e2.getX();
           // flipperPage drops only while above 0 and rises only while below 2, so it stays
           // within 0 to 2 if it starts there.
           if( swipedRight && owner.flipperPage > 0) {
               owner.flipper.setInAnimation(owner.slideInLeft);
               owner.flipper.setOutAnimation(owner.slideOutRight);
               owner.flipper.showPrevious();
               owner.flipperPage--;
               return true;
           } else if(owner.flipperPage < 2) {
               owner.flipper.setInAnimation(owner.slideInRight);
               owner.flipper.setOutAnimation(owner.slideOutLeft);
               owner.flipper.showNext();
               owner.flipperPage++;
               return true;
           }
           // Reached by a leftward swipe on the last page (2); the fling is not consumed.
           return false;
       }
       return false;
   }

   @Override
   public final void onLongPress(MotionEvent e) {
       super.onLongPress(e);
   }

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
       return super.onScroll(e1, e2, distanceX, distanceY);
   }

   @Override
   public final void onShowPress(MotionEvent e) {
       super.onShowPress(e);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent e) {
       float x = e.getX();
       float y = e.getY();
       // x and y are taken relative to the view that received the touch.
       if( owner.rightOverlay.contains(x, y)) {
           owner.showMatchupPitcher();
       }
       // The default result is returned whether or not the tap hit the overlay.
       return super.onSingleTapConfirmed(e);
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent e) {
       return super.onSingleTapUp(e);
   }

}
