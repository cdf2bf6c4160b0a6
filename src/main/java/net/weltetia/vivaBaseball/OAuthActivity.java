/*
 * Hosts an OAuth sign-in page for a twitter4j Twitter client in a WebView that fills the screen.
 * The callback URL, consumer key and consumer secret come from intent extras. The activity cancels
 * when any of them is missing or the Intent.EXTRA_INTENT flag is false. Otherwise it builds the
 * static client and starts FetchAuthUrlTask, while the chrome and view clients, each holding this
 * activity, handle page events.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class OAuthActivity extends Activity {
	
	/**
	 * Static, so other classes can reach the client after this activity ends; each valid onCreate
	 * replaces it.
	 */
	static Twitter twitter;
	WebView webView;
	private WebChromeClient chromeClient = new OAuthWebChromeClient(this);
	private WebViewClient webViewClient  = new OAuthWebViewClient(this);
	
	String callbackUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result defaults to OK; only the invalid-extras path below changes it to canceled.
		setResult(RESULT_OK);

		// Progress features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			
		webView = new WebView(this);
		webView.getSettings().setSavePassword(false);
		webView.setVerticalScrollbarOverlay(true);

		
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webViewClient);
		this.setContentView(webView);
		
		
		
		// 各種情報の取得
		Intent intent = getIntent();
		callbackUrl = intent.getStringExtra("callback");
		String key = intent.getStringExtra("consumer_key");
		String secret = intent.getStringExtra("consumer_secret");
		boolean startActivityFromTwitter4j = intent.getBooleanExtra(Intent.EXTRA_INTENT, false);
		
		
		if (callbackUrl == null || key == null || secret == null || !startActivityFromTwitter4j) {
			// 値が正常でないとき
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		
		
		// twitteerの設定などを行う（Consumer Keyなど）
		Configuration config = new ConfigurationBuilder().setOAuthConsumerKey(key)
				.setOAuthConsumerSecret(secret).build();

		twitter = new TwitterFactory(config).getInstance();
			
		new FetchAuthUrlTask(OAuthActivity.this).execute();
				
		
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return super.onKeyUp(keyCode,event);
    	}
    	return super.onKeyDown(keyCode,event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back steps through the WebView history first and closes the activity only when there
    		// is no page to go back to.
    		if(webView.canGoBack()) {
    			webView.goBack();
    		}else if(!webView.canGoBack()){
    			finish();
    		}
    	}
    	return super.onKeyUp(keyCode,event);
    }

}
