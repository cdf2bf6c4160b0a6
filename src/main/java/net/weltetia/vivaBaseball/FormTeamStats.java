/*
 * Shows a team's batting totals for the "teamName" and "teamGameNum" extras, each with a per-game
 * rate where one applies. Every onResume binds MyService through TeamStatsServiceConnection and,
 * while no data has been shown, opens a shared spinner dialog. showBatterStats fills the table and
 * sets dataLoaded, so later resumes show no dialog. onDestroy unbinds the service if binding
 * succeeded and dismisses the dialog. The button swaps this screen for FormTeamStatsDefensive,
 * passing the same team and game count.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import mediba.ad.sdk.android.openx.MasAdView;

import net.weltetia.vivaBaseball.StatsData.StatsTeamBatter;

public class FormTeamStats extends Activity {
	/**
	 * Static, so one dialog is shared by every instance of this screen; it is created in onResume
	 * only while it is null, and cleared in onDestroy.
	 */
	static ProgressDialog loadingDialog;

	String teamName = "";
	/**
	 * Divisor for the per-game rates; 0 makes every rate show "-".
	 */
	private int gameNum = 0;
	private boolean dataLoaded = false;
	private ServiceConnection serviceConnection;
	/**
	 * Holds what bindService returned, so onDestroy unbinds only after a successful bind.
	 */
	private boolean bound = false;
	private Context context;
	Handler updateHandler;

	private MasAdView adView = null;

	IMyServiceObserver dataCallback;
	IMyBindService statsService;

	/**
	 * -1 marks a missing average, and both cells then show "-". Otherwise three decimals are
	 * shown, so 0.2857 becomes "0.286"; the rate cell is always "-" for averages.
	 */
	private static void setAverageField(
			TextView valueView,
			TextView rateView,
			float value) {

		if (value == -1) {
			valueView.setText("-");
			rateView.setText("-");
		} else {
			DecimalFormat format = new DecimalFormat("0.000");
			valueView.setText(format.format(value));
			rateView.setText("-");
		}
	}

	/**
	 * Shows the raw count and its per-game rate. For example, 14 over 4 games shows "14" and
	 * "3.5".
	 */
	private void setCountField(
			TextView valueView,
			TextView rateView,
			int value) {
		valueView.setText(String.valueOf(value));
		if (this.gameNum == 0) {
			rateView.setText("-");
		} else {
			DecimalFormat format = new DecimalFormat("0.0");
			// The cast to float avoids integer division, which would turn 14/4 into 3.
			rateView.setText(format.format(value/(float)gameNum));
		}
	}

	static void clearLoadingDialog() {
		loadingDialog = null;
	}
	
	protected final void openDefensiveStats() {
		// Finishing this screen before starting the defensive one means the two screens replace
		// each other instead of piling up on the back stack.
		finish();
		Intent intent = new Intent(this.getApplicationContext(),
				FormTeamStatsDefensive.class);
		intent.putExtra("teamName", teamName);
		intent.putExtra("teamGameNum", gameNum);
		this.startActivity(intent);
	}

	/**
	 * Row NN pairs the view TextViewNN02 (value) with TextViewNN03 (rate). Rows 18 to 20 are
	 * averages and the rest are counts divided by gameNum.
	 */
	protected final void showBatterStats(StatsTeamBatter stats) {
		this.setCountField((TextView)findViewById(R.id.TextView0102),
				(TextView)findViewById(R.id.TextView0103), stats.countRow01);
		this.setCountField((TextView)findViewById(R.id.TextView0202),
				(TextView)findViewById(R.id.TextView0203), stats.countRow02);
		this.setCountField((TextView)findViewById(R.id.TextView0302),
				(TextView)findViewById(R.id.TextView0303), stats.countRow03);
		this.setCountField((TextView)findViewById(R.id.TextView0402),
				(TextView)findViewById(R.id.TextView0403), stats.countRow04);
		this.setCountField((TextView)findViewById(R.id.TextView0502),
				(TextView)findViewById(R.id.TextView0503), stats.countRow05);
		this.setCountField((TextView)findViewById(R.id.TextView0602),
				(TextView)findViewById(R.id.TextView0603), stats.countRow06);
		this.setCountField((TextView)findViewById(R.id.TextView0702),
				(TextView)findViewById(R.id.TextView0703), stats.countRow07);
		this.setCountField((TextView)findViewById(R.id.TextView0802),
				(TextView)findViewById(R.id.TextView0803), stats.countRow08);
		this.setCountField((TextView)findViewById(R.id.TextView0902),
				(TextView)findViewById(R.id.TextView0903), stats.countRow09);
		this.setCountField((TextView)findViewById(R.id.TextView1002),
				(TextView)findViewById(R.id.TextView1003), stats.countRow10);

		this.setCountField((TextView)findViewById(R.id.TextView1102),
				(TextView)findViewById(R.id.TextView1103), stats.countRow11);
		this.setCountField((TextView)findViewById(R.id.TextView1202),
				(TextView)findViewById(R.id.TextView1203), stats.countRow12);
		this.setCountField((TextView)findViewById(R.id.TextView1302),
				(TextView)findViewById(R.id.TextView1303), stats.countRow13);
		this.setCountField((TextView)findViewById(R.id.TextView1402),
				(TextView)findViewById(R.id.TextView1403), stats.countRow14);
		this.setCountField((TextView)findViewById(R.id.TextView1502),
				(TextView)findViewById(R.id.TextView1503), stats.countRow15);
		this.setCountField((TextView)findViewById(R.id.TextView1602),
				(TextView)findViewById(R.id.TextView1603), stats.countRow16);
		this.setCountField((TextView)findViewById(R.id.TextView1702),
				(TextView)findViewById(R.id.TextView1703), stats.countRow17);
		FormTeamStats.setAverageField((TextView)findViewById(R.id.TextView1802),
				(TextView)findViewById(R.id.TextView1803), stats.averageRow18());
		FormTeamStats.setAverageField((TextView)findViewById(R.id.TextView1902),
				(TextView)findViewById(R.id.TextView1903), stats.averageRow19());
		FormTeamStats.setAverageField((TextView)findViewById(R.id.TextView2002),
				(TextView)findViewById(R.id.TextView2003), stats.averageRow20());

		this.setCountField((TextView)findViewById(R.id.TextView2102),
				(TextView)findViewById(R.id.TextView2103), stats.countRow21);
		this.setCountField((TextView)findViewById(R.id.TextView2202),
				(TextView)findViewById(R.id.TextView2203), stats.countRow22);
		this.setCountField((TextView)findViewById(R.id.TextView2302),
				(TextView)findViewById(R.id.TextView2303), stats.countRow23);

		// Once set, later resumes no longer open the loading dialog.
		dataLoaded = true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_stats);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			teamName = extras.getString("teamName");
			gameNum = extras.getInt("teamGameNum");
		} else {
			// With no extras the screen finishes, but this method goes on with the default name
			// and a game count of 0.
			finish();
		}

		TextView text = (TextView) findViewById(R.id.TextTeamName);
		text.setText(teamName);

		text = (TextView) findViewById(R.id.TextGameNum);
		// A count of 0 or 1 gets "game", as in "1game"; 2 gives "2games".
		if (gameNum <= 1) {
			text.setText(String.valueOf(gameNum) + "game");
		} else {
			text.setText(String.valueOf(gameNum) + "games");
		}
		
		// The application context is used to build the service intent in onResume.
		this.context = this.getApplicationContext();
		
		Button button = (Button) this.findViewById(R.id.syubi_button);
		
		// The handler, the callback and the connection must all exist before onResume calls
		// bindService with serviceConnection.
		updateHandler = new TeamBatterHandler(this);
		dataCallback = new TeamStatsCallback(this);
		serviceConnection = new TeamStatsServiceConnection(this);
		
		button.setOnClickListener(new DefensiveStatsButtonListener(this));

		if (BuildInfo.isReleaseBuild(this.getBaseContext())) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutBottom);
			adView = new MasAdView(this);
			adView.a("YOUR_MAS_AD_ID");
			adView.a();
			layout.addView(adView);
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(1, Menu.FIRST, 6, getString(R.string.menu_help)).setIcon(android.R.drawable.ic_menu_help);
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
	protected void onDestroy() {
		// Pairs with the bindService call in onResume, which a screen finished in onCreate never
		// reaches.
		if (bound)
			unbindService(this.serviceConnection);
		// A loading dialog still open goes with this screen, so the next one shows its own.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			clearLoadingDialog();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume, with no data and no dialog, the spinner opens; once showBatterStats
		// has run, no dialog is opened.
		if (! dataLoaded && loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(this.getString(R.string.dialog_calc_wait));
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.show();
		}
		// Binds again on every resume; BIND_AUTO_CREATE starts MyService if it is not already
		// running.
		bound = bindService(new Intent(this.context, MyService.class),
			this.serviceConnection, 
			Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
