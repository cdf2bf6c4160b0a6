/*
 * Lists each team with its game count from BaseballDataStore, reloading the list every time the
 * screen resumes. Picking a team leads to FormTeamStats with the "teamName" and "teamGameNum"
 * extras. Release builds first show a stats dialog handled by NewestGameStatsListener and also put
 * an ad view above the list; other builds open the team's stats directly. run() only sends an
 * empty message to StatsHandler.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import mediba.ad.sdk.android.openx.MasAdView;

public class FormStats extends Activity
	implements Runnable {

	ProgressDialog progressDialog;
	private List teamList;
	private ListView teamListView;
	private MasAdView adView = null;
	/**
	 * Set to the picked team in release builds, just before the stats dialog opens.
	 */
	TeamInfo selectedTeam = null;
	private DialogInterface.OnClickListener dialogListener = new NewestGameStatsListener(this);
	
	private Handler teamHandler = new StatsHandler(this);

	final void loadTeams() {
		BaseballDataStore store = new BaseballDataStore(this.getApplicationContext());
		// Loaded again on each resume, so counts changed on other screens appear when the user
		// comes back.
		teamList = store.getTeamGameCounts();

		TeamAdapter adapter = new TeamAdapter(this.getApplicationContext(), teamList);
		teamListView = (ListView) this.findViewById(R.id.ListView01);
		teamListView.setSelector(new PaintDrawable(Color.MAGENTA));
		teamListView.setAdapter(adapter);
		teamListView.setOnItemClickListener(new StatsItemClickListener(this, this));
	}

	/**
	 * Passing true means the stats screen receives teamGameNum 1 instead of the team's full count.
	 */
	static void openNewGameStats(FormStats act, TeamInfo team) {
		act.openTeamStats(true, team);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamlist);
		
		
		// In release builds the ad view goes in at index 0, above the list.
		if (BuildInfo.isReleaseBuild(this.getBaseContext())) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.BaseLinearLayout01);
			adView = new MasAdView(this);
			adView.a("YOUR_MAS_AD_ID");
			adView.a();
			layout.addView(adView, 0);
		}
	}

	final void openTeamStats(boolean newGame, TeamInfo team) {
		Intent intent = new Intent(this.getApplicationContext(),
				FormTeamStats.class);
		intent.putExtra("teamName", team.teamName);
		// For a team with a gameCount of 12, a new game sends 1 and otherwise 12 is sent.
		if (newGame) {
			intent.putExtra("teamGameNum", 1);
		} else {
			intent.putExtra("teamGameNum", team.gameCount);
		}
		this.startActivity(intent);
	}

	public final void onTeamSelected(TeamInfo team) {
		if (BuildInfo.isReleaseBuild(this.getBaseContext())) {
			// In release builds the choice is made through a dialog; in other builds the stats
			// open at once with the full game count.
			selectedTeam = team;
			DialogApplication.showStatsDialog(this, dialogListener);
		} else {
			openTeamStats(false, team);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadTeams();
	}

	@Override
	public void run() {
		// Sends an empty message with what set to 0, so the rest of the work is done by
		// teamHandler.
		teamHandler.sendEmptyMessage(0);
	}
}
