/*
 * Checks the Pref settings screen on two paths: an edited team name becoming both the stored value
 * and the row's summary, and the Twitter checkbox running the OAuth sign-in through to a linked
 * account. Each test gets its own StandInServer, whose twitter4j properties are set as system
 * properties before the test and cleared after it, so twitter4j's requests go to that server and
 * no setting outlives the test. Work finished on background threads is waited for with settle, and
 * preference rows are clicked through the list's adapter with tap.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.ListView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Settings and the Twitter account link: Pref, with Twitter's endpoints on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrefTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = new StandInServer(0);
		// The server redirects its sign-in page to the app's own callback address, which is what
		// OAuthActivity is later handed through onPageStarted.
		server.twitterCallback(app.getString(R.string.twitter_callback));
		server.twitter4jProperties().forEach(System::setProperty);
	}

	@After
	public void tearDown() {
		server.twitter4jProperties().keySet().forEach(System::clearProperty);
		server.stop();
	}

	/** Runs the main looper until done holds (AsyncTasks work on their own thread). */
	private static void settle(BooleanSupplier done) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds; the looper is idled before each check
		// so that results posted back from a background task are delivered first.
		for (int round = 0; round < 250; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Taps the row of the preference with the given key, as the user does. */
	private static void tap(Pref pref, String key) {
		ListView list = pref.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Identity, not equals: the adapter's items are the Preference objects themselves.
			if (list.getAdapter().getItem(i) == pref.findPreference(key)) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError(key);
	}

	/** Settings: the team name is the summary; editing it changes the summary and the stored value. */
	@Test
	public void teamName_summaryFollowsValue() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes synchronously, so the value is already stored when the activity built
		// below reads it.
		prefs.edit().putString("key_team_name", "Hawks").commit();
		Pref pref = Robolectric.buildActivity(Pref.class).setup().get();
		assertEquals("Hawks", pref.findPreference("key_team_name").getSummary().toString());

		tap(pref, "key_team_name");
		((EditTextPreference) pref.findPreference("key_team_name")).getEditText().setText("Eagles");
		// tap opened the preference's edit dialog; its positive button stores the typed text.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Eagles", prefs.getString("key_team_name", null));
		assertEquals("Eagles", pref.findPreference("key_team_name").getSummary().toString());
	}

	/** Twitter account link: checking the box signs in through OAuthActivity; the callback's verifier links the account. */
	@Test
	public void twitterBox_linksAccount() throws Exception {
		Pref pref = Robolectric.buildActivity(Pref.class).setup().get();
		tap(pref, "key_twitter_account");
		CheckBoxPreference box = (CheckBoxPreference) pref.findPreference("key_twitter_account");
		// The tap leaves the box unchecked; it becomes checked only after the account is linked.
		assertFalse(box.isChecked());
		// Started for a result, so receiveResult below can route the sign-in's answer back to
		// Pref.
		Intent signIn = shadowOf(pref).getNextStartedActivityForResult().intent;
		assertEquals(OAuthActivity.class.getName(), signIn.getComponent().getClassName());

		OAuthActivity oauth = Robolectric.buildActivity(OAuthActivity.class, signIn).setup().get();
		WebView web = oauth.webView;
		// The authorize page is loaded only after work done off the main thread, so the looper is
		// idled until a URL appears.
		settle(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(server.url("/oauth/authorize?oauth_token=")));

		// The sign-in page redirects to the callback; the WebView reports it to its client.
		HttpURLConnection conn = (HttpURLConnection) new URL(page).openConnection();
		// Robolectric's WebView loads nothing, so the redirect is read by hand; without following
		// it, the 302 and its Location header stay visible.
		conn.setInstanceFollowRedirects(false);
		assertEquals(302, conn.getResponseCode());
		shadowOf(web).getWebViewClient().onPageStarted(web, conn.getHeaderField("Location"), null);
		assertTrue(oauth.isFinishing());

		// Hands OAuthActivity's result code and intent to Pref as its activity result.
		shadowOf(pref).receiveResult(signIn, shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
		settle(() -> box.isChecked());
		assertEquals(StandInServer.SCREEN_NAME, box.getSummary().toString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("key_twitter_account", false));
		// The linked account lives in the preferences named after the package, apart from the
		// default ones that hold the checkbox.
		SharedPreferences account = app.getSharedPreferences(app.getPackageName(), 0);
		assertTrue(account.getString("token", "").startsWith("access-"));
		assertEquals(StandInServer.SCREEN_NAME, account.getString("screenName", null));
	}
}
