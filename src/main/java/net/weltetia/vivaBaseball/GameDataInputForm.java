/*
 * Collects or edits a game's header details. onCreate receives an optional GameRecord under
 * "gameData": with one, it enters edit mode and fills the EditTexts from it; without one, it
 * starts from a blank record with the saved team name and today's date. Listener classes built
 * with this form call back into its fields and methods. storeInput copies the trimmed text into
 * gameData, saveGame replaces gameData with what GameDao.save returns, and openLineupEditor hands
 * that record to GamePlayerForm in my-team mode and closes this screen. A picked date comes back
 * through setDateText.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

public class GameDataInputForm extends Activity {

	/**
	 * Kept in a field, but showDatePicker makes a new dialog on every call.
	 */
	DatePickerDialog datePicker;

	EditText myTeamEdit;
	EditText opponentEdit;
	EditText dateEdit;
	EditText notesEdit;
	EditText stadiumEdit;
	EditText groundCondEdit;
	EditText weatherEdit;
	EditText windEdit;
	EditText umpHpEdit;
	EditText ump1bEdit;
	EditText ump2bEdit;
	EditText ump3bEdit;
	EditText coachEdit;
	EditText scorerEdit;
	EditText announcerEdit;
	
	private Button okButton;
	private Button cancelButton;
	
	/**
	 * True when the activity was started with any extras, which onCreate takes as an existing game
	 * to edit.
	 */
	boolean editMode = false;
	
	/**
	 * Team name from the default shared preferences under "key_team_name", falling back to "My
	 * Team"; onCreate uses it to prefill the team field.
	 */
	String myTeamName = "";
	
	/**
	 * Receives the picked date; it is built with this form so it can reach setDateText.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new GameDataInputDateListener(this);
	
	GameRecord gameData = null;

	// Copies the trimmed contents of all input fields into the game data
	static void storeInput(GameDataInputForm form) {
		form.gameData.setTeamName(form.myTeamEdit.getText().toString().trim());
		form.gameData.setOpponent(form.opponentEdit.getText().toString().trim());
		form.gameData.setDate(form.dateEdit.getText().toString().trim());
		form.gameData.setTournamentName(form.notesEdit.getText().toString().trim());
		form.gameData.setStadium(form.stadiumEdit.getText().toString().trim());
		form.gameData.setGroundCondition(form.groundCondEdit.getText().toString().trim());
		form.gameData.setWeather(form.weatherEdit.getText().toString().trim());
		form.gameData.setWind(form.windEdit.getText().toString().trim());
		form.gameData.setHomePlateUmpire(form.umpHpEdit.getText().toString().trim());
		form.gameData.setFirstBaseUmpire(form.ump1bEdit.getText().toString().trim());
		form.gameData.setSecondBaseUmpire(form.ump2bEdit.getText().toString().trim());
		form.gameData.setThirdBaseUmpire(form.ump3bEdit.getText().toString().trim());
		form.gameData.setCoach(form.coachEdit.getText().toString().trim());
		form.gameData.setScorer(form.scorerEdit.getText().toString().trim());
		form.gameData.setAnnouncer(form.announcerEdit.getText().toString().trim());
	}

	/**
	 * Sends gameData as it stands, so it carries only what was stored and saved into it
	 * beforehand. finish() drops this form so Back does not return to it.
	 */
	protected final void openLineupEditor() {
		Intent editLineupIntent = new Intent(this, GamePlayerForm.class);
		editLineupIntent.putExtra("gameData", gameData);
		editLineupIntent.putExtra("MyTeamMode", true);
		startActivity(editLineupIntent);
		finish();
	}
	protected final void setDateText(int year, int monthOfYear, int dayOfMonth) {
		// Calendar months start at 0, hence the +1. There is no zero padding, so month index 2 and
		// day 7 of year Y give "Y-3-7".
		String yyyymd = new StringBuilder().append(String.valueOf(year)).append("-").append(String.valueOf(monthOfYear+1))
		.append("-").append(String.valueOf(dayOfMonth)).toString();
		
		dateEdit.setText(yyyymd);
	}
	protected final void cancel() {
		finish();
	}
	protected final void saveGame() {
    	GameDao gdao = new GameDao(getApplicationContext());
    	// The returned record replaces the local one. GamePlayerForm calls
    	// gameData.getId().toString(), so the record it receives should be the one returned here.
    	gameData = gdao.save(gameData);
}
    protected final void showDatePicker() {
        // The dialog opens on today's date, not on the date currently in the field.
        final Calendar c = Calendar.getInstance();
        int yearSet = c.get(Calendar.YEAR);
        int monthSet = c.get(Calendar.MONTH);
        int daySet = c.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerDialog(this, dateSetListener, yearSet, monthSet, daySet);
		datePicker.show();

    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Keeps the soft keyboard hidden when the form opens, even though the opponent field takes
		// focus below.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.game_data_form);
    	gameData = new GameRecord();
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			// Any extras at all switch to edit mode, so a caller with extras must also supply
			// "gameData".
			gameData = (GameRecord) extras.getSerializable("gameData");
			editMode = true;
		}
		else {
			editMode = false;
		}

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		myTeamName = settings.getString("key_team_name", "My Team");

		myTeamEdit = (EditText)findViewById(R.id.EditTextMyTeam);
		myTeamEdit.setText(myTeamName);
		opponentEdit = (EditText)findViewById(R.id.EditTextOpponent);
		opponentEdit.requestFocus();



		dateEdit = (EditText)findViewById(R.id.EditTextDate);
