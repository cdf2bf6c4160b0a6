/*
 * Checks FormLive, which builds a post from a TeamStanding passed as the liveData extra, counts
 * the characters left, and on Send posts the status through twitter4j to a local StandInServer.
 * setUp copies the server's twitter4j properties into system properties, which is where twitter4j
 * reads its configuration, and tearDown removes the same keys. open fills a standing and launches
 * the form, and text reads a view's current text.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Live post: FormLive composes the text from a TeamStanding; TweetTask posts it to the
 * stand-in's Twitter status endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class FormLiveTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(0);
		// Points the twitter4j client at the local server's status endpoint; these must be set
		// before the form sends.
		server.twitter4jProperties().forEach(System::setProperty);
	}

	@After
	public void tearDown() {
		// Only the keys this server supplied are removed, so other system properties are left
		// untouched.
		server.twitter4jProperties().keySet().forEach(System::clearProperty);
		server.stop();
	}

	private FormLive open() {
		TeamStanding standing = new TeamStanding();
		standing.location = "Tokyo";
		standing.nickname = "Dome";
		standing.teamName = "Hawks";
		standing.opponentName = "Eagles";
		standing.wins = 3;
		standing.losses = 2;
		standing.streak = 5;
		standing.setRank(1);
		// The form opens with a dialog already showing, which each test must answer or work
		// around.
		return Robolectric.buildActivity(FormLive.class, new Intent(app, FormLive.class).putExtra("liveData", standing))
				.setup().get();
	}

	private static String text(FormLive form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	/** Live post: "game ended" gives the text and count; Send posts it with the linked account's token and closes. */
	@Test
	public void gameEnded_sendPostsWithLinkedAccount() throws Exception {
		// Turns on the linked-account setting and stores a token pair, so the post is signed with
		// access-7, as checked below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_twitter_account", true).commit();
		app.getSharedPreferences(app.getPackageName(), 0).edit()
				.putString("token", "access-7").putString("tokenSecret", "secret-access-7").commit();
		FormLive form = open();
		// The positive button of the opening dialog is the game-ended choice that fills the data
		// text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		String data = "Tokyo at Dome \nHawks 3-2 Eagles " + BaseballMessages.gameSetName() + "\n";
		String comment = "  " + BaseballMessages.shareHashtags();
		assertEquals(data, text(form, R.id.EditTextData));
		assertEquals(comment, text(form, R.id.EditTextAddComment));
		// The count is what remains of 140 after the data and comment texts. For example, a
		// 30-character data text and a 10-character comment would show 100.
		assertEquals(String.valueOf(140 - data.length() - comment.length()), text(form, R.id.TextViewCount));

		form.findViewById(R.id.ButtonSend).performClick();
		Map<String, String> posted = server.nextForm(StandInServer.STATUS_PATH, 10);
		assertNotNull(posted);
		// The posted status is the data text and the comment joined by a newline.
		assertEquals(data + "\n" + comment, posted.get("status"));
		assertEquals("access-7", posted.get("oauth_token"));
		// Up to 250 rounds of 20 ms, about five seconds, for TweetTask to finish and close the
		// form.
		for (int i = 0; i < 250 && !form.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(form.isFinishing());
		assertEquals(app.getString(R.string.tweet_success), ShadowToast.getTextOfLatestToast());
	}

	/** Live post: a comment past the 140-character budget shows a negative count on the next key. */
	@Test
	public void overLongComment_showsNegativeCount() {
		FormLive form = open();
		EditText comment = form.findViewById(R.id.EditTextAddComment);
		// The comment alone uses the whole 140-character budget, so any data text pushes the count
		// below zero.
		comment.setText("x".repeat(140));
		// The count is refreshed on a key-up event, not by setText, so one key release is sent to
		// trigger it.
		comment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_X));
		int expected = 140 - text(form, R.id.EditTextData).length() - 140;
		assertTrue(expected < 0);
		assertEquals(String.valueOf(expected), text(form, R.id.TextViewCount));
	}
}
