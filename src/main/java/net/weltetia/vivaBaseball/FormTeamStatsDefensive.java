/*
 * Shows a team's defensive totals for the "teamName" and "teamGameNum" extras, mostly as counts
 * with per-game rates. Row 2 is a fractional total and row 19 an average. Like the batting screen,
 * each onResume binds MyService through TeamDefensiveServiceConnection and, until
 * showDefensiveStats sets dataLoaded, opens a shared spinner dialog. onDestroy unbinds the service
 * if binding succeeded and clears the dialog. The button leads back to FormTeamStats, finishing
 * this screen first, so the two screens replace each other.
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

import net.weltetia.vivaBaseball.StatsData.StatsTeamDefensive;

public class FormTeamStatsDefensive extends Activity {
	/**
	 * Static and separate from the batting screen's dialog; it is created in onResume only while
	 * it is null and no data is shown.
	 */
	static ProgressDialog loadingDialog;
	private ServiceConnection serviceConnection;
	/**
	 * Holds bindService's result, which decides whether onDestroy unbinds.
	 */
	private boolean bound = false;
	IMyBindService statsService;

	String teamName = "";
	private int gameNum = 0;
	private boolean dataLoaded = false;
	private Context context;
	Handler updateHandler;

	IMyServiceObserver dataCallback;

	private MasAdView adView = null;

	/**
	 * Writes the count and its per-game rate to one decimal: 7 over 2 games shows "7" and "3.5";
	 * with no games the rate is "-".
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
			rateView.setText(format.format(value/(float)gameNum));
		}
	}

	static void clearLoadingDialog() {
		loadingDialog = null;
	}
	
	protected final void openTeamStats() {
		// Finishes first, so going back from the batting screen does not return here.
		finish();
		Intent intent = new Intent(this.getApplicationContext(),
				FormTeamStats.class);
		intent.putExtra("teamName", teamName);
		intent.putExtra("teamGameNum", gameNum);
		this.startActivity(intent);
	}

	/**
	 * Row NN writes to TextViewNN02 for the value and TextViewNN03 for the rate; 26 rows are
	 * filled in all.
	 */
	protected final void showDefensiveStats(StatsTeamDefensive stats) {
		TextView valueView;
		TextView rateView;
		valueView = (TextView)findViewById(R.id.TextView0102);
		rateView = (TextView)findViewById(R.id.TextView0103);
		this.setCountField(valueView, rateView, stats.countRow01);
		{
			valueView = (TextView)findViewById(R.id.TextView0202);
			rateView = (TextView)findViewById(R.id.TextView0203);
			// Row 2 is a float total, so it is shown with one decimal instead of going through
			// setCountField.
			float value = stats.totalRow02();
			// With no games the value is still shown and only the rate is "-".
			if (this.gameNum == 0) {
				rateView.setText("-");
				DecimalFormat format = new DecimalFormat("0.0");
				valueView.setText(format.format(value));
			} else {
				DecimalFormat format = new DecimalFormat("0.0");
				valueView.setText(format.format(value));
				// value is already a float, so this is float division: 7.5 over 3 games gives
				// "2.5".
				rateView.setText(format.format(value/gameNum));
			}
		}

		valueView = (TextView)findViewById(R.id.TextView0302);
		rateView = (TextView)findViewById(R.id.TextView0303);
		this.setCountField(valueView, rateView, stats.countRow03);

		valueView = (TextView)findViewById(R.id.TextView0402);
		rateView = (TextView)findViewById(R.id.TextView0403);
		this.setCountField(valueView, rateView, stats.countRow04);
		
		valueView = (TextView)findViewById(R.id.TextView0502);
		rateView = (TextView)findViewById(R.id.TextView0503);
		this.setCountField(valueView, rateView, stats.countRow05);

		valueView = (TextView)findViewById(R.id.TextView0602);
		rateView = (TextView)findViewById(R.id.TextView0603);
		this.setCountField(valueView, rateView, stats.countRow06);

		valueView = (TextView)findViewById(R.id.TextView0702);
		rateView = (TextView)findViewById(R.id.TextView0703);
		this.setCountField(valueView, rateView, stats.countRow07);

		valueView = (TextView)findViewById(R.id.TextView0802);
		rateView = (TextView)findViewById(R.id.TextView0803);
		this.setCountField(valueView, rateView, stats.countRow08);

		valueView = (TextView)findViewById(R.id.TextView0902);
		rateView = (TextView)findViewById(R.id.TextView0903);
		this.setCountField(valueView, rateView, stats.countRow09);

		valueView = (TextView)findViewById(R.id.TextView1002);
		rateView = (TextView)findViewById(R.id.TextView1003);
		this.setCountField(valueView, rateView, stats.countRow10);

		valueView = (TextView)findViewById(R.id.TextView1102);
		rateView = (TextView)findViewById(R.id.TextView1103);
		this.setCountField(valueView, rateView, stats.countRow11);

		valueView = (TextView)findViewById(R.id.TextView1202);
		rateView = (TextView)findViewById(R.id.TextView1203);
		this.setCountField(valueView, rateView, stats.countRow12);

		valueView = (TextView)findViewById(R.id.TextView1302);
		rateView = (TextView)findViewById(R.id.TextView1303);
		this.setCountField(valueView, rateView, stats.countRow13);

		valueView = (TextView)findViewById(R.id.TextView1402);
		rateView = (TextView)findViewById(R.id.TextView1403);
		this.setCountField(valueView, rateView, stats.countRow14);

		valueView = (TextView)findViewById(R.id.TextView1502);
		rateView = (TextView)findViewById(R.id.TextView1503);
		this.setCountField(valueView, rateView, stats.countRow15);

		valueView = (TextView)findViewById(R.id.TextView1602);
		rateView = (TextView)findViewById(R.id.TextView1603);
		this.setCountField(valueView, rateView, stats.countRow16);

		valueView = (TextView)findViewById(R.id.TextView1702);
		rateView = (TextView)findViewById(R.id.TextView1703);
		this.setCountField(valueView, rateView, stats.countRow17);

		valueView = (TextView)findViewById(R.id.TextView1802);
		rateView = (TextView)findViewById(R.id.TextView1803);
		this.setCountField(valueView, rateView, stats.countRow18);

		valueView = (TextView)findViewById(R.id.TextView1902);
		rateView = (TextView)findViewById(R.id.TextView1903);
		// -1 marks a missing average; otherwise it has three decimals, so 0.25 shows as "0.250",
		// and its rate cell is always "-".
		float value = stats.averageRow19();
		if (value == -1) {
			valueView.setText("-");
			rateView.setText("-");
		} else {
			DecimalFormat format = new DecimalFormat("0.000");
			valueView.setText(format.format(value));
			rateView.setText("-");
		}

		valueView = (TextView)findViewById(R.id.TextView2002);
		rateView = (TextView)findViewById(R.id.TextView2003);
		this.setCountField(valueView, rateView, stats.countRow20);

		valueView = (TextView)findViewById(R.id.TextView2102);
		rateView = (TextView)findViewById(R.id.TextView2103);
		this.setCountField(valueView, rateView, stats.countRow21);

		valueView = (TextView)findViewById(R.id.TextView2202);
		rateView = (TextView)findViewById(R.id.TextView2203);
		this.setCountField(valueView, rateView, stats.countRow22);

		valueView = (TextView)findViewById(R.id.TextView2302);
		rateView = (TextView)findViewById(R.id.TextView2303);
		this.setCountField(valueView, rateView, stats.countRow23);

		valueView = (TextView)findViewById(R.id.TextView2402);
		rateView = (TextView)findViewById(R.id.TextView2403);
		this.setCountField(valueView, rateView, stats.countRow24);

		valueView = (TextView)findViewById(R.id.TextView2502);
		rateView = (TextView)findViewById(R.id.TextView2503);
		this.setCountField(valueView, rateView, stats.countRow25);

		valueView = (TextView)findViewById(R.id.TextView2602);
		rateView = (TextView)findViewById(R.id.TextView2603);
		this.setCountField(valueView, rateView, stats.countRow26);

		// Stops later resumes from opening the loading dialog again.
		dataLoaded = true;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_stats_defensive);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			teamName = extras.getString("teamName");
			gameNum = extras.getInt("teamGameNum");
		} else {
			// Without extras the screen finishes, but the labels below are still filled with the
			// defaults.
			finish();
		}

		TextView text = (TextView) findViewById(R.id.TextTeamName);
		text.setText(teamName);

		text = (TextView) findViewById(R.id.TextGameNum);
		// Up to 1 game gives the singular suffix, for example "0game"; 3 gives "3games".
		if (gameNum <= 1) {
			text.setText(String.valueOf(gameNum) + "game");
		} else {
			text.setText(String.valueOf(gameNum) + "games");
		}
		
		// This context is used for the MyService intent built in onResume.
		this.context = this.getApplicationContext();
		
		Button button = (Button) this.findViewById(R.id.syubi_button);
		
		// These must exist before onResume binds, because bindService is given serviceConnection.
		updateHandler = new TeamDefensiveHandler(this);
		dataCallback = new TeamDefensiveCallback(this);
		serviceConnection = new TeamDefensiveServiceConnection(this);
		button.setOnClickListener(new TeamStatsDefensiveClickListener(this));

		// Release builds add an ad view at the bottom of the layout.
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
		// Adds a help item with id Menu.FIRST, which onOptionsItemSelected answers by opening
		// FormHelp.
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
		// The spinner opens only while no stats are shown and no dialog is already open.
		if (! dataLoaded && loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(this.getString(R.string.dialog_calc_wait));
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.show();
		}
		// Binds on each resume, with BIND_AUTO_CREATE starting MyService when needed; the result
		// goes in bound for onDestroy.
		bound = this.bindService(new Intent(this.context, MyService.class),
			this.serviceConnection, 
			Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
