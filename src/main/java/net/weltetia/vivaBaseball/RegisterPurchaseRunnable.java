/*
 * Registers a purchase with a web endpoint. It posts the buyer name, e-mail, item id and order id,
 * read from FormItemPurchase's static fields, as a UTF-8 form using basic credentials. The call is
 * synchronous, so run() blocks until the reply arrives and belongs off the UI thread. Failures are
 * only logged.
 */
package net.weltetia.vivaBaseball;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class RegisterPurchaseRunnable implements Runnable {
	final FormItemPurchase owner;

	RegisterPurchaseRunnable(FormItemPurchase owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// The credentials apply only to this host on port 443, so a URL redirected below to
		// another host is sent without them.
		AuthScope scope = new AuthScope("register.vendor.example", 443);
		Credentials userPassword = new UsernamePasswordCredentials("android", "YOUR_PASSWORD");
		httpClient.getCredentialsProvider().setCredentials(scope, userPassword);

		// When the system property vivaBaseball.registerUrl is set, it replaces the default
		// address.
		HttpPost req = new HttpPost(System.getProperty("vivaBaseball.registerUrl",
				"https://register.vendor.example/android/bbpad_regist.php"));

		// The static fields are read when run() executes, so they must be set before the runnable
		// starts.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("uName", FormItemPurchase.yourName));
		nvps.add(new BasicNameValuePair("eMail", FormItemPurchase.yourEmail));
		nvps.add(new BasicNameValuePair("itemId", FormItemPurchase.registeredItemId));
		nvps.add(new BasicNameValuePair("orderId", FormItemPurchase.registeredOrderId));

		try {
			UrlEncodedFormEntity encodedNvps = new UrlEncodedFormEntity(nvps, "UTF-8");
			req.setEntity(encodedNvps);

			HttpResponse response = httpClient.execute(req);

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HttpEntity entity = response.getEntity();
			// Copying the body into memory consumes the response entity.
			entity.writeTo(out);
			response.getStatusLine().getStatusCode();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e("sapy", "UnsupportedEncodingException:" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("sapy", "UnsupportedEncodingException:" + e.getMessage());
		}
	}
}
