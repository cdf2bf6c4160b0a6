/*
 * Test helpers that act as the Android host between test steps. tap sends real touch sequences to
 * a screen, and settle pumps the main looper together with any service starts the app has queued.
 * tap turns view-relative points into dispatchTouchEvent calls. settle repeats looper idling and
 * BillingService start commands until the caller's condition holds, or gives up.
 */
package net.weltetia.vivaBaseball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the Android host does between the tests' steps.
 */
final class Host {
	/**
	 * Start id passed to each startCommand; it keeps rising across all settle calls, so every
	 * command gets a new one.
	 */
	private static int startId;

	private Host() {
	}

	/**
	 * Delivers taps (once or more) at a point of a view through the screen's touch handling, then
	 * runs the main looper past the wait for a second tap.
	 */
	static void tap(Activity screen, View view, float[] point, int taps) {
		Rect r = new Rect();
		view.getGlobalVisibleRect(r);
		// The point is relative to the view's visible rectangle, so it is shifted into window
		// coordinates.
		float x = r.left + point[0];
		float y = r.top + point[1];
		long t = SystemClock.uptimeMillis();
		// Taps are 100 ms apart, each with its up event 50 ms after its down, so successive taps
		// can count as one multi-tap gesture.
		for (int i = 0; i < taps; i++, t += 100) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
		// 500 ms of idle time lets delayed single-tap handling run before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Runs the main looper and, as Android would, the BillingService commands the market's
	 * broadcasts started, until done holds (the purchase threads post from the side).
	 */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds, each with a 20 ms sleep (about ten seconds plus work time), before
		// the timeout error.
		for (int round = 0; round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent command;
			while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				// Robolectric records started services rather than running them, so each queued
				// intent is run through a newly created BillingService.
				Robolectric.buildService(BillingService.class, command).create().startCommand(0, ++startId);
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (done.getAsBoolean())
				return;
			// The sleep gives background purchase threads time to post to the main looper before
			// the next round.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
