/*
 * Shows a help screen with a manual button and a feedback form whose nickname, email and opinion
 * are posted to a server. onSendClicked reads the fields and refuses an empty opinion, and
 * sendOpinion shows a spinner and runs postOpinion on a worker thread. That thread passes the
 * resulting Message to HelpMessageHandler, which was built with this activity. showSendResult
 * locks the form after an exact "Success" answer. The options menu offers a single item that
 * closes the screen.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class FormHelp extends Activity
{
    /**
     * As a final int with a constant value this counts as a compile-time constant, which lets it
     * be used as a case label in onOptionsItemSelected.
     */
    private final int menuReturnId = 1;
	ProgressDialog progressDialog;
	private final String baseUrl = "http://www.maker-site.example/BbPad/";
	private final String indexUrl = "http://www.maker-site.example/BbPad/index_e.html";
	private String nickname = "";
	private String email = "";
	private String opinion = "";

	/**
	 * Shows the progress dialog and posts the opinion on a worker thread; HelpMessageHandler
	 * brings the answer back to the UI thread.
	 */
	private void sendOpinion()
	{
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs;
		// each tap still starts another posting thread.
		if ((this.progressDialog == null)
				|| (!this.progressDialog.isShowing()))
		{
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setMessage("Sending Message ....");
			this.progressDialog.setCancelable(true);
			this.progressDialog.show();
		}
		new Thread(new Runnable()
		{
			public void run()
			{
				// The network call runs off the UI thread, and only the finished Message is handed
				// to the handler.
				handler.sendMessage(postOpinion());
			}
		}).start();
	}

	/**
	 * Posts the three fields to the feedback server (system property vivaBaseball.feedbackUrl,
	 * by default the server's own URL): what 0 with the answer, 1 for another status, 2 when it
	 * fails.
	 */
	private Message postOpinion()
	{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		// The credentials are registered only for the given host and port, so the client offers
		// them to that scope only.
		UsernamePasswordCredentials userCredentials = new UsernamePasswordCredentials(
				"YOUR_USERNAME", "YOUR_PASSWORD");
		AuthScope authScope = new AuthScope("feedback.maker-server.example", 80);
		httpClient.getCredentialsProvider().setCredentials(authScope,
				userCredentials);
		
		HttpPost httpPost = new HttpPost(System.getProperty("vivaBaseball.feedbackUrl",
				"http://feedback.maker-server.example/android/bbpad_opinion.php"));
		
		List postValues = new ArrayList(4);
		postValues.add(new BasicNameValuePair("strName", nickname));
		postValues.add(new BasicNameValuePair("strEmail", this.email));
		postValues.add(new BasicNameValuePair("strOpinion", this.opinion));
		
		Message msg;
		try
		{
			// The three fields are form-encoded as UTF-8.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(postValues, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse res = httpClient.execute(httpPost);
			
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The body is read before the status is checked, so it is consumed whatever the status
			// is.
			res.getEntity().writeTo(bout);
			if (res.getStatusLine().getStatusCode() == 200)
			{
				// The bytes are decoded with the platform's default charset.
				String str = bout.toString();
				msg = new Message();
				msg.what = 0;
				msg.obj = str;
			}
			else
			{
				msg = new Message();
				msg.what = 1;
				msg.obj = "Connection Error!";
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			String str = e.getMessage();
			Log.e("vivaBaseball", "UnsupportedEncodingException:" + str);
			msg = new Message();
			msg.what = 2;
			msg.obj = str;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			String str = e.getMessage();
			Log.e("vivaBaseball", "UnsupportedEncodingException:" + str);
			msg = new Message();
			msg.what = 2;
			msg.obj = str;
		}
		
		return msg;
	}

	/**
	 * The server answered: "Success" thanks the user and locks the form; any other answer is an
	 * error.
	 */
	protected final void showSendResult(String answer)
	{
		// The match is exact, so an answer such as "Success" followed by a newline counts as an
		// error.
		if ((answer != null) 
			&& (answer.equals("Success")))
		{
			DialogApplication.showAlert(this, R.string.title_alert_send,
					this.getResources()
					.getString(R.string.title_alert_send_ok));

			// Each field is both disabled and made unfocusable, so the sent text cannot be edited.
			EditText nickname = (EditText)findViewById(R.id.EditTextNickName);
			nickname.setEnabled(false);
			nickname.setFocusable(false);

			EditText email = (EditText)findViewById(R.id.EditTextEmail);
			email.setEnabled(false);
			email.setFocusable(false);

			EditText opinion = (EditText)findViewById(R.id.EditTextOpinion);
			opinion.setEnabled(false);
			opinion.setFocusable(false);

			// Disabling the button stops a second submission of the same opinion.
			Button button = (Button)findViewById(R.id.ButtonSend);
			button.setEnabled(false);
			button.setFocusable(false);
		}
		else
		{
			showToast("Error!");
		}
	}
	
	/**
	 * Created together with the activity, so it already exists when a worker thread from
	 * sendOpinion sends to it.
	 */
	private Handler handler = new HelpMessageHandler(this);
	
	
	protected final void onSendClicked()
	{
		EditText editText = (EditText)findViewById(R.id.EditTextNickName);
		this.nickname = editText.getText().toString();
		
		editText = (EditText)findViewById(R.id.EditTextEmail);
		this.email = editText.getText().toString();
		
		editText = (EditText)findViewById(R.id.EditTextOpinion);
		this.opinion = editText.getText().toString();
		
		// Nickname and email may be empty; only the opinion is required.
		if ((this.opinion == null) || (this.opinion.length() <= 0))
		{
			this.showToast("Input your opinion.");
			return;
		}

		this.sendOpinion();
	}
	
	protected final void showSendError(String message)
	{
		DialogApplication.showAlert(this, R.string.title_alert_send_error, message);
	}
	
	protected final void showToast(String msg)
	{
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keeps the keyboard hidden when the screen opens, even though the form has text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		
		setContentView(R.layout.help_layout);
		
		this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.icon);
		
		Button mWebsiteButton = (Button)findViewById(R.id.ButtonOpenManual);
		mWebsiteButton.setOnClickListener(new OpenWebsiteListener(this));
		
		Button sendButton = (Button)findViewById(R.id.ButtonSend);
		sendButton.setOnClickListener(new HelpSendListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuItem reItem = menu.add(0, menuReturnId, 0, this.getString(R.string.menu_return));
		reItem.setIcon(android.R.drawable.ic_menu_revert);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);
		// Returning true keeps the menu available to be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case menuReturnId:
		{
			finish();
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
