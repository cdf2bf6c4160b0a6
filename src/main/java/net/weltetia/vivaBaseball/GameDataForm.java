/*
 * Shows a saved game's header details read-only. onCreate takes the GameRecord passed under the
 * "gameData" extra and copies each of its text fields into a matching TextView. It then wires the
 * OK button to a GameDataFormCloseListener built with this activity. Nothing is edited or saved
 * here.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class GameDataForm extends Activity {
	private TextView myTeamNameView;
	private TextView oppoTeamNameView;
	private TextView dateView;
	private TextView tournamentNameView;
	private TextView stadiumView;
	private TextView groundCondView;
	private TextView weatherView;
	private TextView windView;
	private TextView homeUmpireView;
	private TextView firstBaseView;
	private TextView secondBaseView;
	private TextView thirdBaseView;
	private TextView coachView;
	private TextView scorerView;
	private TextView announceView;
	private Button okButton;
	
	/**
	 * Replaced in onCreate by the record from the intent; it stays a blank GameRecord only when
	 * the intent carries no extras.
	 */
	private GameRecord gameData = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_data);

    	// A blank record is made first so the setText calls below still have an object to read
    	// when there are no extras, because finish() only schedules closing and onCreate keeps
    	// running.
    	gameData = new GameRecord();
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// The sending activity must put a GameRecord under this key for the cast to succeed.
			gameData = (GameRecord) extras.getSerializable("gameData");
		}
		else {
			finish();
		}
		
		myTeamNameView = (TextView)findViewById(R.id.TextViewMyTeamName);
		myTeamNameView.setText(gameData.getTeamName());
		oppoTeamNameView = (TextView)findViewById(R.id.TextViewOppoTeamName);
		oppoTeamNameView.setText(gameData.getOpponent());
		dateView = (TextView)findViewById(R.id.TextViewDateData);
		dateView.setText(gameData.getDate());
		tournamentNameView = (TextView)findViewById(R.id.TextViewTaikaiName);
		tournamentNameView.setText(gameData.getTournamentName());
		stadiumView = (TextView)findViewById(R.id.TextViewKyuujyou);
		stadiumView.setText(gameData.getStadium());
		groundCondView = (TextView)findViewById(R.id.TextViewGroundCOndition);		
		groundCondView.setText(gameData.getGroundCondition());
		weatherView = (TextView)findViewById(R.id.TextViewTenkou);
		weatherView.setText(gameData.getWeather());
		windView = (TextView)findViewById(R.id.TextViewKazamuki);		
		windView.setText(gameData.getWind());
		homeUmpireView = (TextView)findViewById(R.id.TextViewCU);		
		homeUmpireView.setText(gameData.getHomePlateUmpire());
		firstBaseView = (TextView)findViewById(R.id.TextView1B);
		firstBaseView.setText(gameData.getFirstBaseUmpire());
		secondBaseView = (TextView)findViewById(R.id.TextView2B);
		secondBaseView.setText(gameData.getSecondBaseUmpire());
		thirdBaseView = (TextView)findViewById(R.id.TextView3B);
		thirdBaseView.setText(gameData.getThirdBaseUmpire());
		coachView = (TextView)findViewById(R.id.TextViewCourch);
		coachView.setText(gameData.getCoach());
		scorerView = (TextView)findViewById(R.id.TextViewKiroku);
		scorerView.setText(gameData.getScorer());
		announceView = (TextView)findViewById(R.id.TextViewAnnounce);
		announceView.setText(gameData.getAnnouncer());
		okButton = (Button)findViewById(R.id.ButtonOK);
		// The listener receives this activity so it can act on it when OK is tapped.
		okButton.setOnClickListener(new GameDataFormCloseListener(this));
    }
	@Override
	protected void onPause() {
	    super.onPause();
	}
	@Override
	protected void onResume() {
	    super.onResume();
	}

}