// TYPE_NULL stops the keyboard from editing the date directly; clicks and focus changes go to the
// listeners set just below.
dateEdit.setInputType(InputType.TYPE_NULL);
        final Calendar c = Calendar.getInstance();
        int yearInit = c.get(Calendar.YEAR);
        int monthInit = c.get(Calendar.MONTH);
        int dayInit = c.get(Calendar.DAY_OF_MONTH);
		// Same formatting as setDateText, so the default date and a picked date look alike.
		String yyyymd = new StringBuilder().append(String.valueOf(yearInit)).append("-").append(String.valueOf(monthInit+1))
		.append("-").append(String.valueOf(dayInit)).toString();
		
		dateEdit.setText(yyyymd);
dateEdit.setOnClickListener(new GameDataInputClickListener(this));
dateEdit.setOnFocusChangeListener(new GameDataInputFocusListener(this));

		notesEdit = (EditText)findViewById(R.id.EditTextNotes);
		stadiumEdit = (EditText)findViewById(R.id.EditTextStadium);
		groundCondEdit = (EditText)findViewById(R.id.EditTextGroundCond);
		weatherEdit = (EditText)findViewById(R.id.EditTextWeather);
		windEdit = (EditText)findViewById(R.id.EditTextWind);
		umpHpEdit = (EditText)findViewById(R.id.EditTextUmpHp);
		ump1bEdit = (EditText)findViewById(R.id.EditTextUmp1B);
		ump2bEdit = (EditText)findViewById(R.id.EditTextUmp2B);
		ump3bEdit = (EditText)findViewById(R.id.EditTextUmp3B);
		coachEdit = (EditText)findViewById(R.id.EditTextCoach);
		scorerEdit = (EditText)findViewById(R.id.EditTextScorer);
		announcerEdit = (EditText)findViewById(R.id.EditTextAnnouncer);
		okButton = (Button)findViewById(R.id.ButtonOK);
		okButton.setOnClickListener(new GameDataInputSaveListener(this));
		cancelButton = (Button)findViewById(R.id.ButtonCancel);
		cancelButton.setOnClickListener(new GameDataInputCancelListener(this));

		// Runs after the defaults above, so in edit mode the stored team name and date overwrite
		// the preference name and today's date.
		if (editMode){
			myTeamEdit.setText(gameData.getTeamName());
			opponentEdit.setText(gameData.getOpponent());
			dateEdit.setText(gameData.getDate());
			notesEdit.setText(gameData.getTournamentName());
			stadiumEdit.setText(gameData.getStadium());
			groundCondEdit.setText(gameData.getGroundCondition());
			weatherEdit.setText(gameData.getWeather());
			windEdit.setText(gameData.getWind());
			umpHpEdit.setText(gameData.getHomePlateUmpire());
			ump1bEdit.setText(gameData.getFirstBaseUmpire());
			ump2bEdit.setText(gameData.getSecondBaseUmpire());
			ump3bEdit.setText(gameData.getThirdBaseUmpire());
			coachEdit.setText(gameData.getCoach());
			scorerEdit.setText(gameData.getScorer());
			announcerEdit.setText(gameData.getAnnouncer());
		}

    }
	@Override
	protected void onPause() {
	    super.onPause();
	}
	@Override
	protected void onResume() {
	    super.onResume();
		// Re-reads the team name into myTeamName only; the team field itself is not touched here.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		myTeamName = settings.getString("key_team_name", "My Team");
	}
}
