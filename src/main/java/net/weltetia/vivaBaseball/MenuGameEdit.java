/*
 * Acts as the edit hub for one game. The GameRecord arrives as the "gameData" extra, the header
 * shows its date and both team names, and four buttons get listener objects holding this activity.
 * The open methods forward the same record to the input form, the game form or GamePlayerForm,
 * where "MyTeamMode" tells which side's players to edit. hasStartingPitchers checks that both
 * sides have a starting pitcher, and showPitcherError reports when one is missing.
 * onWindowFocusChanged reloads the record so changes made in child forms reach the header.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MenuGameEdit extends Activity {
    /**
     * The game being edited. onCreate replaces it with the extra, and onWindowFocusChanged
     * replaces it with a fresh copy from GameDao.
     */
    private GameRecord gameData = null;
	
    /**
     * Returns true only when the starters of both the team and the opponent include a player at
     * position "1". A team pitcher with no opposing one gives false, and any exception during the
     * lookups also gives false.
     */
    final boolean hasStartingPitchers() {
		try {
	        List<GamePlayerRecord> starters;
	        String teamName = gameData.getTeamName();
	        GamePlayerDao dao = new GamePlayerDao(getApplicationContext());
	        starters = dao.findStartersByGameAndTeam(gameData.getId().toString(), teamName);
	        
			boolean myPitcher = false;
			for (int i = 0; i < starters.size(); i++) {
			    GamePlayerRecord pl = starters.get(i);

			    if (pl.getPosition().equals("1")) {
			        myPitcher = true;
			        break;
			    }
			}
	
			// The same variable and query are reused for the opponent side.
			teamName = gameData.getOpponent();
	
			boolean oppoPitcher = false;
			starters.clear();
			starters = dao.findStartersByGameAndTeam(gameData.getId().toString(), teamName);
			
			for (int i = 0; i < starters.size(); i++) {
			    GamePlayerRecord pl = starters.get(i);
		
			    if (pl.getPosition().equals("1")) {
			        oppoPitcher = true;
			        break;
			    }
			}
			
			return (myPitcher && oppoPitcher);
			
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }
    
    private void updateHeader() {
		TextView tv_date = (TextView) findViewById(R.id.TextViewDate);
		TextView tv_my = (TextView) findViewById(R.id.TextViewMyTeamName);
		TextView tv_opp = (TextView) findViewById(R.id.TextViewOppoTeamName);
		
		tv_date.setText("Date: "+gameData.getDate());
		tv_my.setText(gameData.getTeamName());
		tv_opp.setText(gameData.getOpponent());
    }
    
    /**
     * Shown when hasStartingPitchers is false, before the game form may be opened.
     */
    protected final void showPitcherError() {
    	// 先発ピッチャーが登録されていない
		DialogApplication.showMessageDialog(MenuGameEdit.this,
				R.string.title_error_close_alert, R.string.mess_error_pitcher_setting);
    }
    
    protected final void openGameForm() {
    	Intent gameForm = new Intent(MenuGameEdit.this, GameForm.class);
		gameForm.putExtra("gameData", gameData);
		startActivity(gameForm);
    }
    
    protected final void openOppoPlayers() {
    	Intent oppoForm = new Intent(MenuGameEdit.this, GamePlayerForm.class);
		oppoForm.putExtra("gameData", gameData);
		oppoForm.putExtra("EditMode", true);
		// Same extras as openMyPlayers except that MyTeamMode is false.
		oppoForm.putExtra("MyTeamMode", false);
		startActivity(oppoForm);
    }
    
    protected final void openMyPlayers() {
    	Intent myForm = new Intent(MenuGameEdit.this, GamePlayerForm.class);
		myForm.putExtra("gameData", gameData);
		myForm.putExtra("EditMode", true);
		myForm.putExtra("MyTeamMode", true);
		startActivity(myForm);
    }
    
    protected final void openBaseDataEdit() {
    	Intent baseData = new Intent(MenuGameEdit.this,GameDataInputForm.class);
		baseData.putExtra("gameData", gameData);
		startActivity(baseData);
    }
    
    @Override public void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menu_game_edit);
		
		gameData = new GameRecord();
		
		Bundle bundle = getIntent().getExtras();
		// Without extras the activity closes. finish() only schedules that, so the rest of
		// onCreate still runs with the empty record.
		if (bundle != null) {
		    gameData = (GameRecord) bundle.getSerializable("gameData");
		} else {
		    finish();
		}
		
		updateHeader();
	
		Button btn = (Button) findViewById(R.id.ButtonEditBaseData);
		btn.setOnClickListener(new BaseDataButtonListener(this));
		
		btn = (Button) findViewById(R.id.ButtonEditMyPlayer);
		btn.setOnClickListener(new MyPlayersButtonListener(this));
		
		btn = (Button) findViewById(R.id.ButtonEditOppoPlayer);
		btn.setOnClickListener(new OppoPlayersButtonListener(this));
		
		btn = (Button) findViewById(R.id.ButtonEditPitchByPitch);
		btn.setOnClickListener(new PitchByPitchButtonListener(this));
	
    }
    
    @Override protected void onPause() {
		super.onPause();
    }
    
    @Override protected void onResume() {
		super.onResume();
    }
    
    @Override public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This runs on both focus gain and focus loss. Returning from a child form therefore
		// reloads the game by id before redrawing the header.
		GameDao dao = new GameDao(getApplicationContext());
		gameData = dao.findById(gameData.getId());
		updateHeader();
    }
}
