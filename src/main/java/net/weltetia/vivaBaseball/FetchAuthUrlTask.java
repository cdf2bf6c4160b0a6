/*
 * Fetches the Twitter OAuth authorization URL off the UI thread and shows it in the activity's web
 * view. onPreExecute shows the title spinner, doInBackground asks the shared OAuthActivity.twitter
 * client for a request token, and onPostExecute hides the spinner, then loads the URL or finishes
 * the activity when none came back.
 */
package net.weltetia.vivaBaseball;

import android.os.AsyncTask;

import twitter4j.TwitterException;
import twitter4j.auth.RequestToken;

public final class FetchAuthUrlTask extends AsyncTask {

	final OAuthActivity activity;

	public FetchAuthUrlTask(OAuthActivity act) {
		super();
		activity = act;
	}

	/**
	 * Returns null when no token comes back or the request throws.
	 */
	private static String fetchAuthorizationUrl() {
		String url = null;
		try {
			RequestToken requestToken = OAuthActivity.twitter.getOAuthRequestToken();
			if (requestToken != null) {
				url = requestToken.getAuthorizationURL();
			}
		} catch (TwitterException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return fetchAuthorizationUrl();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String str = (String) result;
		super.onPostExecute(str);
		activity.setProgressBarIndeterminateVisibility(false);
		if (str != null) {
			activity.webView.loadUrl(str);
		} else {
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.setProgressBarIndeterminateVisibility(true);
	}
}
