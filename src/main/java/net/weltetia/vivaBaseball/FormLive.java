/*
 * Builds a shareable post about a live game from the TeamStanding passed in the "liveData" extra
 * and sends it with TweetTask. buildShareText fills two fields: a data field with location,
 * nickname, the standing's description and either the game-set line or the streak, and a comment
 * field that starts with the hashtags. A counter shows what is left of a 140-character budget for
 * the two fields together. Whenever the screen resumes with gameEnded still null, a confirmation
 * dialog asks whether the game has ended, with LiveGameEndListener handling the answer.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FormLive extends Activity {
	EditText dataInput;
	EditText commentInput;
	TextView countView;
	private TeamStanding liveData;
	/**
	 * Three states: null means the end-of-game question is still unanswered, and onResume asks it
	 * again each time; buildShareText treats null the same as false.
	 */
	Boolean gameEnded = null;
	private boolean twitterAccount = false;

	// Shows how many of the 140 characters are left, in magenta once the limit is exceeded
	static void updateCount(FormLive act) {
		String data = act.dataInput.getText().toString();
		String comment = act.commentInput.getText().toString();
		// For example, 100 characters of data and 50 of comment give 140 - 150 = -10, which is
		// shown in magenta.
		int remain = 140 - (data.length() + comment.length());
		// The view is looked up again here, so this does not depend on countView having been set
		// first.
		act.countView = (TextView)act.findViewById(R.id.TextViewCount);
		act.countView.setText(String.valueOf(remain));
		if (remain < 0) {
			act.countView.setTextColor(Color.MAGENTA);
		} else {
			act.countView.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Rebuilds both fields from liveData, replacing anything the user typed, and resets the
	 * counter. With location "Tokyo" and an empty nickname, the text starts "Tokyo \n" and then
	 * the description.
	 */
	final void buildShareText() {
		String text = "";
		if (liveData.location.length() > 0) {
			text += liveData.location + " ";
		}
		if (liveData.nickname.length() > 0) {
			text += "at " + liveData.nickname + " ";
		}
		// The line break is added only when a location or nickname was written, so with neither
		// the description is the first line.
		if (text.length() > 0) {
			text += "\n";
		}
		text += liveData.describe();
		
		// Comparing against null first avoids unboxing a null Boolean; null or false both take the
		// streak branch.
		if (gameEnded != null && gameEnded == true) {
			text += BaseballMessages.gameSetName() + "\n";
		} else {
			text += liveData.formatStreak() + "\n";
		}
		dataInput.setText(text);
		// The cursor goes to position 0, before the two spaces and hashtags, so a typed comment
		// lands ahead of the tags.
		String tag = "  " + BaseballMessages.shareHashtags();
		commentInput.setText(tag);
		commentInput.setSelection(0);
		// Uses the same 140 budget as updateCount, counted over the strings just built. Only the
		// number is set here; the colour is left unchanged.
		int count = 140 - (text.length() + tag.length());
		countView.setText(String.valueOf(count));
	}
		
	protected final void sendPost() {
		// The data and the comment are joined with a line break before being handed to TweetTask.
		String text = dataInput.getText().toString() + "\n" + commentInput.getText().toString();
		new TweetTask(this).execute(text);
	}

	public final void closeForm() {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the soft keyboard closed when the screen opens, even though it has text fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.live_post);
		Bundle extras = getIntent().getExtras();
		// With no extras the screen is finished, but the rest of onCreate still runs.
		if (extras != null) {
			liveData = (TeamStanding)extras.getSerializable("liveData");
		} else {
			finish();
		}
		
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// The "key_twitter_account" preference, false by default, picks the hint. The default hint
		// is HTML with clickable links, which is why LinkMovementMethod is set.
		twitterAccount = pref.getBoolean("key_twitter_account", false);

		TextView hint = (TextView)findViewById(R.id.TextView02);
		if (twitterAccount) {
			hint.setText(R.string.label_share_game_my_account);
		} else {
			hint.setText(Html.fromHtml(getString(R.string.label_share_game)));
			hint.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		dataInput = (EditText)findViewById(R.id.EditTextData);
		dataInput.setOnKeyListener(new LiveKeyListener(this));

		commentInput = (EditText)findViewById(R.id.EditTextAddComment);
		commentInput.setOnKeyListener(new LiveKeyListener(this));

		// countView must be found before buildShareText, which writes the first count into it.
		countView = (TextView)findViewById(R.id.TextViewCount);
		buildShareText();

		Button button = (Button)findViewById(R.id.ButtonSend);
		button.setOnClickListener(new LiveSendListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// This help item's id, Menu.FIRST, is the case onOptionsItemSelected handles.
		menu.add(1, Menu.FIRST, 4, getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}
	
	/* メニュー選択時のハンドラメソッド */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			// ヘルプ画面
			Intent intent = new Intent();
			intent.setClassName("net.weltetia.vivaBaseball", "net.weltetia.vivaBaseball.FormHelp");
			this.startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameEnded == null) {
			DialogApplication.showConfirmDialog(this,
					getString(R.string.dialog_title_game_end),
					getString(R.string.dialog_label_game_end),
					getString(R.string.dialog_button_label_game_end_ok),
					getString(R.string.dialog_button_label_game_end_no),
					new LiveGameEndListener(this));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
