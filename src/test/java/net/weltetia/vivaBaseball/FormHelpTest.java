/*
 * Checks that FormHelp posts the nickname, email and opinion to a local StandInServer from a
 * background thread and then reports the outcome in an alert. setUp starts the server and
 * publishes its feedback URL through the vivaBaseball.feedbackUrl system property; tearDown clears
 * the property before stopping the server. send fills the three fields and taps Send. awaitAnswer
 * then pumps the main looper until an alert other than the progress dialog appears.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Help: FormHelp posts the opinion to the stand-in feedback server off the UI thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FormHelpTest {
	private static final String PATH = StandInServer.FEEDBACK_PATH;
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(0);
		// The property is set before any activity is built, so every send in this class targets
		// this server's feedback path.
		System.setProperty("vivaBaseball.feedbackUrl", server.url(PATH));
	}

	@After
	public void tearDown() {
		// Clearing the property stops a later test from reaching a server that has already
		// stopped.
		System.clearProperty("vivaBaseball.feedbackUrl");
		server.stop();
	}

	private FormHelp send() {
		FormHelp form = Robolectric.buildActivity(FormHelp.class).setup().get();
		((EditText) form.findViewById(R.id.EditTextNickName)).setText("Taro");
		((EditText) form.findViewById(R.id.EditTextEmail)).setText("taro@example.com");
		((EditText) form.findViewById(R.id.EditTextOpinion)).setText("Nice app");
		form.findViewById(R.id.ButtonSend).performClick();
		return form;
	}

	/** Runs the main looper until the answer's alert replaces the progress dialog. */
	private static AlertDialog awaitAnswer() throws InterruptedException {
		// 500 rounds with a 20 ms sleep give the background post about ten seconds before the test
		// fails.
		for (int round = 0; round < 500; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so it has to be excluded, or the loop would
			// return the progress dialog as the answer.
			if (dialog != null && !(dialog instanceof ProgressDialog))
				return dialog;
			// The sleep lets the posting thread run; idle alone only runs work already queued on
			// the main thread.
			Thread.sleep(20);
		}
		throw new AssertionError("no answer on the screen");
	}

	/** Help: the three fields reach the server; the thanks message shows and the form locks. */
	@Test
	public void sendOpinion_reachesServerAndThanks() throws Exception {
		FormHelp form = send();
		// the tap returns with the progress showing: the post runs off the UI thread
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The form fields the server received under the feedback path; assertNotNull fails if none
		// arrived within the wait given to nextForm.
		Map<String, String> posted = server.nextForm(PATH, 10);
		assertNotNull(posted);
		assertEquals("Taro", posted.get("strName"));
		assertEquals("taro@example.com", posted.get("strEmail"));
		assertEquals("Nice app", posted.get("strOpinion"));

		AlertDialog dialog = awaitAnswer();
		assertEquals(form.getString(R.string.title_alert_send_ok), shadowOf(dialog).getMessage().toString());
		// A disabled Send button after success means the opinion can't be posted twice.
		assertFalse(form.findViewById(R.id.ButtonSend).isEnabled());
	}

	/** Help, error path: an unreachable server shows the send error. */
	@Test
	public void unreachableServer_showsError() throws Exception {
		// Stopping the server before sending leaves the URL unreachable; the error is then checked
		// in the alert's title, not its message.
		server.stop();
		FormHelp form = send();
		AlertDialog dialog = awaitAnswer();
		assertEquals(form.getString(R.string.title_alert_send_error), shadowOf(dialog).getTitle().toString());
	}
}
