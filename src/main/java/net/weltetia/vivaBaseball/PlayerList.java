/*
 * Edits a roster of players, either the user's team or the opponent, chosen by the "OtherTeam"
 * extra. The chosen label string is stored as the team of each new record and is also passed to
 * listByTeam, so the two rosters are told apart by that text. currentPlayer mirrors the input
 * form: a list tap copies a record into it and switches the button to update, while resetForm
 * starts a new record. The listener objects created in onCreate receive this activity, which
 * offers savePlayer, loadPlayers, resetForm and confirmDelete.
 */
package net.weltetia.vivaBaseball;

import android.app.ListActivity;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.List;

public class PlayerList extends ListActivity {
	
	private Spinner throwSpinner;
	private Spinner battingSpinner;
	private Button addButton;
	private ListView listView;
	/**
	 * Form state. Like the two edit fields it is package-private, so listener classes in the
	 * package can reach it.
	 */
	PlayerRecord currentPlayer;
	EditText nameEdit;
	EditText numberEdit;
	private RosterAdapter adapter;
	
	private boolean opponentMode = false;
	private String teamLabel = "";
	
	/**
	 * Selects the last position whose item equals value, or position 0 when none does. For
	 * example, a hand value not in the list leaves the first item selected.
	 */
	private static void selectSpinnerItem(Spinner spinner, String value) {
		int index=0;
		for (int i = 0; i < spinner.getCount(); i++){
			if (spinner.getItemAtPosition(i).equals(value)) {
				index = i;
			}
		}
		spinner.setSelection(index);
	}
	
	/**
	 * These labels are written as the team of new records and passed to listByTeam. If their text
	 * changed, older records would no longer carry the label being queried.
	 */
	private void setOpponentTeam(boolean other) {
		opponentMode = other;
		if (opponentMode) {
			teamLabel = "*** OPPONENT TEAM ***";
		} else {
			teamLabel = "*** MY TEAM ***";
		}
	}
    
	/**
	 * Returns a new PlayerDao on each call.
	 */
	protected final PlayerDao dataAccess() {
    	return new PlayerDao(getApplicationContext());
	}

	protected final void confirmDelete(PlayerRecord player) {
		DeletePlayerClickListener listener = new DeletePlayerClickListener(this, player);
		DialogApplication.showDeleteConfirmDialog(PlayerList.this, listener);
	}

	public final PlayerRecord savePlayer(PlayerRecord player) {
    	return (new PlayerDao(getApplicationContext())).save(player);		
	}
	
	/**
	 * Returns the form to add mode with a fresh record for the current team and both spinners at
	 * their first item, whose sides the record takes.
	 */
	protected final void resetForm() {
		currentPlayer = new PlayerRecord();
		currentPlayer.setTeam(teamLabel);
		nameEdit.setText(null);
		numberEdit.setText(null);
		battingSpinner.setSelection(0);
		throwSpinner.setSelection(0);
		// No selection event comes when a spinner already stood on its first item.
		currentPlayer.setBat((String) battingSpinner.getSelectedItem());
		currentPlayer.setPitch((String) throwSpinner.getSelectedItem());
		addButton.setText(R.string.btn_label_add);
	}
	
	/**
	 * Builds a new adapter from the current team's records on every call, so it is the way to
	 * refresh the list after a save or delete.
	 */
	public final void loadPlayers() {
		PlayerDao dao = new PlayerDao(getApplicationContext());
		List<PlayerRecord> list = dao.listByTeam(teamLabel);
		adapter = new RosterAdapter(getApplicationContext(), list);
		listView.setAdapter(adapter);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	// getBoolean gives false when "OtherTeam" is absent, which selects the user's team.
        	boolean otherTeam = bundle.getBoolean("OtherTeam");
        	if(otherTeam) {
        		setOpponentTeam(true);
        	}else {
        		setOpponentTeam(false);
        	}
        }else {
        	setOpponentTeam(false);
        }

        setContentView(R.layout.player_list);
        getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
        currentPlayer = new PlayerRecord();
        currentPlayer.setTeam(teamLabel);
        nameEdit = (EditText) findViewById(R.id.EditTextNewName);
        nameEdit.setText(null);
        
        numberEdit = (EditText) findViewById(R.id.EditTextUNum);
        numberEdit.setText(null);
        
        battingSpinner = (Spinner) findViewById(R.id.SpinnerBatting);
        battingSpinner.setOnItemSelectedListener(new BatSpinnerListener(this));
        throwSpinner = (Spinner) findViewById(R.id.SpinnerThrow);
        throwSpinner.setOnItemSelectedListener(new ThrowSpinnerListener(this));

        addButton = (Button) findViewById(R.id.ButtonAdd);
        addButton.setOnClickListener(new AddPlayerClickListener(this));

        listView = (ListView) findViewById(android.R.id.list);
        listView.setSelector(new PaintDrawable(Color.MAGENTA));
        loadPlayers();
        listView.setOnItemLongClickListener(new PlayerLongClickListener(this));
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Fields, including the id, are copied into the existing currentPlayer rather than
        // replacing the reference, so anything holding that object sees the selection.
        PlayerRecord selectedPlayer = (PlayerRecord) l.getItemAtPosition(position);
        currentPlayer.setId(selectedPlayer.getId());
		currentPlayer.setAdtime(selectedPlayer.getAdtime());
		currentPlayer.setBat(selectedPlayer.getBat());
		currentPlayer.setName(selectedPlayer.getName());
		currentPlayer.setPitch(selectedPlayer.getPitch());
		currentPlayer.setTeam(selectedPlayer.getTeam());
		currentPlayer.setUnum(selectedPlayer.getUnum());
		
		nameEdit.setText(selectedPlayer.getName());
        numberEdit.setText(selectedPlayer.getUnum());
        
		// The spinners show the record's batting and throwing sides; a value that isn't found
		// falls back to the first item.
		selectSpinnerItem(battingSpinner, selectedPlayer.getBat());
        selectSpinnerItem(throwSpinner, selectedPlayer.getPitch());
        
        // The button reads update until resetForm restores the add label.
        addButton.setText(R.string.btn_label_update);
    }
}
