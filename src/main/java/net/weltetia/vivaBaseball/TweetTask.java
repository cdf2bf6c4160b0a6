/*
 * Runs the status update off the UI thread in doInBackground and reports it in onPostExecute,
 * which AsyncTask runs on the UI thread. The consumer key and secret are always the app's own;
 * only the access token pair changes with the preference.
 */
package net.weltetia.vivaBaseball;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts FormLive's text: with the linked account's token (stored by OAuthTokenTask) when
 * key_twitter_account is set, else with the app account's token. Then tells the result and
 * closes the form.
 */
public final class TweetTask extends AsyncTask<String, Void, Boolean> {

	final FormLive owner;

	public TweetTask(FormLive owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected final Boolean doInBackground(String... texts) {
		String token = owner.getString(R.string.twitter_app_token);
		String tokenSecret = owner.getString(R.string.twitter_app_token_secret);
		// Both app strings are read first and are overwritten only when the account preference is
		// on. If no token was stored, the pair becomes null.
		if (PreferenceManager.getDefaultSharedPreferences(owner).getBoolean("key_twitter_account", false)) {
			SharedPreferences account = owner.getSharedPreferences(owner.getPackageName(), 0);
			token = account.getString("token", null);
			tokenSecret = account.getString("tokenSecret", null);
		}
		Configuration config = new ConfigurationBuilder()
				.setOAuthConsumerKey(owner.getString(R.string.twitter_consumer_key))
				.setOAuthConsumerSecret(owner.getString(R.string.twitter_consumer_secret))
				.setOAuthAccessToken(token).setOAuthAccessTokenSecret(tokenSecret).build();
		try {
			// Only the first argument passed to execute is posted.
			new TwitterFactory(config).getInstance().updateStatus(texts[0]);
			return Boolean.TRUE;
		} catch (TwitterException e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Boolean posted) {
		Toast.makeText(owner, posted ? R.string.tweet_success : R.string.tweet_error, Toast.LENGTH_SHORT).show();
		// The form is closed whether or not the post succeeded.
		owner.closeForm();
	}
}
