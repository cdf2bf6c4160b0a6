/*
 * Watches the OAuth web view for redirects to the activity's callback URL and ends the activity
 * with a result.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {
	
	final OAuthActivity activity;
	
	OAuthWebViewClient(OAuthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// A callback carrying oauth_token means access was granted: the oauth_verifier query value
		// goes back as EXTRA_TEXT with RESULT_OK.
		if (url != null && url.startsWith(activity.callbackUrl + "?oauth_token")) {
			String oauthVerifier = Uri.parse(url).getQueryParameter("oauth_verifier");
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_TEXT, oauthVerifier);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean superRet;
		// A denial callback also finishes with RESULT_OK but with no intent, so the caller gets no
		// verifier; returning true keeps the web view from loading that URL.
		if (url != null && url.startsWith(activity.callbackUrl + "?denied")) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			superRet = true;
		} else {
			superRet = super.shouldOverrideUrlLoading(view, url);
		}
		return superRet;
	}
	
}
