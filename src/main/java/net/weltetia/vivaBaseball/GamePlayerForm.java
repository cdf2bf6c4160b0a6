/*
 * Edits one team's starting lineup for a game, either the user's team or the opponent, as chosen
 * by the "MyTeamMode" extra. loadLineup reads the starters for that game and team through
 * GamePlayerDao, first creating nine empty batting slots when none exist, and shows them in the
 * list. Tapping a row copies it into currentPlayer; the spinners, text fields and player picker
 * change that copy, and savePlayer or selectPlayerAt write it back. On OK, validatePositions
 * checks that each position 1 to 9 is filled exactly once before finishEditing moves on. A new
 * game goes from the my-team lineup to the opponent lineup and then to GameForm, while edit mode
 * just closes.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GamePlayerForm extends ListActivity {
	private TextView battingOrderLabel;
	private EditText newNameEdit;
	private EditText uniformNumEdit;
	private Spinner battingSpinner;
	private Spinner throwSpinner;
	private Button updateButton;	
	private Button okButton;

	private Spinner positionSpinner;
	/**
	 * Current starters in list order; rebuilt by loadLineup and read by validatePositions.
	 */
	private List lineup;

	private Button cancelButton;
	private Button fromListButton;
	private GameRecord gameData;
	/**
	 * Working copy of the selected row; edits change it, not the list item, until it is saved.
	 */
	private GamePlayerRecord currentPlayer;
	/**
	 * True for the user's team and false for the opponent; it picks both the team name and the
	 * source of players.
	 */
	private boolean myTeamMode;
	/**
	 * Set when the intent has an "EditMode" extra, whatever its value; it stops finishEditing from
	 * opening the next screen.
	 */
	private boolean editMode;
	private ListView lineupListView;
	private LineupAdapter lineupAdapter;
	/**
	 * Players last offered by showPlayerPicker; selectPlayerAt indexes into it, so its order must
	 * match the dialog items.
	 */
	private List playerList;

	/**
	 * Calls next() before any check, so the iterator must hold at least one element; both callers
	 * check size() > 0 first. A single element is returned as is, even if it is null. Later nulls
	 * are skipped but their separator is still written, so ["3","5"] with "," gives "3,5" and
	 * ["2",null,"7"] gives "2,,7".
	 */
	private static String joinNames(Iterator iterator, String separator) {
		String first = (String) iterator.next();
		if (!iterator.hasNext()) {
			return first;
		}
		StringBuffer strbuf = new StringBuffer(256);
		if (first != null) {
			strbuf.append(first);
		}
		while (iterator.hasNext()) {
			if (separator != null) {
				strbuf.append(separator);
			}
			Object val = iterator.next();
			if (val != null) {
				strbuf.append(val);
			}
		}
		return strbuf.toString();
	}

	// Selects the last spinner entry equal to target, or the first entry if none matches
	private static void selectItem(Spinner spinner, String target){
		int found = 0;
		for (int i=0; i<spinner.getCount(); i++){
			if (spinner.getItemAtPosition(i).equals(target)){
				found = i;
			}
		}
		spinner.setSelection(found);
	}

	public final void loadLineup() {
		lineup = new ArrayList();

		GamePlayerDao gplayerDao = new GamePlayerDao(getApplicationContext());
		String playerTeam = "";
		if (myTeamMode){
			playerTeam = gameData.getTeamName();
		}
		else {
			playerTeam = gameData.getOpponent();
		}
		// gameData must have an id, since getId().toString() is called. The count decides between
		// creating slots and loading existing ones.
		int cnt = gplayerDao.countByGameAndTeam(gameData.getId().toString(), playerTeam);
		if (cnt <= 0){
			// First visit for this game and team: nine slots with batting orders "1" to "9" are
			// created and saved. Only the first gets position "1"; the rest start with no
			// position.
			for (int i=0; i<9; i++){
				GamePlayerRecord startPlayer = new GamePlayerRecord();
				startPlayer.setGameId(gameData.getId());
				startPlayer.setBattingOrder(String.valueOf(i+1));
				startPlayer.setTeam(playerTeam);
				if (i==0){
					startPlayer.setPosition("1");
				}
				// The record returned by the DAO goes into the list, not startPlayer, so later
				// edits work on the stored row.
				GamePlayerRecord inputedRecord = gplayerDao.save(startPlayer);
				lineup.add(inputedRecord);
			}
		}
		else {
			// Later visits show the starters already saved for this game and team.
			lineup = gplayerDao.findStartersByGameAndTeam(gameData.getId().toString(), playerTeam);
		}
		lineupAdapter = new LineupAdapter(getApplicationContext(), lineup);
		lineupListView.setAdapter(lineupAdapter);
	}

	/**
	 * Copies name, number, throw and bat from playerList[selected] into currentPlayer while
	 * keeping its batting order and position. It then updates the form, saves the record and
	 * reloads the list so the row shows the new player.
	 */
	protected final void selectPlayerAt(int selected) {
		PlayerRecord playerData = (PlayerRecord)playerList.get(selected);
		currentPlayer.setName(playerData.getName());
		currentPlayer.setUnum(playerData.getUnum());
		currentPlayer.setPitch(playerData.getPitch());
		currentPlayer.setBat(playerData.getBat());
		newNameEdit.setText(playerData.getName());
		uniformNumEdit.setText(playerData.getUnum());
		selectItem(battingSpinner, playerData.getBat());
		selectItem(throwSpinner, playerData.getPitch());
		updateButton.setEnabled(true);

		GamePlayerDao pdao = new GamePlayerDao(getApplicationContext());
		// Saved without checking the game id, unlike savePlayer.
		currentPlayer = pdao.save(currentPlayer);
		loadLineup();
	}
	protected final void validatePositions(){
		// One counter per position "1" to "9"; positions that are not among these keys are
		// ignored.
		Map<String, Integer> checkMap = new HashMap<String, Integer>();
		for (int i=1; i<10; i++){
			String key = String.valueOf(i);
			checkMap.put(key, 0);
		}
		for (int i=0; i<lineup.size(); i++){
			GamePlayerRecord gplayer = (GamePlayerRecord)lineup.get(i);
			if (gplayer.getPosition() != null && gplayer.getPosition().trim().length() > 0){
				// Only exact keys count: " 3" with a space passes the trim check above but is not
				// a key, so it adds nothing.
				if (checkMap.containsKey(gplayer.getPosition())){
					int posCnt = checkMap.get(gplayer.getPosition());
					posCnt++;
					checkMap.put(gplayer.getPosition(), posCnt);
				}
			}
		}
		List zeroList = new ArrayList();
		List overList = new ArrayList();
		// Example: two rows at "3" and none at "7" give zeroList ["7"] and overList ["3"]. HashMap
		// key order is not sorted, so the listed positions may appear in any order.
		Set<String> keys = checkMap.keySet();
	    for (String key : keys){
	    	int val = checkMap.get(key);
			if (val == 0){
				zeroList.add(key);
			}
			if (val > 1){
				overList.add(key);
			}
	    }
	    String zeroMess = "";
	    if (zeroList.size() > 0) {
	    	zeroMess = joinNames(zeroList.iterator(), ",");
	    }
	    String overMess = "";
	    if (overList.size() > 0) {
	    	overMess = joinNames(overList.iterator(), ",");
	    }
	    // Any missing or doubled position shows a dialog with OK and Back buttons, handled by
	    // PlayerFormConfirmListener; only a set with each position exactly once goes straight to
	    // finishEditing.
	    if (zeroMess.length() > 0  || overMess.length() > 0){
    		String mess = getString(R.string.label_position_insufficient);
	    	if (zeroList.size() > 0){
	    		mess = mess + "\n "
	    			+ getString(R.string.position_no_data) + zeroMess;
	    	}
	    	if (overList.size() > 0){
	    		mess = mess + "\n "
	    			+ getString(R.string.position_overlaps) + overMess;
	    	}
	    	String title = "Position Warning";
			String text = mess;
			String yes = "OK";
			String no = "Back";
			DialogInterface.OnClickListener listener = new PlayerFormConfirmListener(this);
			DialogApplication.showConfirmDialog(this, title, text, yes, no, listener);
	    }
	    else {
		    finishEditing();
	    }

	}
	protected final void finishEditing() {
	    // For a new game the screens chain: my team, then the opponent with MyTeamMode false, then
	    // GameForm. Edit mode skips this and only closes.
	    if (! editMode){
		    if (myTeamMode){
				Intent opponentIntent = new Intent(this, GamePlayerForm.class);
				opponentIntent.putExtra("gameData", gameData);
				opponentIntent.putExtra("MyTeamMode", false);
		    	startActivity(opponentIntent);
		    }
		    else {
				Intent gameFormIntent = new Intent(this, GameForm.class);
				gameFormIntent.putExtra("gameData", gameData);
		    	startActivity(gameFormIntent);
		    }
	    }
		// Always closes this form, so Back does not return to a finished lineup.
		finish();
	}

	protected final void savePlayer(){
		currentPlayer.setName(newNameEdit.getText().toString());
		currentPlayer.setUnum(uniformNumEdit.getText().toString());
		currentPlayer.setPitch(throwSpinner.getSelectedItem().toString());
		currentPlayer.setBat(battingSpinner.getSelectedItem().toString());
		// The position spinner's current choice is stored along with the name, number, throw and
		// bat.
		currentPlayer.setPosition(positionSpinner.getSelectedItem().toString());
		// Only rows copied from the lineup carry a game id, so the blank record created in
		// onCreate is never saved.
		if (currentPlayer.getGameId() != null){
			GamePlayerDao pdao = new GamePlayerDao(getApplicationContext());
    		currentPlayer = pdao.save(currentPlayer);
		}
	}
	protected final void showPlayerPicker(){
		PlayerDao playerDao = new PlayerDao(getApplicationContext());
		playerList = new ArrayList();
		if (myTeamMode){
			// "*** MY TEAM ***" is the team value matched for the user's own players; the opponent
			// picker offers every player not under it.
			playerList = playerDao.listByTeam("*** MY TEAM ***");
		}
		else {
			playerList = playerDao.listNotByTeam("*** MY TEAM ***");
		}
		if (playerList.size() != 0){
			// Each item reads name:UN=number:B=bat:P=throw, built in playerList order so the
			// chosen index maps back to the same player.
			CharSequence[] items = new CharSequence[playerList.size()];
			for (int i=0; i<playerList.size(); i++){
				PlayerRecord playerDetails = (PlayerRecord)playerList.get(i);
				items[i] = playerDetails.getName();
				items[i] = items[i] + ":UN=" + playerDetails.getUnum();
				items[i] = items[i] + ":B=" + playerDetails.getBat();
				items[i] = items[i] + ":P=" + playerDetails.getPitch();
			}
			DialogInterface.OnClickListener listener = new PlayerFormChoiceListener(this);
			new AlertDialog.Builder(this)
	    		.setTitle("Select player")
	    		.setItems(items, listener)
	    		.show();
		}
		else {
			// An empty player list shows a toast instead of an empty dialog.
			String messText = myTeamMode ? "no player data for your team" : "no player data";
			Toast.makeText(this, messText,
				    Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Android requires requestWindowFeature to be called before setContentView.
	    requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.starting_lineups);    
	    getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
	    		R.drawable.icon);

	    
	    gameData = new GameRecord();
	    currentPlayer = new GamePlayerRecord();
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			gameData = (GameRecord) extras.getSerializable("gameData");
			myTeamMode = extras.getBoolean("MyTeamMode");
			// Only the presence of the key matters, not its value.
			if (extras.containsKey("EditMode")){
				editMode = true;
			}
			else {
				editMode = false;
			}
		}
		else {
			// finish() does not end onCreate; the code below still runs.
			Toast.makeText(this, "Error! There are not Game Data.",
				    Toast.LENGTH_LONG).show();
			finish();
		}
		TextView topTitle = (TextView)findViewById(R.id.TextViewMemTopTitle);
		// The header uses the preference team name, not gameData's team name.
		if (myTeamMode){
			
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
			String teamName = settings.getString("key_team_name", "My Team");
			topTitle.setText(teamName + " " + getString(R.string.label_my_team));
		}
		else {
			topTitle.setText(getString(R.string.label_opponent));
		}

		battingOrderLabel = (TextView)findViewById(R.id.TextLabelBattingOrder);
		battingOrderLabel.setText(null);
		newNameEdit = (EditText)findViewById(R.id.EditTextNewName);
		newNameEdit.setText(null);
		positionSpinner = (Spinner)findViewById(R.id.SpinnerPos);
		positionSpinner.setOnItemSelectedListener(new PlayerFormSpinnerListener(this));
		uniformNumEdit = (EditText)findViewById(R.id.EditTextUNum);
		uniformNumEdit.setText(null);
		battingSpinner = (Spinner)findViewById(R.id.SpinnerBatting);
		battingSpinner.setOnItemSelectedListener(new PlayerFormSpinnerListener(this));
		throwSpinner = (Spinner)findViewById(R.id.SpinnerThrow);
		throwSpinner.setOnItemSelectedListener(new PlayerFormSpinnerListener(this));
		fromListButton = (Button)findViewById(R.id.ButtonFromList);
		// Both buttons stay disabled until a row is tapped, because before that currentPlayer has
		// no batting slot or game id.
		fromListButton.setEnabled(false);
		fromListButton.setOnClickListener(new PlayerFormPickerListener(this));
		updateButton = (Button)findViewById(R.id.ButtonUpdate);
		updateButton.setEnabled(false);
		updateButton.setOnClickListener(new PlayerFormRefreshListener(this));
		okButton = (Button)findViewById(R.id.ButtonOK);
		okButton.setOnClickListener(new PlayerFormSaveListener(this));
		cancelButton = (Button)findViewById(R.id.ButtonCancel);
		cancelButton.setOnClickListener(new PlayerFormExitListener(this));
		
		lineupListView = (ListView)this.findViewById(android.R.id.list);
		
	    lineupListView.setSelector(new PaintDrawable(Color.MAGENTA));
		
		// Must come after lineupListView is looked up above, since loadLineup sets its adapter.
		loadLineup();

	}

    @Override protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        GamePlayerRecord activePlayer = (GamePlayerRecord) l.getItemAtPosition(position);

		// A fresh copy, so changing the form does not alter the record held by the list adapter
		// until it is saved and reloaded.
		currentPlayer = new GamePlayerRecord();
		currentPlayer.setId(activePlayer.getId());
		currentPlayer.setGameId(activePlayer.getGameId());
		currentPlayer.setName(activePlayer.getName());
		currentPlayer.setUnum(activePlayer.getUnum());
		currentPlayer.setPitch(activePlayer.getPitch());
		currentPlayer.setBat(activePlayer.getBat());
		currentPlayer.setTeam(activePlayer.getTeam());
		currentPlayer.setBattingOrder(activePlayer.getBattingOrder());
		currentPlayer.setPosition(activePlayer.getPosition());
		currentPlayer.setChangeTimingId(activePlayer.getChangeTimingId());
		currentPlayer.setAdtime(activePlayer.getAdtime());
		
		// A batting order of "4" shows as "No.4".
		battingOrderLabel.setText("No." + activePlayer.getBattingOrder());
		newNameEdit.setText(activePlayer.getName());
		selectItem(positionSpinner, activePlayer.getPosition());
		uniformNumEdit.setText(activePlayer.getUnum());
		selectItem(battingSpinner, activePlayer.getBat());
		selectItem(throwSpinner, activePlayer.getPitch());
		updateButton.setEnabled(true);
		fromListButton.setEnabled(true);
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
