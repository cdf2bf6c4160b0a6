/*
 * Lets the user rearrange the defending team's nine fielding positions, bring bench players in and
 * move players who were taken out back onto the field, then stores every change at once. Choices
 * from the three lists reach onKeyAction, which uses mode and the static PendingSelection to
 * remember a first pick until the second one arrives. swapOut, substitute and the position swap
 * edit only the in-memory positions, bench and out lists, and each queues a PositionSlot through
 * appendPending. saveChanges replays that queue in order against the DAOs and finishes the
 * activity. cancelChanges discards the queue, and resetState reloads everything from the data
 * store.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FormChangePosition extends Activity 
{
	/**
	 * Index i holds the player at position code i+1, for example index 0 is code 1, and null marks
	 * an empty slot; it is edited in memory until saveChanges runs.
	 */
	GamePlayerRecord[] positions;
	PositionListAdapter positionAdapter;
	/**
	 * Display strings kept parallel to benchPlayers, so a list row index is also an index into
	 * benchPlayers.
	 */
	ArrayList benchNames;
	PositionListAdapter benchAdapter;
	/**
	 * Display strings kept parallel to outPlayers by index.
	 */
	private ArrayList outNames;
	PositionListAdapter outAdapter;
	
	private String teamName = null;
	String teamChar = null;
	private DataBlockRecord dataBlock = null;
	private DataActionRecord actionRecord = null;
	
	private TextView hintView = null;
	private TextView descView = null;
	private ListView positionList = null;
	ListView benchList = null;
	ListView outList = null;
	private Button changeButton = null;
	private Button cancelButton = null;
	private Button backButton = null;
	private Button addButton = null;
	
	/**
	 * PlayerRecord entries from getAvailablePlayers; substitute removes the entry it uses so the
	 * same player cannot be brought in twice.
	 */
	List benchPlayers;
	/**
	 * Players taken off the field during this session; the list starts empty on every load or
	 * reset.
	 */
	private List outPlayers;
	private ArrayList positionNames;

	/**
	 * resetState assigns this field directly instead of calling setMode, so it sets the hint text
	 * itself.
	 */
	private int mode = 0;  
	//0: selecting player for swapping,
	//1: selecting the exisiting player as swap target
	//2: selecting the player in ALL for substituting within field,
	//3: selecting the player on the field for swapping out.
	
	private List pendingChanges = new ArrayList();
	
	/**
	 * Appends the change's message to the running description shown to the user and queues the
	 * change; the text and the queue always grow together.
	 */
	private void appendPending(PositionSlot _change)
	{
		String mStr = (String)descView.getText();
		String s="";
		// A slot without a bench player is a plain position move; one with a bench player is a
		// substitution of that player for the current one.
		if (_change.benchPlayer == null)
			s = BaseballMessages.positionAssignmentMessage(_change.player.getName(),_change.slot);
		else
			s=BaseballMessages.substitutionMessage(_change.player.getName(),_change.slot, _change.benchPlayer.getName());
		mStr = mStr + s;
		descView.setText(mStr);
		pendingChanges.add(_change);
	}
	
	/**
	 * Only modes 0 and 1 change the hint; modes 2 and 3 keep whatever hint is showing.
	 */
	private void setMode(int _mode)
	{
		this.mode = _mode;
		switch (this.mode)
		{
		case 0:
			// Clearing the field selection to -1 makes the next field choice start a new move.
			this.positionAdapter.setSelectedPosition(-1);
			hintView.setText(this.getString(R.string.str_hint_player_change));
			break;
		case 1:
			hintView.setText(this.getString(R.string.str_hint_select_oppo));
			break;
		}	
	}
	
	/**
	 * Builds a new adapter on every call, so any earlier selection in the out list is dropped and
	 * the click listener is attached again.
	 */
	private void refreshOutList()
	{
		outNames = new ArrayList();
		for (int i=0; i<this.outPlayers.size();i++)
		{
			String name = ((GamePlayerRecord)this.outPlayers.get(i)).getName()
				+ " P:" + ((GamePlayerRecord)this.outPlayers.get(i)).getPitch()
				+ " B:" + ((GamePlayerRecord)this.outPlayers.get(i)).getBat();
			outNames.add(name);
		}
		outAdapter = new PositionListAdapter(this.getApplicationContext(), outNames);
		outList.setAdapter(outAdapter);
		outList.setOnItemClickListener(new OutPlayerClickListener(this));	
	}
	
	private void initOutPlayers()
	{
		this.outPlayers = new ArrayList();	
	}
	
	private void refreshPositionList()
	{
		positionNames = new ArrayList();
		for (int i=0; i<9; i++)
		{
			String name = "";
			// An empty slot shows only its position code in brackets.
			if (positions[i]==null)
				name = "(" + BaseballMessages.positionCode(i+1) + ")";
			else
				name = "(" + BaseballMessages.positionCode(i+1) + ")  " + positions[i].getName();
			positionNames.add(name);
		}
		this.positionAdapter = new PositionListAdapter(this.getApplicationContext(), positionNames);
		positionList.setAdapter(this.positionAdapter);
		positionList.setOnItemClickListener(new PositionItemClickListener(this));
	}
	
	private void loadPositions()
	{
		positions = new GamePlayerRecord[9];
		BaseballDataStore dataStore = new BaseballDataStore(this.getApplicationContext());
		
		for (int i=0; i<9; i++)
		{
			// The data store is asked for each position code 1 to 9 together with the current
			// action record's id.
			positions[i] = dataStore.findPlayerAtPosition(dataBlock.getGameId(), teamName, i+1, actionRecord.getId());
		}
	}
	
	private void loadBench()
	{
		BaseballDataStore dataStore = new BaseballDataStore(this.getApplicationContext());
		benchPlayers = dataStore.getAvailablePlayers(dataBlock.getGameId(), teamName, teamChar);
	}

	private void refreshBenchList()
	{
		benchNames = new ArrayList();
		for (int i=0; i < benchPlayers.size(); i++)
		{
			
			PlayerRecord pr = (PlayerRecord) benchPlayers.get(i);
			String name = pr.getName() + " P:" + pr.getPitch() + " B:" + pr.getBat();
			benchNames.add(name);
		}
		benchAdapter = new PositionListAdapter(this.getApplicationContext(), benchNames);
		benchList.setAdapter(benchAdapter);
		benchList.setOnItemClickListener(new BenchItemClickListener(this));
	}

	/**
	 * Example: with field row 3 selected the slot is 4, so positions[3] goes to the end of the out
	 * list and the chosen out player takes slot 4.
	 */
	private void swapOut()
	{
		int slot = positionAdapter.getSelectedPosition() + 1;
		int target = outAdapter.getSelectedPosition();
		GamePlayerRecord outPlayer = ((GamePlayerRecord)this.outPlayers.get(target));
		// The change is queued before the array is edited, so it records the out player as the new
		// holder of the slot.
		appendPending(
				new PositionSlot(this, slot, outPlayer));
		
		this.outPlayers.remove(target);
		// This must run before positions[slot-1] is overwritten below, or the replaced player
		// would be lost.
		this.outPlayers.add(positions[slot-1]);
		refreshOutList();
		
		positions[slot-1] = outPlayer;
		refreshPositionList();
		setMode(0);
	}

	
	/**
	 * Replaces the selected field player with the selected bench player; the replaced player joins
	 * the out list so they can be brought back later with swapOut.
	 */
	private void substitute()
	{
		int slot = this.positionAdapter.getSelectedPosition() + 1;
		int target = benchAdapter.getSelectedPosition();
		PlayerRecord stats = (PlayerRecord)this.benchPlayers.get(target);
		
		appendPending(
				new PositionSlot(this, slot, positions[slot-1], stats));
		
		outPlayers.add(positions[slot-1]);
		this.refreshOutList();
		
		// The new record gets no id here; it keeps the replaced player's batting order so the
		// lineup order does not change.
		GamePlayerRecord rec = new GamePlayerRecord();
		rec.setGameId(dataBlock.getGameId());
		rec.setTeam(this.teamName);
		rec.setPitch(stats.getPitch());
		rec.setName(stats.getName());
		rec.setBat(stats.getBat());
		rec.setBattingOrder(positions[slot-1].getBattingOrder());
		rec.setPosition(String.valueOf(slot));
		rec.setUnum(stats.getUnum());
		this.positions[slot-1] = rec;
		refreshPositionList();
		
		// The bench entry is removed only after its stats have been copied.
		this.benchPlayers.remove(target);
		refreshBenchList();
		setMode(0);
		
	}
	
	protected final void saveChanges()
	{
		try
		{	
			PitchActionDao actionDao = new PitchActionDao(this.getApplicationContext());
			
			for (int i=0; i < pendingChanges.size(); i++)
			{
				PositionSlot slot;
				slot = (PositionSlot) pendingChanges.get(i);
				
				// Each pending change is saved under its own action record, which is saved before
				// any row that refers to its id.
				actionRecord  = actionDao.save(actionRecord);
				if (slot.benchPlayer==null)
				{
					// A player with no id yet is stored first so that the position row can point
					// to its id.
					if (slot.player.getId() == null)
					{					
						GamePlayerDao gplDao = new GamePlayerDao(this.getApplicationContext());;
						slot.player = gplDao.save(slot.player);
					}
					PositionRecord rec = new PositionRecord();
					rec.setDataActionId(actionRecord.getId());
					rec.setTeamName(teamName);
					rec.setGameplayerId(slot.player.getId());
					rec.setPosition(String.valueOf(slot.slot));
					PositionDao evtDao = new PositionDao(this.getApplicationContext());
					evtDao.save(rec);	
				}
				else
				{
					// The incoming player is built again from the bench stats; the in-memory
					// record made in substitute is not the one stored.
					GamePlayerRecord rec = new GamePlayerRecord();
					rec.setGameId(dataBlock.getGameId());
					rec.setTeam(teamName);
					rec.setPitch(slot.benchPlayer.getPitch());
					rec.setName(slot.benchPlayer.getName());
					rec.setBat(slot.benchPlayer.getBat());
					rec.setBattingOrder(slot.player.getBattingOrder());
					rec.setPosition(String.valueOf(slot.slot));
					rec.setUnum(slot.benchPlayer.getUnum());
					GamePlayerDao gplDao = new GamePlayerDao(this.getApplicationContext());
					GamePlayerRecord savedPlayer = gplDao.save(rec);
					
					//Save Positional Change
					ChangePlayerRecord changeRec = new ChangePlayerRecord();
					// Links the outgoing player as the base and the newly stored player as the
					// change, both under this action.
					changeRec.setBasePlayerId(slot.player.getId());
					changeRec.setChangePlayerId(savedPlayer.getId());
					changeRec.setDataActionId(actionRecord.getId());
					ChangePlayerDao chngPlDao = new ChangePlayerDao(this.getApplicationContext());
					chngPlDao.save(changeRec);
					
					//Save the incoming player's position
					PositionRecord posRec = new PositionRecord();
					posRec.setDataActionId(actionRecord.getId());
					posRec.setTeamName(teamName);
					posRec.setGameplayerId(savedPlayer.getId());
					posRec.setPosition(String.valueOf(slot.slot));
					new PositionDao(this.getApplicationContext()).save(posRec);
					
					//Save Substitution
					slot.player.setChangeTimingId(String.valueOf(actionRecord.getId()));
					// The outgoing player is stamped with this action's id as the moment they
					// left, then saved again.
					slot.player = gplDao.save(slot.player);
					
				}
				// Clearing the id means the next change's save starts from a record without this
				// change's id.
				actionRecord.setId(null);

			}
			this.setResult(RESULT_OK);
			this.finish();		
		}
		catch (Exception e)
		{
			// Any failure still closes the screen, now with RESULT_CANCELED; nothing here undoes
			// rows that earlier iterations already wrote.
			e.printStackTrace();
			this.setResult(RESULT_CANCELED);
			this.finish();	
		}
	}
	
	/**
	 * Each key value is a selection in one of the lists; together with the current mode it decides
	 * whether this pick starts a move or completes one.
	 */
	protected final void onKeyAction(int key)
	{
		switch (key)
		{
		case 10:
			if (mode == 0)
			{
				// setMode(1) leaves the field selection in place, so it can still be read on the
				// next line.
				setMode(1);
				int mod = this.positionAdapter.getSelectedPosition();
				
				PendingSelection.setFieldSelection(mod+1, positions[mod]);
				
			}
			else if (mode==1)
			{
				int mod = this.positionAdapter.getSelectedPosition() + 1;
				// Picking the same slot a second time cancels the move.
				if (mod==PendingSelection.selectedIndex)
				{
					setMode(0);
					return;
				}
				// Example: first pick row 2 (slot 3), then row 6 (slot 7); slot 7 is queued to get
				// the old slot-3 player, slot 3 to get positions[6], and the two array entries are
				// then exchanged.
				PositionSlot slotIn = new PositionSlot(this, mod, PendingSelection.fieldSelection);
				appendPending(slotIn);
				PositionSlot slotOut = new PositionSlot(this, PendingSelection.selectedIndex, positions[mod-1]);
				appendPending(slotOut);
				
				GamePlayerRecord tempRecord = positions[mod-1];
				positions[mod-1] = positions[PendingSelection.selectedIndex-1];
				positions[PendingSelection.selectedIndex-1] = tempRecord;
				refreshPositionList();
				setMode(0);
				
			}
			else if (mode==2)
			{
				substitute();
			}
			else if (mode==3)
			{
				
				swapOut();
			}
			break;
		case 12:
			if (mode == 0  || mode == 2)
			{
				// A bench pick in mode 0 or 2 only records the choice; the field pick that follows
				// completes it through substitute.
				setMode(2);
				int target = this.benchAdapter.getSelectedPosition();
				PendingSelection.setBenchSelection((PlayerRecord)this.benchPlayers.get(target));
			}
			else if (mode==1)
			{
				// A field player was chosen first, so this bench pick completes the substitution
				// at once.
				substitute();

			}
			break;
		case 15:
			if (mode == 0  || mode == 3)
			{
				// An out-list pick works the same way: it is stored until a field pick completes
				// it through swapOut.
				setMode(3);
				int target = this.outAdapter.getSelectedPosition();
				PendingSelection.setOutSelection((GamePlayerRecord)this.outPlayers.get(target));
			}
			else if (mode==1)
			{
				swapOut();

			}
			break;
		}
	}
	
	
	/**
	 * Nothing has been written yet, because all storage happens in saveChanges.
	 */
	protected final void cancelChanges()
	{
		this.setResult(RESULT_CANCELED);
		this.finish();
	}
	
	/**
	 * Throws away every in-memory move and queued change and rebuilds all three lists from
	 * storage.
	 */
	protected final void resetState()
	{
		this.mode = 0;
		this.loadPositions();
		this.refreshPositionList();
		
		this.loadBench();
		this.refreshBenchList();
		
		this.initOutPlayers();
		this.refreshOutList();
		
		hintView.setText(this.getString(R.string.str_hint_player_change));
		descView.setText("");
		pendingChanges.clear();		
	}

	/**
	 * Kept as fields rather than locals so the dialog's views can still be reached after
	 * showAddPlayerDialog returns.
	 */
	TextView nameField ;
	TextView uniformField;
	Spinner battingSpinner;
	Spinner throwSpinner;
	
	
	protected final void showAddPlayerDialog()
	{
		View mainView = LayoutInflater.from(this).inflate(
				R.layout.dialog_add_player, null);
		this.nameField = (TextView)mainView.findViewById(R.id.EditTextNewName);
		this.uniformField = (TextView)mainView.findViewById(R.id.EditTextUniformNum);
		this.battingSpinner = (Spinner)mainView.findViewById(R.id.SpinnerBatting);
		this.throwSpinner = (Spinner)mainView.findViewById(R.id.SpinnerThrow);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(this.getResources().getString(
				R.string.dialog_add_player));
		
		alertDialog.setView(mainView);
		
		// Both buttons get listeners that are given this activity.
		alertDialog.setNegativeButton("Cancel", new ChangePositionDismissListener(this));
		alertDialog.setPositiveButton("OK", new AddPlayerDialogListener(this));
	
		alertDialog.setCancelable(true);
	
		AlertDialog alert = alertDialog.create();
		alert.show();	
	}	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// The window feature has to be requested before setContentView, and the icon can only be
		// set after it.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.change_position);
		
		this.getWindow().setFeatureDrawableResource(
				Window.FEATURE_LEFT_ICON,R.drawable.icon
			);
		
     	Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no team or data block, so the activity closes before any view or
		// list is set up.
		if (bundle != null) 
		{	
			this.teamName = bundle.getString("defenseTeamName");
			this.teamChar = bundle.getString("defenseTeamChar");
			this.dataBlock = (DataBlockRecord)bundle.getSerializable("curDataBlock");
			
			// saved by saveChanges, so Back leaves no empty action behind
			actionRecord = new DataActionRecord();				
			actionRecord.setIsThrowAction("false");;
			actionRecord.setDatablockId(dataBlock.getId());
		}
		else
		{
			Toast.makeText(this, "Error! There are not Action Data.", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		
		
		hintView = (TextView) this.findViewById(R.id.TextViewHint);
		hintView.setText(this.getString(R.string.str_hint_player_change));
		
		descView = (TextView) this.findViewById(R.id.TextViewDesc);
		descView.setText("");
				
		positionList = (ListView) this.findViewById(R.id.ListViewPosition);
		positionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		positionList.setItemsCanFocus(true);
		
		benchList= (ListView) this.findViewById(R.id.ListViewBench);
		benchList.setSelector(new PaintDrawable(0xFFFF00FF));
		benchList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		outList= (ListView) this.findViewById(R.id.ListViewOut);
		outList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		outList.setItemsCanFocus(true);
		
		changeButton = (Button) this.findViewById(R.id.ButtonChange);
		changeButton.setOnClickListener(new ChangePositionOkListener(this));
		
		backButton = (Button) this.findViewById(R.id.ButtonBack);
		backButton.setOnClickListener(new ChangePositionBackListener(this));

		cancelButton = (Button) this.findViewById(R.id.ButtonCancel);
		cancelButton.setOnClickListener(new ChangePositionCancelListener(this));
		
		addButton = (Button) this.findViewById(R.id.ButtonAdd);
		addButton.setOnClickListener(new ChangePositionResetListener(this));
		
		// The lists are built only after the views exist, because each refresh attaches its
		// adapter to one of them.
		this.loadPositions();
		this.refreshPositionList();
		
		this.loadBench();
		this.refreshBenchList();
		
		this.initOutPlayers();
		this.refreshOutList();
		
	}

}
