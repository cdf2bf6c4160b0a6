/*
 * Turns touch gestures on the GameForm into scoring actions and page turns. Taps inside
 * leftOverlay are converted to a cell point and passed to showPitchResult, with
 * batterActionPending set just before the call to mark the tap kind. Horizontal flings move the
 * flipper between pages while keeping flipperPage in step.
 */
package net.weltetia.vivaBaseball;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class GameGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GameForm form;

    GameGestureListener(GameForm form) {
        super();
        this.form = form;
    }

    /**
     * A double tap clears batterActionPending, while a single tap on the same cell sets it.
     */
    public final boolean onDoubleTap(MotionEvent e) {
        float x;
        float y;
        PointF pt;

        x = e.getX();
        y = e.getY();
        if (form.leftOverlay.contains(x, y)) {
            pt = form.leftOverlay.toCellPoint(x, y);
            form.batterActionPending = false;
            form.showPitchResult(pt);
        }
        // The base class returns false, so the double tap is reported as not consumed even when it
        // was handled.
        return super.onDoubleTap(e);
    }

    public final boolean onDoubleTapEvent(MotionEvent e) {
        return super.onDoubleTapEvent(e);
    }

    public final boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    /**
     * Only flings that are mostly horizontal and faster than 150 pixels per second turn pages. A
     * swipe right goes back and a swipe left goes forward. flipperPage keeps the page within 0..2,
     * so further swipes at either end are ignored.
     */
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception while swapping animations or pages is printed and swallowed, and the fling
        // still reports as consumed.
        try {
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (Math.abs(velocityX) > 150.0f) {
                    // e1 left of e2 means the finger moved right. For example, a swipe from x=100
                    // to x=400 at velocityX 900 on page 1 shows the previous page and leaves
                    // flipperPage at 0.
                    if (e1.getX() < e2.getX()) {
                        if (form.flipperPage > 0) {
                            form.flipper.setInAnimation(form.slideInLeft);
                            form.flipper.setOutAnimation(form.slideOutRight);
                            form.flipper.showPrevious();
                            form.flipperPage--;
                        }
                    } else {
                        if (form.flipperPage < 2) {
                            form.flipper.setInAnimation(form.slideInRight);
                            form.flipper.setOutAnimation(form.slideOutLeft);
                            form.flipper.showNext();
                            form.flipperPage++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (true);
    }

    public final void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    public final void onShowPress(MotionEvent e) {
        super.onShowPress(e);
    }

    /**
     * GestureDetector confirms a single tap only after the double-tap window has passed, so a
     * double tap does not also run this path.
     */
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        float x;
        float y;
        PointF pt;

        x = e.getX();
        y = e.getY();
        if (form.leftOverlay.contains(x, y)) {
            pt = form.leftOverlay.toCellPoint(x, y);
            form.batterActionPending = true;
            form.showPitchResult(pt);
        }
        // This test is separate from the left one, so a point inside both overlays triggers both
        // actions.
        if (form.rightOverlay.contains(x, y)) {
            form.refreshPitcherStats();
        }
        return super.onSingleTapConfirmed(e);
    }

    public final boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }
}
