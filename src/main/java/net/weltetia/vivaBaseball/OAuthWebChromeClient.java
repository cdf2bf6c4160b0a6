/*
 * Relays page load progress to the activity's window progress bar, scaling 0–100 to the window's
 * 0–10000 range, so 45 becomes 4500.
 */
package net.weltetia.vivaBaseball;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class OAuthWebChromeClient extends WebChromeClient {
	
	final OAuthActivity activity;
	
	OAuthWebChromeClient(OAuthActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.setProgress(newProgress * 100);
	}

}
