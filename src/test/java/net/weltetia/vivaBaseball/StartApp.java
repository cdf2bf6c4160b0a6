/*
 * Starts the app as the launcher would, under Robolectric with native graphics, and records the
 * first screen. Billing binds are answered by a local MarketBillingService, and a StandInServer's
 * addresses go into system properties before the launch activity is built. The window's visible
 * texts, then those of any dialog still showing, are printed, and both are drawn into one bitmap
 * written as target/start.png.
 */
package net.weltetia.vivaBaseball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The start, not one of the tests (surefire leaves it out of the normal run; README runs it):
 * the host registers the stand-ins, then the manifest's launcher entry starts. It prints the
 * texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Any bind to the vending component is from now on answered with this object.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", MarketBillingService.class.getName()),
				new MarketBillingService(app));
		StandInServer server = new StandInServer(0);
		// Set before the launch activity is built, so code reading them during start-up already
		// sees the server's addresses.
		System.setProperty("vivaBaseball.feedbackUrl", server.url(StandInServer.FEEDBACK_PATH));
		System.setProperty("vivaBaseball.registerUrl", server.url(StandInServer.REGISTER_PATH));
		server.twitter4jProperties().forEach(System::setProperty);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity class comes from the manifest's launcher entry rather than a fixed name.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Runs work posted during start-up before anything on the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + launch.getComponent().getClassName() + " (" + activity.getTitle() + ")");
		printTexts(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View dialogView = null;
		if (dialog != null && dialog.isShowing()) {
			dialogView = dialog.getWindow().getDecorView();
			System.out.println("== dialog");
			printTexts(dialogView);
		}

		// The bitmap takes the decor view's laid-out size; black is drawn first so transparent
		// parts do not stay empty.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		screen.draw(canvas);
		if (dialogView != null) {
			// 0x99000000 is black at alpha 0x99 of 0xFF, dimming the screen behind the dialog.
			canvas.drawColor(0x99000000);
			// Centres the dialog: a 480-pixel-wide screen and a 400-pixel-wide dialog give a
			// 40-pixel shift.
			canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// PNG is lossless, so the quality of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
		server.stop();
	}

	/** Prints each shown text of the view tree, an empty field as its hint in brackets. */
	private static void printTexts(View view) {
		// An invisible or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// EditText is tested first because it is also a TextView; an empty plain text prints
		// nothing.
		if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			System.out.println("[" + ((EditText) view).getHint() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
