package net.weltetia.vivaBaseball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the Android host does between the tests' steps.
 */
final class Host {
	private static int startId;

	private Host() {
	}

	/**
	 * Runs the main looper and, as Android would, the BillingService commands the market's
	 * broadcasts started, until done holds (the purchase threads post from the side).
	 */
	static void settle(BooleanSupplier done) throws InterruptedException {
		for (int round = 0; round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent command;
			while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				Robolectric.buildService(BillingService.class, command).create().startCommand(0, ++startId);
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
