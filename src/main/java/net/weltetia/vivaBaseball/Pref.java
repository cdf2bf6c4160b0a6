/*
 * Settings screen built from the pref XML. The text preferences show their stored values as
 * summaries, and the Twitter checkbox goes through an OAuth round trip. requestAuthorization
 * starts the sign-in activity, onActivityResult passes the returned verifier to OAuthTokenTask,
 * and that task calls saveAccessToken to check the box.
 */
package net.weltetia.vivaBaseball;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import twitter4j.auth.AccessToken;

/**
 * Settings: team name, user name, the linked Twitter account, the upgrade flag and the purchase
 * entry.
 */
public class Pref extends PreferenceActivity {
	/**
	 * Request code that lets onActivityResult tell the sign-in result apart from other results.
	 */
	static final int REQUEST_OAUTH = 1;

	Preference teamNamePref;
	Preference yourNamePref;
	CheckBoxPreference twitterPref;
	/**
	 * Kept in a field, because SharedPreferences holds its listeners weakly.
	 */
	private PrefsChangeListener prefsChangeListener = new PrefsChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();

		teamNamePref = findPreference("key_team_name");
		// Summaries show the stored text at the time the screen opens, or an empty string when
		// nothing is stored.
		teamNamePref.setSummary(prefs.getString("key_team_name", ""));
		yourNamePref = findPreference("key_your_name");
		yourNamePref.setSummary(prefs.getString("key_your_name", ""));

		twitterPref = (CheckBoxPreference)findPreference("key_twitter_account");
		if (twitterPref.isChecked()) {
			// The screen name is read from a separate private preference file named after the
			// package, not from this screen's preferences. It is shown only when the box is
			// already checked.
			twitterPref.setSummary(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("screenName", null));
		}
		twitterPref.setOnPreferenceChangeListener(new TwitterLinkChangeListener(this));
		findPreference("key_version_product").setOnPreferenceChangeListener(new CheckBoxChangeListener(this));
		findPreference("key_purchase").setOnPreferenceClickListener(new PurchaseClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and removed in onPause, so changes reach the listener only while
		// this screen is in the foreground.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(prefsChangeListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefsChangeListener);
	}

	/**
	 * Opens the Twitter sign-in. Returns false, so the box stays unchecked until the token comes.
	 */
	boolean requestAuthorization() {
		Intent intent = new Intent(this, OAuthActivity.class);
		// The callback and consumer values come from string resources and go to OAuthActivity as
		// extras.
		intent.putExtra("callback", getString(R.string.twitter_callback));
		intent.putExtra("consumer_key", getString(R.string.twitter_consumer_key));
		intent.putExtra("consumer_secret", getString(R.string.twitter_consumer_secret));
		intent.putExtra(Intent.EXTRA_INTENT, true);
		startActivityForResult(intent, REQUEST_OAUTH);
		return false;
	}

	/**
	 * The sign-in's verifier (EXTRA_TEXT) is exchanged for the access token; a refusal has none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_OAUTH && resultCode == RESULT_OK && data != null) {
			String verifier = data.getStringExtra(Intent.EXTRA_TEXT);
			if (verifier != null) {
				new OAuthTokenTask(this).execute(new String[] { verifier });
			}
		}
	}

	/**
	 * Called by OAuthTokenTask once the token is stored: the box is checked and shows the account.
	 */
	void saveAccessToken(AccessToken accessToken) {
		// setChecked stores the value without calling the preference change listener, so
		// TwitterLinkChangeListener does not start another sign-in here.
		twitterPref.setChecked(true);
		twitterPref.setSummary(accessToken.getScreenName());
	}
}
