/*
 * Drives the live scoring screen for one game. It loads both teams' players and the stored block
 * records, then turns each pitch the user enters into DataActionRecord and DataRunnerRecord saves,
 * and moves the batter, outs and kai forward. Pitch input goes from showPitchResult to
 * setPitchingBall to applyBatterAction. From there it finishes in place, or it hands off to
 * FormBallCarrier and comes back through onActivityResult. Nearly every method reads and writes
 * the shared fields dataBlock, currentAction, pendingUpdate, batter, pitcher and bases. So
 * saveAction must run before anything needs currentAction's id, and refreshScreen must run after
 * each change. resolveAction undoes the latest stored play and rebuilds that state from storage.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GameForm extends Activity {
	static Object lock = new Object();
	private LinearLayout batTextLayout;
	private TextView batterStatsText;
	private TextView firstTeamText;
	private TextView secondTeamText;
	private Button backButton;
	private Button actionButton;
	private TextView myTeamNameText;
	private TextView oppTeamNameText;
	
	/**
	 * Built in onCreate around gestureListener; onTouchEvent hands every activity touch to it, so
	 * swipes on the screen reach GameGestureListener.
	 */
	private GestureDetector gestureDetector;
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GameGestureListener(this);
	
	/**
	 * onCreate advances the flipper one page right away and records that in flipperPage, so the
	 * scoring page shows first.
	 */
	ViewFlipper flipper;
	/**
	 * Static, so it outlives a single activity instance; onCreate replaces it each time.
	 * saveGameState and setTeamOrder draw into it.
	 */
	private static ScoreboardGallery scoreGallery;
	/**
	 * Measured in onCreate and measured again on every window focus change, since the real size is
	 * only final once the window is shown.
	 */
	private DisplayMetrics displayMetrics;
	
	/**
	 * Slide animations loaded once in onCreate and left package-visible rather than private.
	 */
	Animation slideInLeft;
	Animation slideOutRight;
	Animation slideInRight;
	Animation slideOutLeft;
	
	/**
	 * Read by setPitchingBall: when false, the pitch goes straight to applyBatterAction(0) with no
	 * batter-action dialog.
	 */
	boolean batterActionPending;
	/**
	 * Recomputed by both change-player dialogs right before the available-member query; it ends
	 * true exactly when isOmote equals isTeamSwapped.
	 */
	boolean isBattingHome;
	/**
	 * Set only by setTeamOrder. loadGameState passes true when the batter of the first stored
	 * block belongs to gameData's own team. Compared with isOmote, it decides which side bats:
	 * equal means the own team bats.
	 */
	boolean isTeamSwapped;
	
	// dialog and alert
	private AlertDialog dialog;
	private AlertDialog.Builder dialogBuilder;
	
	/**
	 * Collects team names, pitcher names and the rank value for the live view. The share menu item
	 * passes it to FormLive.
	 */
	public TeamStanding liveData;
	
	/**
	 * Filled by loadGameState. Element 0 gives the first batter in kai 1 and the team name used by
	 * pickDefaultPlayer, so both lists must be non-empty before advance or pickDefaultPlayer run.
	 */
	private List myPlayers;			// my team members
	private List oppPlayers;		// opponent members
	/**
	 * Replaced by the "gameData" intent extra. Its id is the key of nearly every DAO query here.
	 */
	GameRecord gameData = null;
	/**
	 * The current block record. Each batter gets his own block, because saveDataBlockState stores
	 * a new one whenever the batter changes.
	 */
	DataBlockRecord dataBlock = null;
	/**
	 * Current batter and pitcher, passed to gameView on every refresh. batter is only replaced
	 * when the DAO finds the record.
	 */
	GamePlayerRecord batter = null;
	GamePlayerRecord pitcher = null;			
	
	/**
	 * Static and replaced by a fresh task on every refreshScreen, so stats reload after each
	 * recorded play.
	 */
	private static GameFormStatsTask loadTask = null;
	BaseballStatsLoader gameStats;
	/**
	 * Rebuilt by refreshScreen. Their order sets the item positions in the showActionList dialog.
	 */
	List actionLabels;
	
	/**
	 * Views of the change-player dialog, kept in fields so the dialog's save listeners can read
	 * what was entered.
	 */
	TextView newNameText;
	TextView uniformNumText;
	Spinner battingSpinner;
	Spinner throwSpinner;
	/**
	 * Members offered in the change-player spinner, in the same order as the spinner entries.
	 */
	List<PlayerRecord> memberList;
	private final int noRunnerCode = -2;
	private final int unsetCode = -1;
	
	/**
	 * Filled together by showRunnerSelect with one entry per occupied base, so a dialog position
	 * in runnerNames maps to the same index in runnerBases.
	 */
	List runnerBases;
	List runnerNames;
	/**
	 * Built by showRunnerSelectDialog. Index 0 is always the batter, then each occupied base in
	 * order; applyRunnerAction relies on this order.
	 */
	private List runnerLabels;
	/**
	 * The runner picked for substitution, read after showPinchRunnerDialog is confirmed.
	 */
	GamePlayerRecord selectedRunner;
	
	/**
	 * Static drawing view for the field. onCreate makes a new one and adds it to the main layout.
	 */
	static ViewGameMain gameView;
	/**
	 * Sized and offset in onWindowFocusChanged to match gameView's size and its position on
	 * screen.
	 */
	HitZone leftOverlay;
	ScaledHitArea rightOverlay;
	
	/**
	 * The play being recorded. It is null between batters and after an undo. saveAction swaps it
	 * for the stored copy so it gains an id.
	 */
	DataActionRecord currentAction = null;
	/**
	 * The batter's runner record for the current play. updatePendingAction and applyWalkAdvance
	 * reuse it when it is non-null; setBatter clears it.
	 */
	DataRunnerRecord pendingUpdate = null;
	/**
	 * Slots for first, second and third base in that order. refreshScreen reloads them with
	 * selectRecord(1..3) before each redraw.
	 */
	BaseRunnerSlot[] bases = { new BaseRunnerSlot(this), new BaseRunnerSlot(this), new BaseRunnerSlot(this) };
    int flipperPage = 0;
	
	/**
	 * Gives the outs in the current game, kai and isOmote. Any exception is logged and yields 0,
	 * so callers then see no outs.
	 */
	private int getOutCount() {
		int total = 0;
		try {
		HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
		total = halfInningDao.countOutsInHalfInning(gameData.getId(), dataBlock.getKai(), dataBlock.getIsOmote());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return total;
	}
	
	/**
	 * Builds the screen, loads the game passed in the intent, and restores its stored state. It
	 * then starts the first background stats load.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// window and bar
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		// The icon window feature was requested just above, before setContentView, because Android
		// refuses feature requests once content is set; the icon drawable itself can only be set
		// afterwards.
		setContentView(R.layout.game_flipper);
		
		// gesture handling
		gestureDetector = new GestureDetector(getApplicationContext(), gestureListener);

		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
		
		flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
		// Moves to the second flipper page once, and flipperPage follows so it stays in step with
		// what is shown.
		flipper.showNext();
		flipperPage = flipperPage + 1;
		
		slideInLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_from_left);
		slideOutRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_to_right);
		slideInRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_from_right);
		slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_to_left);
		
		firstTeamText = (TextView) findViewById(R.id.TextFirstTeamName);
		secondTeamText = (TextView) findViewById(R.id.TextSecondTeamName);
		liveData = new TeamStanding();

		backButton = (Button) findViewById(R.id.ButtonBack);
		// Hidden until refreshScreen finds stored actions that can be undone.
		backButton.setOnClickListener(new GameBackListener(this));
		backButton.setVisibility(View.GONE);
		
		actionButton = (Button) findViewById(R.id.ButtonAction);
		actionButton.setOnClickListener(new GameActionButtonListener(this));
		
		// score board
		Gallery gallery = (Gallery) findViewById(R.id.GalleryScore);
		// Rebuilt around this activity's gallery because the field is static.
		scoreGallery = new ScoreboardGallery(getApplicationContext(), gallery);
		
		LinearLayout linearLayout01 = (LinearLayout) findViewById (R.id.LinearLayoutMain);
		
		gameView = new ViewGameMain(this.getApplicationContext());
		leftOverlay = new HitZone();
		rightOverlay = new ScaledHitArea();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 5 lets gameView take most of the main layout's spare height next to the other
		// children.
		params.weight = 5;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		ViewGroup parent = (ViewGroup) gameView.getParent();
		if (parent != null) {
			 parent.removeView(gameView);
		}
		linearLayout01.addView(gameView, params);

		myTeamNameText = (TextView) findViewById(R.id.TextMyTeamName);
		oppTeamNameText = (TextView) findViewById(R.id.TextMyTeamName_opp);
		batTextLayout = (LinearLayout) findViewById (R.id.LinearLayoutBatText);
		batterStatsText = (TextView) findViewById(R.id.TextViewBatterStats);
		
		Display display = getWindowManager().getDefaultDisplay();
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		
		// game data
		gameData = new GameRecord();
		Bundle gameBundle = getIntent().getExtras();
		// Without extras the activity finishes with a toast. With them, loadGameState restores
		// players and blocks, and a false result shows a closing alert.
		if (gameBundle != null) {
			gameData = (GameRecord) gameBundle.getSerializable("gameData");
			// game setting 
			if (!this.loadGameState()) {
				DialogApplication.showAlert(this, getString(R.string.title_error_close_alert), getString(R.string.mess_error_close_alert), 
						new GameFinishListener(this));
			}
		} else {
			Toast.makeText(this, "Error! There are not Game Data.", Toast.LENGTH_LONG).show();
			this.finish(); // Fatal Error
		}
		
		// gameStats is loaded off the main thread by GameFormStatsTask; refreshScreen later
		// restarts the same loader.
		gameStats = new BaseballStatsLoader(this.getApplicationContext(), gameData.getId());
		loadTask = new GameFormStatsTask(this, this);
		loadTask.execute(gameStats);
	}

	/**
	 * Adds Game Info (id 1), Help (id 2) and Share (id 3); the order arguments place Share before
	 * Help in the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		menu.add(Menu.FIRST, 1, 1, getString(R.string.menu_game_info)).setIcon(
				android.R.drawable.ic_menu_agenda);
		menu.add(Menu.FIRST, 2, 3, getString(R.string.menu_help)).setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(Menu.FIRST, 3, 2, getString(R.string.menu_share)).setIcon(
				android.R.drawable.ic_menu_share);
		
		return true;
	}

	/**
	 * After the framework teardown, walks the whole flipper tree and drops its drawables.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		View rootView = this.findViewById(R.id.ViewFlipper01);
		recycleViews(rootView);
		rootView = null;
	}

	/**
	 * Dispatches on the ids given in onCreateOptionsMenu: 1 opens GameDataForm with the game, 2
	 * opens help, 3 opens the live view with liveData.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, GameDataForm.class);
			intent.putExtra("gameData", gameData);
			startActivity(intent);
			return true;

		case 2:
			Intent intent2 = new Intent();
			intent2.setClassName("net.weltetia.vivaBaseball",
					"net.weltetia.vivaBaseball.FormHelp");
			startActivity(intent2);
			return true;

		case 3:
			// go to live form
			TeamStanding gameStat = this.liveData;
			GameRecord game = this.gameData;
			boolean isSwapped = this.isTeamSwapped;
			TeamStanding.reset();
			Intent intent3 = new Intent();
			intent3.setClassName("net.weltetia.vivaBaseball",
					"net.weltetia.vivaBaseball.FormLive");
			intent3.putExtra("liveData", gameStat);
			startActivity(intent3);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	// event capture
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch on the activity goes to the gesture detector, whose result is returned as
		// handled or not.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Runs once the window has its final layout, so gameView's size and screen position are real.
	 * It resizes both hit overlays and aligns the batter text to the batter's side.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// used to get a handle
		super.onWindowFocusChanged(hasFocus);
		try {
			Display display = getWindowManager().getDefaultDisplay();
			displayMetrics = new DisplayMetrics();
			display.getMetrics(displayMetrics);
			
			// Both overlays take gameView's current pixel size and its top-left screen position,
			// so touch points can be turned into view coordinates.
			leftOverlay.setSize(gameView.getWidth(), gameView.getHeight());
			rightOverlay.setSize(gameView.getWidth(), gameView.getHeight());
			
			// set offset
			Rect globalVisibleRect = new Rect();
			gameView.getGlobalVisibleRect(globalVisibleRect);
			int x, y;
			x = globalVisibleRect.left;
			y = globalVisibleRect.top;
			leftOverlay.setOffset(x, y);
			rightOverlay.setOffset(x, y);
			
			// adjust comment to the batter's side
			int layoutGravity;
			// Any bat value other than "R" puts the text bottom-left. "R", a null value or no
			// batter gives bottom-right. So "L" goes left and "R" goes right.
			if (this.batter != null &&
				this.batter.getBat() != null && 
				!this.batter.getBat().equals("R")) {
				layoutGravity = Gravity.LEFT | Gravity.BOTTOM;
				this.batterStatsText.setGravity(Gravity.LEFT);
			} else {
				layoutGravity = Gravity.RIGHT | Gravity.BOTTOM;
				this.batterStatsText.setGravity(Gravity.RIGHT);
			}
			this.batTextLayout.setGravity(layoutGravity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the current block, then moves to the next batting order of the same side and stores a
	 * new block for him. A NumberFormatException from the batting order stops this with nothing
	 * but a log.
	 */
	final void advanceBatter() {
		try {
			HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			
			try {
				// The outgoing block is saved first so its final state is stored before a new
				// block becomes current.
				if (dataBlock != null) {
					// save record
					halfInningDao.save(this.dataBlock);
				}
			} catch (Exception e) {
				e.printStackTrace(); // unhandled
			}
			// isOmote and kai carry over unchanged; only the batter changes here.
			boolean isOmote = (dataBlock.getIsOmote().equals("true"))? true : false;
			String kai = dataBlock.getKai();
			int nextno = Integer.valueOf(batter.getBattingOrder()).intValue();
			GamePlayerRecord gplayer;
			nextno = nextno+1;
			// Batting order wraps after nine: order 9 gives 10, which becomes 1, so the top of the
			// order bats next.
			if (nextno == 10) {
				nextno = 1;
			}
			gplayer = this.findPlayer(nextno, isOmote);

			// setBatter redraws with the new batter. The new block is then stored and the
			// scoreboard refreshed.
			this.setBatter(gplayer.getId());
			this.saveDataBlockState (kai, isOmote, gplayer.getId());
			this.saveGameState();
	
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the given block and returns the saved record. If saving throws, the argument comes
	 * back unchanged.
	 */
	private DataBlockRecord saveDataBlock(DataBlockRecord dataBlock) {
		try {
			HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			dataBlock.getId();
			dataBlock = halfInningDao.save(dataBlock);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataBlock;
	}

	/**
	 * Asks BaseballDataStore which player is on the given base string, using the current block and
	 * action.
	 */
	private GamePlayerRecord loadPlayer(String id) {
		BaseballDataStore dataLoader = new BaseballDataStore(this.getApplicationContext());
		// return record of whoever is playing
		return dataLoader.findRunnerThrough(id, dataBlock, currentAction);
	}

	/**
	 * Static entry point that lets other classes in the package reach the private loadPlayer.
	 */
	static GamePlayerRecord runnerOnBase(GameForm form, String base) {
		return form.loadPlayer(base);
	}

	/**
	 * Depth-first pass over a view tree that clears image, progress, thumb and background
	 * drawables, so the destroyed views no longer keep them.
	 */
	private static void recycleViews(View v) {

		if (v instanceof ImageButton) {
			ImageButton btn = (ImageButton) v;
			btn.setImageDrawable(null);
		} else if (v instanceof ImageView) {
			ImageView imgV = (ImageView) v;
			imgV.setImageDrawable(null);
		} else if (v instanceof SeekBar) {
			SeekBar seekBar = (SeekBar) v;
			seekBar.setProgressDrawable(null);
			seekBar.setThumb(null);
		}

		// Every view loses its background, whatever its type, before its children are visited.
		v.setBackgroundDrawable(null);
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int nChild = vg.getChildCount();
			for (int i = 0; i < nChild; i++) {
				View childView = vg.getChildAt(i);
				recycleViews(childView);
			}
			vg = null;
		}
	}

	/**
	 * Looks the player up by id. Only a found record becomes the batter, and then pendingUpdate is
	 * cleared. The screen is redrawn either way.
	 */
	private void setBatter(Long id) {
		GamePlayerDao gplayerDao = new GamePlayerDao(getApplicationContext());
		GamePlayerRecord rec = gplayerDao.findById(id);
		if (rec != null) {
			this.batter = rec;
			// Cleared so updatePendingAction and applyWalkAdvance build a fresh runner record for
			// the new batter instead of reusing the last one.
			this.pendingUpdate = null;
		}
		this.refreshScreen();
	}

	/**
	 * Static entry point that lets other classes in the package call the private setBatter.
	 */
	static void changeBatter(GameForm form, Long id) {
		form.setBatter(id);
	}

	/**
	 * Saves one plain advance of a runner from frBase to toBase under the given action. Every
	 * special flag is "false" and only IsNormalShinrui is "true".
	 */
	final void insertPlayRecord(String frBase, String toBase, DataActionRecord dataAction, GamePlayerRecord runner) {
		DataRunnerRecord dataRunner = new DataRunnerRecord();
		dataRunner.setDataActionId(dataAction.getId());
		dataRunner.setGameplayerId(runner.getId());
		dataRunner.setStartBasePos(frBase);
		dataRunner.setLastBasePos(toBase);
		dataRunner.setIsOut("false");
		dataRunner.setIsSteal("false");
		dataRunner.setIsDagekiBougai("false");
		dataRunner.setIsBalk("false");
		dataRunner.setIsFourball("false");
		dataRunner.setIsKeien("false");
		dataRunner.setIsDeadball("false");
		dataRunner.setIsNormalShinrui("true");

		RunnerDao db = new RunnerDao(getApplicationContext());
		db.save(dataRunner);
	}

	/**
	 * Stores a new block for the given kai, isOmote and batter, and makes the saved record
	 * current. currentAction is cleared so the next pitch starts a new action under that block.
	 */
	final void saveDataBlockState(String kai, boolean isOmote, Long ballCarrierId) {
		try {
			HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			DataBlockRecord block = new DataBlockRecord();
			block.setGameId(gameData.getId());
			block.setKai(kai);
			block.setIsOmote(isOmote ? "true" : "false");
			block.setBatGplayerId (ballCarrierId);
			this.dataBlock = halfInningDao.save(block);
			this.currentAction = null;	// reset!
		} catch (Exception e) {
			e.printStackTrace(); // unhandled
		}
	}

	// records the fielder who caught the fly ball chosen in the fly out dialog
	static void recordFlyOut(GameForm form, int item) {
		// Each dialog item writes a fly with direct catch at a stored position, records the batter
		// out reaching base "1", then moves on with startNextHalf. The item number does not always
		// equal the stored position: item 1 stores "2", item 2 stores "1", item 8 stores "9".
		switch (item) {
		case 1:
			form.currentAction.setBattedBallPosition("2");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 2:
			form.currentAction.setBattedBallPosition("1");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 3:
			form.currentAction.setBattedBallPosition("3");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 4:
			form.currentAction.setBattedBallPosition("4");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 5:
			form.currentAction.setBattedBallPosition("5");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 6:
			form.currentAction.setBattedBallPosition("6");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 7:
			form.currentAction.setBattedBallPosition("7");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 8:
			form.currentAction.setBattedBallPosition("9");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		case 9:
			form.currentAction.setBattedBallPosition("8");
			form.currentAction.setBattedBall("fly");
			form.currentAction.setIsDirectCatch("true");
			form.updatePendingAction(false);
			form.startNextHalf();
			break;
		default:
			break;
		}
		// Runs for every item, even one outside 1 to 9, so the action as it now stands is stored
		// again and redrawn.
		form.saveAction();
		form.refreshScreen();
	}

	/**
	 * Replaces the pitcher and redraws; a null record is accepted and simply drawn as no pitcher.
	 */
	private void setPitcher(GamePlayerRecord rec) {
		this.pitcher = rec;
		this.refreshScreen();
	}

	/**
	 * Returns at once when there is no record or no player id. Otherwise it merges all stats
	 * entries for that player into pitch-type counts and one pitch list. It shows them as a pie
	 * chart plus a pitching-course view in a dialog.
	 */
	private void showPitchingStats(PitcherRecord rec) {
		// ensure that data is loaded
		if (rec == null || rec.getPlayerId() == null) {
			return;
		}

		// load view
		LayoutInflater factory = getLayoutInflater();
		// The inflated layout is the dialog body; the chart and course views are added into its
		// containers below.
		View view = factory.inflate(R.layout.stats_pitcher_layout,
				(ViewGroup) findViewById(R.id.statsPitcherLayout));

		HashMap summary = new HashMap();
		List comprehensive = new ArrayList();
		// More than one entry can belong to the same player, so matching entries are summed. For
		// example, "fast" with 4 and then 3 gives 7 in summary, and every entry's pitches are
		// joined into comprehensive.
		Iterator it = gameStats.pitcherStatsMap.keySet().iterator();
		while(it.hasNext()) {
			
			StatsData.DefensiveStats def1 = (StatsData.DefensiveStats) gameStats.pitcherStatsMap.get(it.next());
			if (def1.playerId.longValue() == rec.getPlayerId().longValue()) {
				try {
					Set s = def1.pitchTypeCounts.keySet();
					Iterator i = s.iterator();
					while (i.hasNext()) {
						String result = (String) i.next();
						Integer cnt = (Integer) def1.pitchTypeCounts.get(result);
						if (summary.containsKey(result)) {
							int existingCnt = ((Integer)summary.get(result)).intValue();
							summary.put(result, cnt + existingCnt);
						} else {
							summary.put(result, cnt);
						}
					}
					
					comprehensive.addAll(def1.pitches);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Creating dataset
        CategorySeries series = new CategorySeries();
		
		// Slice colours cycle through these seven: the eighth slice (i = 7) takes BLUE again,
		// through i % COLORS.length.
		int[] COLORS = new int[] { Color.BLUE, Color.GREEN, Color.MAGENTA, 
				Color.YELLOW, Color.CYAN, Color.RED, Color.WHITE };
		
		ArrayList keys = new ArrayList ();
		keys.addAll(summary.keySet());
		// Slices follow PitchingBallComparator's order, so the colour of a pitch type depends on
		// its place after sorting.
		Collections.sort(keys, new PitchingBallComparator(this));
		// add data
		for (int i=0; i<keys.size(); i++) {
			String key = (String)keys.get(i);
			int cnt = ((Integer)summary.get(key)).intValue();
            
            series.add(key, cnt);
		}
		
		DefaultRenderer renderer = new DefaultRenderer();
		// the following methods are called on it to adjust visual settings
		renderer.h();
		renderer.n();
		renderer.k();
        
        // one renderer per series item
        for (int i=0; i<series.getItemCount(); i++) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(COLORS[i % COLORS.length]);
            renderer.addSeriesRenderer(r);
        }
        
        renderer.setScale(0.75F);
        renderer.s();
        renderer.x();
		
        // Creating a chart View
        GraphicalView chartView = ChartFactory.getPieChartView(this.getApplicationContext(), series, renderer);
		LinearLayout layoutGraph = (LinearLayout) view
        	.findViewById(R.id.LinearLayoutGraph);
		layoutGraph.addView(chartView);

		GamePlayerRecord player = null;
		GamePlayerDao db = new GamePlayerDao(this.getApplicationContext());
		if (rec.getPlayerId() != null) {
			// load pitcher
			player = db.findById (rec.getPlayerId());
		}
		// The course view gets every pitch of the player and the GamePlayerRecord looked up by the
		// same id, which may be null.
		ViewPitchingCourse pitchingCourse = new ViewPitchingCourse(this.getApplicationContext());
		pitchingCourse.setPitches(comprehensive, player);
    	LinearLayout layoutCourse = (LinearLayout) view
        	.findViewById(R.id.LinearLayoutCourse);
    	layoutCourse.addView(pitchingCourse);
    	
		// Building Dialog
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Pitching Data of " + rec.getName());
		dialogBuilder.setView(view);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setNegativeButton("OK", new GameDismissListener(this));
		
		this.dialog = dialogBuilder.create();
		this.dialog.show();
	}

	/**
	 * Static entry point that lets other classes in the package open the private pitching-stats
	 * dialog.
	 */
	static void openPitchingStats(GameForm form, PitcherRecord rec) {
		form.showPitchingStats(rec);
	}

	/**
	 * Looks up the player at batting order ban on the batting side. Own team when isOmote equals
	 * isTeamSwapped, opponent otherwise.
	 */
	private GamePlayerRecord findPlayer(int ban, boolean isOmote) {
		// my players or their player
		GamePlayerDao playerDao = new GamePlayerDao(this.getApplicationContext());
		String team;
		if (isOmote == isTeamSwapped) {
			team = gameData.getTeamName();
		} else {
			team = gameData.getOpponent();
		}
		return (GamePlayerRecord) playerDao.findByBattingOrder(gameData.getId(), ban,
				team);
	}

	/**
	 * Finds the pitcher of the fielding side, which is the opposite of findPlayer's batting side.
	 * With no stored action at or before this block, it takes the first player at position "1" in
	 * the loaded list. Otherwise it asks the data store who holds position 1 as of that action. It
	 * returns null when the list has no position "1".
	 */
	private GamePlayerRecord pickDefaultPlayer(boolean isOmote) {
		// basically load a pitcher
		String lastFielder;
		// The team name comes from element 0 of the fielding list, so that list must be loaded and
		// non-empty.
		if (isOmote == isTeamSwapped) 
			lastFielder = ((GamePlayerRecord)this.oppPlayers.get(0)).getTeam ();
		else 
			lastFielder = ((GamePlayerRecord)this.myPlayers.get(0)).getTeam ();
		DataBlockRecord block = this.dataBlock;
		PitchActionDao actionDao = new PitchActionDao(this.getApplicationContext());
		Long lastActionId = actionDao.findLastIdAtOrBefore(block.getId());
		
		if (lastActionId == null) {
			// The list is chosen by comparing team names, so a fielding side equal to the own team
			// scans myPlayers.
			if (lastFielder.equals(((GamePlayerRecord)this.myPlayers.get(0)).getTeam ())) {
				for (int i=0; i<this.myPlayers.size(); i++) {
					if (((GamePlayerRecord)this.myPlayers.get(i)).getPosition().equals("1")) {
						return (GamePlayerRecord)this.myPlayers.get(i);
					}
				}
			} else {
				for (int i=0; i<this.oppPlayers.size(); i++) {
					if ((((GamePlayerRecord) this.oppPlayers.get(i)).getPosition()).equals("1")) {
						return (GamePlayerRecord) this.oppPlayers.get(i);
					}
				}
			}
			return null;
		}
		
		BaseballDataStore dataLoader = new BaseballDataStore(this.getApplicationContext());
		// return record of whoever is playing
		return dataLoader.findPlayerAtPosition(gameData.getId(), lastFielder, 1, lastActionId);
	}

	/**
	 * Saves the current action first so it has an id. It then stores the batter as out, starting
	 * at "0". oneBase true leaves him at "0" and false records him reaching "1" before the out.
	 */
	private void updatePendingAction(boolean oneBase) {
		// save action so that we can save the runner
		this.saveAction();
		if (this.pendingUpdate == null) {
			this.pendingUpdate = new DataRunnerRecord();
		}
		pendingUpdate.setDataActionId(currentAction.getId());
		pendingUpdate.setGameplayerId(batter.getId());
		pendingUpdate.setStartBasePos("0");
		if (oneBase) {
			pendingUpdate.setLastBasePos("0");
		} else {
			pendingUpdate.setLastBasePos("1");
		}
		pendingUpdate.setIsOut("true");
		this.savePendingAction();
	}

	/**
	 * Opens FormBallCarrier in battery-error mode with the current action and block. Request code
	 * 3 marks a wild pitch and 5 the other case; onActivityResult handles both the same way.
	 */
	static void startBatteryError(GameForm form, boolean isWildPitch) {
		Intent intent = new Intent(form, FormBallCarrier.class);
		intent.putExtra("mode", "batteryError");
		intent.putExtra("curAction", form.currentAction);
		intent.putExtra("curDataBlock", form.dataBlock);
		if (isWildPitch) {
			form.startActivityForResult(intent, 3);
		} else {
			form.startActivityForResult(intent, 5);
		}
	}

	/**
	 * Turns every pitcher stats entry into a PitcherRecord row and splits the rows into own-team
	 * and opponent lists. It updates liveData's pitcher name lists and the current pitcher's pitch
	 * count on gameView.
	 */
	static void showPitchersByStats(GameForm form) {
		ArrayList plrs = new ArrayList();
		ArrayList oppPlrs = new ArrayList();
		Iterator it = form.gameStats.pitcherStatsMap.keySet().iterator();
		// Cleared first because this runs after every stats reload; otherwise names would pile up.
		form.liveData.firstTeamPitchers.clear();
		form.liveData.secondTeamPitchers.clear();
		while (it.hasNext()) {
			StatsData.DefensiveStats def1 = (StatsData.DefensiveStats) form.gameStats.pitcherStatsMap.get(it.next());
			PitcherRecord item = new PitcherRecord();
			item.setName(def1.name);
			item.setPitches(String.valueOf(def1.pitchCount));
			// Innings come from outs / 3 with one decimal: 7 outs gives 2.333, printed "2.3"; 8
			// outs gives 2.667, printed "2.7".
			item.setInnings(new DecimalFormat("###,###.#").format(def1.outs / 3.0));
			item.setBattersFaced(String.valueOf(def1.battersFaced));
			item.setHits(String.valueOf(def1.singles + def1.doubles + def1.triples + def1.homeRuns));
			item.setStrikeouts(String.valueOf(def1.strikeouts));
			item.setRunsAllowed(String.valueOf(def1.runs));
			item.setBattersHit(String.valueOf(def1.walks + def1.hitBatsmen));
			// The Xba column counts extra-base hits only: doubles, triples and home runs.
			item.setXba(String.valueOf(def1.doubles + def1.triples + def1.homeRuns));
			item.setStolenBases(String.valueOf(def1.stolenBases));
			item.setPlayerId(def1.playerId);
			// Which liveData list an own-team pitcher joins depends on isTeamSwapped, so first and
			// second follow batting order, not own or opponent.
			if (def1.team.equals(form.gameData.getTeamName())) {
				plrs.add(item);
				if (form.isTeamSwapped) {
					form.liveData.firstTeamPitchers.add(def1.name);
				} else {
					form.liveData.secondTeamPitchers.add(def1.name);
				}
			} else {
				oppPlrs.add(item);
				if (form.isTeamSwapped) {
					form.liveData.secondTeamPitchers.add(def1.name);
				} else {
					form.liveData.firstTeamPitchers.add(def1.name);
				}
			}
		}
		PitcherStatsAdapter adapter = new PitcherStatsAdapter(form.getApplicationContext(), plrs);
		ListView teamStat = (ListView) form.findViewById(R.id.ListViewPitcher);
		teamStat.setAdapter(adapter);
		teamStat.setOnItemClickListener(new PitcherStatsClickListener(form));
		PitcherStatsAdapter oppAdapter = new PitcherStatsAdapter(form.getApplicationContext(), oppPlrs);
		ListView oppStat = (ListView) form.findViewById(R.id.ListViewPitcher_opp);
		oppStat.setAdapter(oppAdapter);
		oppStat.setOnItemClickListener(new PitcherStatsClickListener(form));
		
		// pitch count of the current pitcher; one who has not pitched yet shows 0
		if (form.pitcher != null) {
			// Looked up by the current pitcher's id. A pitcher with no entry yet shows 0 pitches
			// instead of failing.
			StatsData.DefensiveStats def1 = (StatsData.DefensiveStats) form.gameStats.pitcherStatsMap.get(form.pitcher.getId());
			gameView.setPitchCount(def1 != null ? def1.pitchCount : 0);
			gameView.invalidate();
		}
	}

	/**
	 * Records a walk: the batter goes "0" to "1" with IsFourball "true", and IsKeien follows
	 * intentional. Forced runners move up one base, then the next batter comes up.
	 */
	static void applyWalkAdvance(GameForm form, boolean intentional) {
		form.saveAction();
		// An existing pendingUpdate is reused and overwritten. setBatter clears it between
		// batters, so it only carries over within one plate appearance.
		if (form.pendingUpdate == null) {
			form.pendingUpdate = new DataRunnerRecord();
		}
		form.pendingUpdate.setDataActionId(form.currentAction.getId());
		form.pendingUpdate.setGameplayerId(form.batter.getId());
		form.pendingUpdate.setStartBasePos("0");
		form.pendingUpdate.setLastBasePos("1");
		form.pendingUpdate.setIsNormalShinrui("false");
		form.pendingUpdate.setIsOut("false");
		form.pendingUpdate.setIsSteal("false");
		form.pendingUpdate.setIsDagekiBougai("false");
		form.pendingUpdate.setIsBalk("false");
		form.pendingUpdate.setIsFourball("true");
		if (intentional) {
			form.pendingUpdate.setIsKeien("true");
		} else {
			form.pendingUpdate.setIsKeien("false");
		}
		form.pendingUpdate.setIsDeadball("false");
		
		// forced runners advance one base
		GamePlayerRecord first = form.loadPlayer("1");
		// Only forced runners move: second is checked only with first occupied, and third only
		// with second. With runners on first and third, only 1 to 2 is stored and the runner on
		// third stays.
		if (first != null) {
			GamePlayerRecord second = form.loadPlayer("2");
			if (second != null) {
				GamePlayerRecord third = form.loadPlayer("3");
				if (third != null) {
					form.insertPlayRecord("3", "4", form.currentAction, third);
				}
				form.insertPlayRecord("2", "3", form.currentAction, second);
			}
			form.insertPlayRecord("1", "2", form.currentAction, first);
		}
		// The batter's record is saved after the runners' so the runner records exist first, then
		// advanceBatter brings up the next hitter.
		form.savePendingAction();
		form.advanceBatter();
	}

	/**
	 * Sorts batter stats with StatsComparator, turns each into a BatterStatsRow, and fills the
	 * own-team and opponent lists.
	 */
	static void showPlayersByStats(GameForm form) {
		ArrayList plrs = new ArrayList();
		ArrayList oppPlrs = new ArrayList();
		Set playerStat = form.gameStats.playerStatsMap.entrySet();
		ArrayList sortedList = new ArrayList(playerStat);
		Collections.sort(sortedList, new StatsComparator(form));
		Iterator it = sortedList.iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			StatsData.BatterStats bat = (StatsData.BatterStats) entry.getValue();
			BatterStatsRow row = new BatterStatsRow();
			row.setName(bat.battingOrder + ". " + bat.name);
			row.setAtBats(String.valueOf(bat.atBats));
			
			// Hits sum every hit type. Total bases then add the extra bases: 1 single, 1 double
			// and 1 home run give 3 hits and 3 + 1 + 3 = 7 total bases.
			int hit = bat.singles + bat.doubles + bat.triples + bat.homeRuns;
			row.setHits (String.valueOf(hit));
			hit += bat.doubles + bat.triples * 2 + bat.homeRuns * 3;
			row.setTotalBases (String.valueOf(hit));	// total bases
			row.setWalks (String.valueOf(bat.walks + bat.hitByPitch));
			row.setStrikeouts (String.valueOf(bat.strikeouts));
			row.setSacrifices (String.valueOf(bat.sacrificeBunts + bat.sacrificeFlies));
			row.setStolenBases (String.valueOf(bat.stolenBases));
			row.setRunsBattedIn (String.valueOf(bat.runsBattedIn));
			row.setErrors (String.valueOf(bat.errors));
			
			// Rows split on the own team name only; every other team goes to the opponent list.
			if (bat.team.equals(form.gameData.getTeamName()))
				plrs.add(row);
			else
				oppPlrs.add(row);
		}

		BatterStatsAdapter adapter = new BatterStatsAdapter(form
				.getApplicationContext(), plrs);
		ListView teamStat = (ListView) form.findViewById(R.id.ListViewBatter);
		teamStat.setAdapter(adapter);
		
		adapter = new BatterStatsAdapter(form
				.getApplicationContext(), oppPlrs);
		teamStat = (ListView) form.findViewById(R.id.ListViewBatter_opp);
		teamStat.setAdapter(adapter);
		
		if (form.batter != null) {
			form.gameStats.playerStatsMap.get(form.batter.getId()); 
		}
	}

	// return the player based on base number
	private GamePlayerRecord findRunnerByBase(int base) {
		// Returns the player in the slot whose index equals base, or null when no slot has that
		// index.
		for (int i=0; i<this.bases.length; i++) {
			if (base == this.bases[i].index) {
				// base matches
				return this.bases[i].player;
			}
		}
		return null;
	}

	/**
	 * Undoes the latest stored play, calling itself to keep removing until the step is complete.
	 * The code says what kind of step led here: 0 is the user's undo and 3 follows dropping an
	 * empty block. 1 follows deleting a non-throw action and stops at a throw action. 2 follows
	 * clearing positions and only deletes further non-throw actions. Every level then reloads the
	 * latest action and block and rebuilds batter, pitcher, scoreboard and screen.
	 */
	final void resolveAction(int parentOutcome) {
		BaseballDataStore dataStore = new BaseballDataStore(this.getApplicationContext());
		DataActionRecord action = null;
		DataBlockRecord block = new DataBlockRecord();
		action = dataStore.loadActionInto(gameData.getId(), block);
		// An action with id 0, block id 0 and no ball course stands for none stored, so the block
		// is handled instead.
		if (action.getId().longValue() == 0L &&
			action.getDatablockId().longValue() == 0L &&
			action.getBallCourseY() == null) {
			action = null;		// there's nothing to undo
		}
		
		if (action != null) {
			// With code 1, a throw action ends the chain, so undo stops at the pitch that caused
			// the deleted non-throw action.
			if (parentOutcome != 1 || !action.getIsThrowAction().equalsIgnoreCase("true")) {
				PositionDao eventDao = new PositionDao(this.getApplicationContext());
				// Position records go first. For a throw action with positions: level 0 removes
				// the positions, and level 2 then finds a throw action and keeps it.
				if (eventDao.countByActionId(action.getId()) > 0) {
					dataStore.deletePositions(action.getId());
					this.resolveAction(2);
				} else if (parentOutcome == 2) {
					if (action.getIsThrowAction().equalsIgnoreCase("false")) {
						dataStore.deleteAction(action.getId());
						this.resolveAction(2);
					}
				} else {
					// delete flow
					dataStore.deleteAction(action.getId());
					
					// A deleted non-throw action sends the next pass in with code 1 so its parent
					// throw action is kept.
					if (action.getIsThrowAction().equalsIgnoreCase("false")) {
						this.resolveAction(1);
					}
					
					// A block left without actions is dropped only while the game has more than
					// one block, so the game always keeps at least one.
					if (!dataStore.hasAction(block)) {
						// drop the emptied datablock
						HalfInningDao dao = new HalfInningDao(this.getApplicationContext());	
						int total = dao.countByGameId(gameData.getId());
						if (total > 1) {
							dao.deleteById(block.getId());
							this.resolveAction(0);
						}
					}
				}
			}
		} else {
			// remove 1 datablock
			HalfInningDao dao = new HalfInningDao(this.getApplicationContext());	
			// No action remains in this block, so the block itself is removed, again keeping the
			// last one.
			int total = dao.countByGameId(gameData.getId());
			if (total > 1) {
				dao.deleteById(block.getId());
				this.resolveAction(3);
			}
		}

		// load previous active action
		dataStore = new BaseballDataStore(this.getApplicationContext());
		// Reloads from storage rather than trusting fields, because the deletes above may have
		// removed the current block or action.
		block = new DataBlockRecord();
		action = dataStore.loadActionInto(gameData.getId(), block);
		if (action.getId().longValue() == 0L &&
			action.getDatablockId().longValue() == 0L &&
			action.getBallCourseY() == null) {
			action = null;
			this.currentAction = null;
		} else {
			this.currentAction = action;
		}
		this.dataBlock = block;
		
		// repositioning who's up next and reload scorecard
		this.setBatter(this.dataBlock.getBatGplayerId());
		this.setPitcher(this.pickDefaultPlayer(
				this.dataBlock.getIsOmote().equalsIgnoreCase("true") ? true
						: false));
		
		// refresh the score
		this.saveGameState();
		this.refreshScreen();
	}

	/**
	 * Static entry point for a full undo, starting resolveAction at code 0.
	 */
	static void rollbackAction(GameForm form) {
		form.resolveAction(0);
	}

	/**
	 * Opens FormBallCarrier in "furinige" mode under request code 1, so the result continues
	 * through startNextHalf or rolls back.
	 */
	private void startFurinige() {
		Intent intent = new Intent(this, FormBallCarrier.class);
		intent.putExtra("mode", "furinige");
		intent.putExtra("curAction", currentAction);
		intent.putExtra("curDataBlock", dataBlock);
		this.startActivityForResult(intent, 1);
	}

	/**
	 * Opens FormBallCarrier in steal mode. Request code 2 brings the result back to the
	 * runner-play branch of onActivityResult.
	 */
	static void startSteal(GameForm form) {
		Intent intent = new Intent(form, FormBallCarrier.class);
		intent.putExtra("mode", "steal");
		intent.putExtra("curAction", form.currentAction);
		intent.putExtra("curDataBlock", form.dataBlock);
		form.startActivityForResult(intent, 2);
	}

	/**
	 * Pickoff mode, request code 4, handled by the same runner-play branch.
	 */
	static void startPickoff(GameForm form) {
		Intent intent = new Intent(form, FormBallCarrier.class);
		intent.putExtra("mode", "pickoff");
		intent.putExtra("curAction", form.currentAction);
		intent.putExtra("curDataBlock", form.dataBlock);
		form.startActivityForResult(intent, 4);
	}

	/**
	 * Builds the change-player dialog used for a pinch runner, listing the batting side's
	 * available members. The OK listener saves the substitution.
	 */
	private void showPinchRunnerDialog() {
		// Getting layout inflater for inflating dialog box
		LayoutInflater layoutInflater = LayoutInflater
				.from(this);
		
		View view = layoutInflater.inflate(R.layout.dialog_change_player, null);
		this.newNameText = (TextView) view.findViewById(R.id.EditTextNewName);
		this.uniformNumText = (TextView)view.findViewById(R.id.EditTextUniformNum);
		this.battingSpinner = (Spinner)view.findViewById(R.id.SpinnerBatting);
		this.throwSpinner = (Spinner)view.findViewById(R.id.SpinnerThrow);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
				.getApplicationContext(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Ends with isBattingHome true exactly when isOmote equals isTeamSwapped, the test
		// findPlayer uses for the own team batting. For example, isOmote "false" and not swapped
		// gives true.
		if (dataBlock.getIsOmote().equals("true")) {
			if (isTeamSwapped == false)
				isBattingHome = false;
			else
				isBattingHome = true;
		} else {
			if (isTeamSwapped == false)
				isBattingHome = true;
			else
				isBattingHome = false;
		}
		
		PlayerDao playerDao = new PlayerDao(this.getApplicationContext());
		memberList = playerDao.listAvailable(gameData.getId(), gameData.getTeamName(), gameData.getOpponent(), isBattingHome);
		Spinner memberListView = (Spinner) view.findViewById(R.id.SpinnerMemberList);
		TextView memberListCaption = (TextView) view.findViewById(R.id.TextViewList);
		
		// With no available members the spinner and its caption are hidden, so only the new-player
		// fields remain.
		if (this.memberList.size() > 0) {
			// has member
			for (int i=0; i<this.memberList.size(); i++) {
				// Entry text is the name then " No." and the uniform number; the position matches
				// memberList.
				adapter.add(((PlayerRecord)this.memberList.get(i)).getName() + " No." + ((PlayerRecord)this.memberList.get(i)).getUnum());
			}
			memberListView.setVisibility(View.VISIBLE);
			memberListCaption.setVisibility(View.VISIBLE);
			memberListView.setAdapter(adapter);
			memberListView.setPrompt("Select Player");
			memberListView.setOnItemSelectedListener(new GamePlayerSelectedListener(this));

		} else {
			memberListView.setVisibility(View.GONE);
			memberListCaption.setVisibility(View.GONE);
		}
		
		// Building Dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_change_player));
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setNegativeButton("Cancel", new GameNoopDialogListener(this));
		alertDialogBuilder.setPositiveButton("OK", new GamePinchRunnerSaveListener(this));
		alertDialogBuilder.setCancelable(true);
		
		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Loads both teams' players, then rebuilds the game from stored blocks. With none stored, it
	 * first asks for team order through a notice. It returns false if anything throws, and
	 * onCreate then offers to close.
	 */
	private boolean loadGameState () {
		try {
			// ensure that players are loaded
			GamePlayerDao dao = new GamePlayerDao(this.getApplicationContext());
			// The count is fetched first and passed as the list limit, so every player of the team
			// is returned.
			int cnt = dao.countByGameAndTeam(String.valueOf(gameData.getId()), gameData.getTeamName());
			this.myPlayers = dao.listByGameAndTeam(String.valueOf(gameData.getId()), gameData.getTeamName(), cnt);
			cnt = dao.countByGameAndTeam(String.valueOf(gameData.getId()), gameData.getOpponent());
			this.oppPlayers = dao.listByGameAndTeam(String.valueOf(gameData.getId()), gameData.getOpponent(), cnt);
			
			// game state
			HalfInningDao halfInningDao = new HalfInningDao(this.getApplicationContext());
			BaseballDataStore dataLoader = new BaseballDataStore(this.getApplicationContext());
			int count = halfInningDao.countByGameId(gameData.getId());
			// No blocks yet means the game has not started, and GameTeamOrderListener has to set
			// the batting order before any pitch.
			if (count == 0) {
				// must call configuration first
				GameTeamOrderListener l = new GameTeamOrderListener(this);
				DialogApplication.showNotice(this, getString(R.string.dialog_title_firstplay), getString(R.string.dialog_firstplay_mess), l);
			} else {
				// reload history
				List dataBlocks = halfInningDao.findByGameIdLimited(gameData.getId(), count);
				Long batGplayerId = ((DataBlockRecord)dataBlocks.get(0)).getBatGplayerId();
				GamePlayerDao dao2 = new GamePlayerDao(this.getApplicationContext());
				GamePlayerRecord batter = dao2.findById(batGplayerId);

				// The batter of the first stored block fixes the team order: own team there means
				// isTeamSwapped true.
				if (batter.getTeam().equals(gameData.getTeamName())) {
					this.setTeamOrder(true);
				} else {
					this.setTeamOrder(false);
				}
				
				// The last stored block becomes the current one, and its isOmote drives the
				// pitcher pick below.
				boolean isOmote = ((this.dataBlock = (DataBlockRecord) dataBlocks
						.get(dataBlocks.size() - 1)).getIsOmote()
						.equalsIgnoreCase("true")) ? true : false;
				this.setBatter(this.dataBlock.getBatGplayerId());

				this.setPitcher(this.pickDefaultPlayer(isOmote ? true
						: false));

				this.saveGameState();
				this.refreshScreen();
			}

			// Team name labels are filled whether or not blocks exist.
			if (this.myTeamNameText != null)
				this.myTeamNameText.setText(gameData.getTeamName());
			if (this.oppTeamNameText != null)
				this.oppTeamNameText.setText(gameData.getOpponent());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Redraws the scoreboard gallery from stored data and updates liveData with it.
	 */
	private void saveGameState () {
		scoreGallery.populate(gameData.getId(), liveData);
	}
	
	/**
	 * True when any of the three base slots holds a player.
	 */
	private boolean hasRunners () {
		if (this.bases[0].player == null &&
			this.bases[1].player == null &&
			this.bases[2].player == null) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Reloads everything the screen shows after a change. That covers the block's pitches, outs,
	 * runners, the undo button and the action menu labels. It ends by starting another background
	 * stats load.
	 */
	final void refreshScreen () {
		List pitches = null;
		try {
			PitchActionDao dao = new PitchActionDao(getApplicationContext());
			// On failure pitches stays null and the drawing goes on without them.
			pitches = dao.findActionsByDatablockId(this.dataBlock.getId());
		} catch (Exception e) {
			e.printStackTrace(); // unhandled
		}

		// set base comment
		int out = getOutCount();
		// Slots are refreshed for bases 1, 2 and 3 before drawing, so gameView and the runner
		// checks below see who is on base now.
		bases[0].selectRecord(1);
		bases[1].selectRecord(2);
		bases[2].selectRecord(3);
		gameView.setGameData(pitches, batter, pitcher, bases[0].player,
				bases[1].player, bases[2].player, out);
		liveData.setRank(out);
		
		BaseballDataStore dataStore = new BaseballDataStore(this.getApplicationContext());
		// A one-element array works as an out parameter that countActions fills. Back is hidden
		// only when at most one action is counted and that flag stays false.
		boolean filledRecord[] = new boolean[1];
		if (dataStore.countActions(gameData.getId(), filledRecord) <= 1 &&
			!filledRecord[0])
			backButton.setVisibility(View.GONE);
		else
			backButton.setVisibility(View.VISIBLE);
		
		// reset action
		actionLabels = new ArrayList ();
		actionLabels.add (this.getString(R.string.str_hit_by_pitch));
		actionLabels.add (this.getString(R.string.str_substituting_on_defense));
		actionLabels.add (this.getString(R.string.str_pinch_hitter));
		
		// run 
		if (hasRunners()) {
			actionLabels.add (this.getString(R.string.str_pinch_runner));
			actionLabels.add (this.getString(R.string.str_steal));
			actionLabels.add (this.getString(R.string.str_pickoff));
			actionLabels.add (this.getString(R.string.str_wild_pitch));
			actionLabels.add (this.getString(R.string.str_passed_ball));
			actionLabels.add (this.getString(R.string.str_balk));
		}
		
		actionLabels.add (this.getString(R.string.str_catchers_interference));
		actionLabels.add (this.getString(R.string.str_offensive_interference));
		
		batterStatsText.setText("Batter Stats:");
		String bufPlayLog = dataStore.buildPlayLog(batter, this.gameData, this.currentAction, false);
		batterStatsText.setText(bufPlayLog);
		
		// A new task is created each time because one AsyncTask can only run once.
		try {
			if (this.gameStats != null) {
				loadTask = new GameFormStatsTask(this, this);
				loadTask.execute(this.gameStats);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True with fewer than two outs and first base empty, and with exactly two outs. With fewer
	 * than two outs and a runner on first it is false, and any count above two also gives false.
	 */
	private boolean isForcedSituation () {
		boolean firstBaseRunners = false;
		int out = this.getOutCount();
		if (out < 2) {
			if (this.bases[0].player == null) {
				firstBaseRunners = true;
			} else {
				firstBaseRunners = false;
			}
		} else if (out == 2) {
			firstBaseRunners = true;
		}
		return firstBaseRunners;
	}
	
	/**
	 * Stores currentAction and keeps the returned record so later records can use its id. With
	 * currentAction null, the exception is logged and nothing is stored.
	 */
	final void saveAction () {
		try {
			PitchActionDao dao = new PitchActionDao(this.getApplicationContext());
			this.currentAction.getId();
			this.currentAction = dao.save(this.currentAction);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores pendingUpdate and keeps the returned record in its place.
	 */
	final void savePendingAction() {
		try {
			RunnerDao dao = new RunnerDao(this.getApplicationContext());
			this.pendingUpdate = dao.save(this.pendingUpdate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Item list comes from the furinige_action array; not cancelable, so the user must choose
	 * before scoring goes on.
	 */
	private void showFurinigeDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		final String[] items = getResources().getStringArray(R.array.furinige_action);
		dialog.setTitle(getResources().getString(R.string.dialog_title_furinige_action));
		dialog.setItems(items, new GameFurinigeListener(this));
		dialog.setCancelable(false);
		dialog.create().show();
	}
	
	/**
	 * Fielder list comes from fly_out_action; not cancelable, so recordFlyOut always gets a
	 * choice.
	 */
	private void showFlyOutDialog() {
		// call play item dialog
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		final String[] items = getResources().getStringArray(R.array.fly_out_action);
		dialog.setTitle(getResources().getString(R.string.dialog_title_fly_out_action));
		dialog.setItems(items, new GameFlyOutListener(this));
		dialog.setCancelable(false);
		dialog.create().show();
	}
		
	/**
	 * With three or more outs a new block opens for the other isOmote; otherwise the next batter
	 * of the same side comes up.
	 */
	final void startNextHalf() {
		int out = this.getOutCount();
		if (out >= 3) {
			int nextKai;		// can be either current or next inning
			// The new isOmote is the opposite of the current one. Going to "true" also adds one to
			// kai: kai "3" with "false" gives kai 4 and true, while kai "3" with "true" gives kai
			// 3 and false.
			boolean isOmote = dataBlock.getIsOmote().equals("true")? false : true;
			nextKai = Integer.parseInt(dataBlock.getKai());
			if (isOmote) {
				// next inning will be called
				nextKai++;
			}
			this.advance (nextKai, isOmote);
		} else {
			// next batter is up
			this.advanceBatter();
		}
	}
	
	/**
	 * Counts strikes and fouls among throw actions of the current block, and of the previous block
	 * when isActionComplete reports it unfinished. From the third counted pitch on, a bunt or a
	 * strike that is not a foul returns true. For example, strike, foul, foul reaches 3 but fails
	 * the test, and a following strike (4) returns true.
	 */
	private boolean hasForcedRunner () {
		// Saved first so the count queries include the pitch being recorded.
		saveAction();	// allow queries to grab the latest action
		boolean isStartOfKai = false;
		DataBlockRecord kaiAgo = null;
		try {
			HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			kaiAgo = halfInningDao.findPreviousHalfInning(dataBlock.getId());
			BaseballDataStore store = new BaseballDataStore(this.getApplicationContext());
			// If the previous block cannot be found or checked, the exception makes it count as a
			// start, and only the current block is scanned.
			isStartOfKai = store.isActionComplete(kaiAgo);
		} catch (Exception e1) {
			e1.printStackTrace();
			isStartOfKai = true; // the previous datablock does not exist
		}
		
		try {
			int forcedRunners = 0;
			PitchActionDao pitchDao = new PitchActionDao(this.getApplicationContext());
			List actions = new ArrayList();
			int cnt;
			if (!isStartOfKai) {
				cnt = pitchDao.countByDatablockId(kaiAgo.getId());
				actions = pitchDao.findByDatablockIdLimited(kaiAgo.getId(), cnt);
			}
			cnt = pitchDao.countByDatablockId(dataBlock.getId());
			List newActions = pitchDao.findByDatablockIdLimited(dataBlock.getId(), cnt);
			if (newActions != null) {
				actions.addAll(newActions);
			}
			// Non-throw actions and those with a null throw flag are skipped, so runner plays
			// never add to the count.
			for (int i=0;i<actions.size();i++) {
				DataActionRecord action = (DataActionRecord)actions.get(i);
				if (action.getIsThrowAction() == null ||
					!action.getIsThrowAction().equalsIgnoreCase("true"))
					continue;
				
				if (action.getIsStrike().equalsIgnoreCase("true") ||
					action.getIsFoulBall().equalsIgnoreCase("true")) {
					forcedRunners++;
				}
				
				if (forcedRunners >= 3) {
					if (action.getIsBunt().equalsIgnoreCase("true")) {
						return true;
					} else {
						if (action.getIsStrike().equalsIgnoreCase("true") &&
							!action.getIsFoulBall().equalsIgnoreCase("true")) {
							return true;
						}
					}
				}
			}
			
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Counts throw actions that are not strikes, fouls or bunts over the same blocks as
	 * hasForcedRunner, and returns true once the count passes 3. So the fourth such pitch answers
	 * true. Any exception gives false.
	 */
	private boolean isIntentionalWalkEligible () {
		try {
		saveAction();	// allow queries to grab the latest action
		DataBlockRecord kaiAgo = null;
		boolean isStartOfKai = false;
		try {
			HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			kaiAgo = halfInningDao.findPreviousHalfInning(dataBlock.getId());
			BaseballDataStore store = new BaseballDataStore(this.getApplicationContext());
			isStartOfKai = store.isActionComplete(kaiAgo);
		} catch (Exception e1) {
			e1.printStackTrace();
			isStartOfKai = true; // the previous datablock does not exist
		}
		
			int forcedRunners = 0;
			PitchActionDao pitchDao = new PitchActionDao(this.getApplicationContext());
			List actions = new ArrayList();
			int cnt;
			if (!isStartOfKai) {
				cnt = pitchDao.countByDatablockId(kaiAgo.getId());
				actions = pitchDao.findByDatablockIdLimited(kaiAgo.getId(), cnt);
			}
			cnt = pitchDao.countByDatablockId(dataBlock.getId());
			List newActions = pitchDao.findByDatablockIdLimited(dataBlock.getId(), cnt);
			if (newActions != null) {
				actions.addAll(newActions);
			}
			for (int i=0;i<actions.size();i++) {
				// Unlike hasForcedRunner, this reads the throw flag without a null check, so a
				// null flag ends in the outer catch and false.
				if (((DataActionRecord)actions.get(i)).getIsThrowAction().equalsIgnoreCase("true")) {
					if (((DataActionRecord)actions.get(i)).getIsStrike().equals("false") &&
						!((DataActionRecord)actions.get(i)).getIsFoulBall().equalsIgnoreCase("true") &&
						!((DataActionRecord)actions.get(i)).getIsBunt().equalsIgnoreCase("true")) {
						forcedRunners++;
					}
					
					if (forcedRunners > 3) {
						return true;
					}
				}
			}
			
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	// 
	// Listeners and methods
	//
    protected final void showActionList() {
		// Shows the labels last built by refreshScreen, so refreshScreen must have run before this
		// is called.
		CharSequence[] items = (CharSequence[])actionLabels.toArray(new CharSequence[0]);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getResources().getString(R.string.dialog_title_option));
		dialog.setItems(items, new GameActionChoiceListener(this));
		dialog.setCancelable(true);
		dialog.create().show();
    }
    
	/**
	 * Turns the dialog position into a base number through runnerBases, picks that runner, and
	 * opens the pinch-runner dialog.
	 */
	protected final void onRunnerPicked(int selected) {
		int base = ((Integer)this.runnerBases.get(selected)).intValue();
		this.selectedRunner = this.findRunnerByBase(base);
		this.showPinchRunnerDialog();
	}
	
	/**
	 * Opens a new block for kai and isOmote. The batter is the first in the batting list in kai 1,
	 * and otherwise the next in order after the last batter of that side in kai - 1. The pitcher
	 * is then picked for the new block and the scoreboard is redrawn.
	 */
	protected final void advance(int kai, boolean isOmote) {
		HalfInningDao halfInningDao = new HalfInningDao(getApplicationContext());
			
		// save inning
		DataBlockRecord data = new DataBlockRecord();
		data.setGameId(gameData.getId());
		data.setKai(String.valueOf(kai));
		data.setIsOmote(isOmote ? "true" : "false");
		Long batGplayerId;
		GamePlayerRecord batPlayer;
		// In kai 1 the batting side comes from the isOmote == isTeamSwapped rule, and its first
		// listed player leads off.
		if (kai == 1) {
			// start of the game
			if (isOmote == isTeamSwapped) {
				batGplayerId = ((GamePlayerRecord) this.myPlayers.get(0)).getId();
			} else {
				batGplayerId = ((GamePlayerRecord) this.oppPlayers.get(0)).getId();
			}
		} else {
			// find the person who bats right before this person
			halfInningDao = new HalfInningDao(getApplicationContext());
			Long gameId = gameData.getId();
			// The same isOmote in kai - 1 is looked up, so each side carries on its own batting
			// order from its last trip to the plate.
			batGplayerId = halfInningDao.findLatestBatterId(gameId, (kai-1), isOmote);
			GamePlayerDao gplayerDao = new GamePlayerDao(getApplicationContext());
			GamePlayerRecord lastBatterPlayer = gplayerDao.findById(batGplayerId);
			int nextno = Integer.valueOf(lastBatterPlayer.getBattingOrder()).intValue();
			nextno = nextno+1;
			if (nextno == 10) {
				nextno = 1;
			}
			batPlayer = this.findPlayer(nextno, isOmote);
			batGplayerId = batPlayer.getId();
			
		}
		this.setBatter(batGplayerId);
		data.setBatGplayerId(batGplayerId);
		// The saved block becomes current before the pitcher pick, because pickDefaultPlayer reads
		// dataBlock's id.
		this.dataBlock = this.saveDataBlock(data);
		this.currentAction = null;		// clean all up
		this.setPitcher(this.pickDefaultPlayer(isOmote));
		this.saveGameState();
	}
	
	/**
	 * Starts a new throw action at the touched course point and calls it a strike or a ball. It
	 * then asks for the pitch type, and the pitch-type listener carries it on.
	 */
	protected final void showPitchResult(PointF pt) {
		this.currentAction = new DataActionRecord();
		currentAction.setDatablockId(dataBlock.getId());
		currentAction.setBallCourseX(String.valueOf(pt.x));
		currentAction.setBallCourseY(String.valueOf(pt.y));
		currentAction.setIsThrowAction("true");

		// Strike only when both coordinates are above 1 and at most 4: (2.5, 3.0) is a strike,
		// while (4.5, 2.0) and (1.0, 2.0) are balls.
		if (pt.x > 1 && pt.x <= 4 && pt.y > 1 && pt.y <= 4) {
			currentAction.setIsStrike("true");
			Toast.makeText(this, "Strike!", Toast.LENGTH_SHORT).show();
		} else {
			currentAction.setIsStrike("false");
			Toast.makeText(this, "Ball!", Toast.LENGTH_SHORT).show();
		}
		final AlertDialog.Builder playDialog = new AlertDialog.Builder(
				this);
		final String[] items = getResources().getStringArray(R.array.pitching_ball);
		playDialog.setTitle(getResources().getString(R.string.dialog_title_pitching_ball));
		// Cancelling the dialog goes to GameCancelListener instead of continuing the pitch.
		playDialog.setItems(items, new GamePitchingBallListener(this, items));
		playDialog.setOnCancelListener(new GameCancelListener (this));
		playDialog.setCancelable(true);
		playDialog.create().show();
	}
	
	/**
	 * Stores the pitch type and saves the action. It then records a taken pitch at once or asks
	 * for the batter's action, depending on batterActionPending.
	 */
	protected final void setPitchingBall(CharSequence type) {
		currentAction.setPitchingBall((String)type);
		saveAction();
		
		if (!batterActionPending) {
			this.applyBatterAction(0);
		} else {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			final String[] items = getResources().getStringArray(
					R.array.batter_action);
			alert.setTitle(getResources().getString(
					R.string.dialog_title_batter_action));
			alert.setItems(items, new GameBatterActionListener(this));
			alert.setCancelable(false);
			alert.create().show();
		}
	}
    
	/**
	 * Fixes which team bats first and stores that in isTeamSwapped. It resets the scoreboard and
	 * fills the team labels and liveData names to match. liveData's location and nickname take the
	 * game's date and stadium.
	 */
	public final void setTeamOrder(boolean isTeam1First) {
		this.isTeamSwapped = isTeam1First;
		scoreGallery.populateDefault();
		if (isTeam1First) {
			this.firstTeamText.setText(gameData.getTeamName());
			this.secondTeamText.setText(gameData.getOpponent());
			this.liveData.teamName = gameData.getTeamName();
			this.liveData.opponentName = gameData.getOpponent();
		} else {
			this.firstTeamText.setText(gameData.getOpponent());
			this.secondTeamText.setText(gameData.getTeamName());
			this.liveData.teamName = gameData.getOpponent();
			this.liveData.opponentName = gameData.getTeamName();
		}
		this.liveData.location = gameData.getDate();
		this.liveData.nickname = gameData.getStadium();
	}
	
	/**
	 * Opens FormChangePosition for the fielding team, named from the current pitcher's team, under
	 * request code 6.
	 */
	protected final void showChangePosition() {
		try {
			// The label is "*** MY TEAM ***" when the flipped isOmote equals isTeamSwapped,
			// meaning the own team is fielding. For example, isOmote "true" with swapped true
			// gives the opponent label.
			String teamType = (!dataBlock.getIsOmote().equals("true") == isTeamSwapped)? "*** MY TEAM ***" : "*** OPPONENT TEAM ***";
			final Intent intent = new Intent(this, FormChangePosition.class);
			intent.putExtra("defenseTeamName", pitcher.getTeam());
			intent.putExtra("defenseTeamChar", teamType);
			intent.putExtra("curDataBlock", dataBlock);
			startActivityForResult(intent, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records an out by interference for the batter or one runner, chosen by the label's position.
	 * It then either opens the next block at three outs or brings up the next batter when the
	 * batter was out.
	 */
	protected final void applyRunnerAction(int idx) {
		// determine runner using his/her index from player name
		String label = (String) this.runnerLabels.get(idx);
		// The label text maps back to a code: 0 batter, 1 to 3 the runner on that base, from
		// bases[0] to bases[2].
		int code = BaseballMessages.findRunnerIndex(label);
		this.currentAction = new DataActionRecord();
		this.currentAction.setDatablockId(this.dataBlock.getId());
		this.currentAction.setIsThrowAction("false");	
		this.saveAction();	// save parent

		RunnerDao db = new RunnerDao (this.getApplicationContext());
		DataRunnerRecord record = new DataRunnerRecord();
		record.setDataActionId(currentAction.getId());
		record.setIsNormalShinrui("false");
		record.setIsInterference("true");
		// The out is recorded in place, so start and last base are the same.
		record.setIsOut("true");
		switch (code) {
		case 0:		// batter
			record.setGameplayerId(this.batter.getId());
			record.setStartBasePos("0");
			record.setLastBasePos("0");
			break;
			
		case 1:		// runner on 1st
			record.setGameplayerId(this.bases[0].player.getId());
			record.setStartBasePos("1");
			record.setLastBasePos("1");
			break;
			
		case 2:		// runner on 2nd
			record.setGameplayerId(this.bases[1].player.getId());
			record.setStartBasePos("2");
			record.setLastBasePos("2");
			break;
			
		case 3:		// runner on 3rd
			record.setGameplayerId(this.bases[2].player.getId());
			record.setStartBasePos("3");
			record.setLastBasePos("3");
			break;

		default:
			break;
		}
		db.save (record);
		// Three outs end the block with the same kai and isOmote rule as startNextHalf.
		if (this.getOutCount() >= 3) {
			int nextKai;		// can be either current or next inning
			boolean isOmote = dataBlock.getIsOmote().equals("true")? false : true;
			nextKai = Integer.parseInt(dataBlock.getKai());
			if (isOmote) {
				// next inning will be called
				nextKai = nextKai + 1;
			}
			this.advance (nextKai, isOmote);
			this.refreshScreen();
		} else {
			// Index 0 is always the batter in runnerLabels, so only his out brings up the next
			// hitter; a runner's out keeps the same batter.
			if (idx == 0) {
				// next batter is up
				this.advanceBatter();
			}
			this.refreshScreen();
		}
	}

	/**
	 * With no runners it does nothing. With one runner that runner is chosen directly, and with
	 * several a dialog asks which base.
	 */
	protected final void showRunnerSelect() {
		AlertDialog.Builder dialog;
		this.runnerBases = new ArrayList ();
		this.runnerNames = new ArrayList ();
		for (int i=0;i<bases.length;i++) {
			if (bases[i].player != null) {
				this.runnerBases.add(Integer.valueOf(bases[i].index));
				this.runnerNames.add(BaseballMessages.runnerName(bases[i].index));
			}
		}
		
		if (this.runnerBases.size() == 0) {
			return;
		} else if (this.runnerBases.size() == 1) {
			// go right ahead and select it
			int curBase = ((Integer)this.runnerBases.get(0)).intValue();
			this.selectedRunner = this.findRunnerByBase(curBase);
			this.showPinchRunnerDialog();
		} else {
			dialog = new AlertDialog.Builder(this);
			final CharSequence[] items = (CharSequence[])this.runnerNames.toArray(new CharSequence[0]);
			dialog.setTitle(getResources().getString(R.string.dialog_select_runner));
			dialog.setItems(items, new GamePinchRunnerPickListener(this));
			dialog.setCancelable(true);
			dialog.create().show();			
		}
	}
	
    /**
     * Applies the batter's response to the current pitch. Taken pitches, swings and fouls may end
     * the at-bat through hasForcedRunner; hits, bunts and fly outs hand off to another form or
     * dialog. After the switch the action is always saved again and the screen redrawn, even while
     * that form or dialog is still open.
     */
    protected final void applyBatterAction(int selected) {
		switch (selected) {
		// A taken pitch. A true hasForcedRunner either opens the furinige choice or records the
		// batter out and moves on. The walk check runs after that either way.
		case 0:
			this.currentAction.setIsSwing("false");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("false");
			this.currentAction.setIsFoulBall("false");
			
			if (hasForcedRunner()) {
				if (this.isForcedSituation()) {
					this.showFurinigeDialog();
				} else {
					this.updatePendingAction (true);
					this.startNextHalf();
				}
			}
			
			if (isIntentionalWalkEligible()) {
				GameIntentionalWalkListener l = new GameIntentionalWalkListener(this);
				DialogApplication.showNotice(this, getString(R.string.dialog_title_intentional_walk), 
						getString(R.string.dialog_intentional_walk), l);
			}
			break;
			
		case 1:
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("false");
			this.currentAction.setIsFoulBall("false");
			this.currentAction.setIsStrike("true");
			
			if (hasForcedRunner()) {
				if (this.isForcedSituation()) {
					this.showFurinigeDialog();
				} else {
					this.updatePendingAction (true);
					this.startNextHalf();
				}
			}
			
			break;
		
		// Hit: the action is saved so FormBallCarrier gets it with an id. Its result comes back as
		// request code 1.
		case 2:		// pick hit
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("false");
			this.currentAction.setIsFoulBall("false");
			this.currentAction.setIsStrike("true");
			this.saveAction ();	// parent action
			// ask for item where the impacted ball goes
			Intent intent1 = new Intent(this, FormBallCarrier.class);
			intent1.putExtra("mode", "hitting");
			intent1.putExtra("curAction", this.currentAction);
			intent1.putExtra("curDataBlock", this.dataBlock);
			this.startActivityForResult(intent1, 1);
			break;
			
		// Fly out: the fielder dialog ends in recordFlyOut, which records the out and moves on.
		case 3:		// pick flyout
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("false");
			this.currentAction.setIsFoulBall("true");
			this.currentAction.setIsStrike("true");
			// ask for item to catch flyout
			this.showFlyOutDialog();
			break;
			
		// A bunt foul: when hasForcedRunner is true the batter is out at once, otherwise it goes
		// on through the fly-out dialog.
		case 4:
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("true");
			this.currentAction.setIsFoulBall("true");
			this.currentAction.setIsStrike("true");

			if (hasForcedRunner()) {
				this.updatePendingAction (true);
				// then continue with the next batter
				this.startNextHalf();
			} else {
				this.showFlyOutDialog();
			}
			
			break;
			
		// Bunt in play, sent to FormBallCarrier in bunt mode under request code 1.
		case 5:		// pick bunt
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("true");
			this.currentAction.setIsFoulBall("false");
			this.currentAction.setIsStrike("true");
			this.saveAction ();	// parent action
			// ask for item where the impacted ball goes
			Intent intent2 = new Intent(this, FormBallCarrier.class);
			intent2.putExtra("mode", "bunt");
			intent2.putExtra("curAction", this.currentAction);
			intent2.putExtra("curDataBlock", this.dataBlock);
			this.startActivityForResult(intent2, 1);
			break;
			
		// Bunt strike: only a true hasForcedRunner ends the at-bat with an out.
		case 6:
			this.currentAction.setIsSwing("true");
			this.currentAction.calculateStrike();
			this.currentAction.setIsBunt("true");
			this.currentAction.setIsFoulBall("false");
			this.currentAction.setIsStrike("true");
			this.saveAction ();
			if (hasForcedRunner()) {
				this.updatePendingAction (true);
				// then continue with the next batter
				this.startNextHalf();
			}
			
			break;

		default:
			break;
		}
		
		this.saveAction();		// update according to changes

		// refresh
		this.refreshScreen();
    }
    
	/**
	 * Same member list and fields as the pinch-runner dialog, with isBattingHome worked out the
	 * same way; only the OK listener differs and saves a pinch hitter.
	 */
	protected final void showPinchHitterDialog() {
		// Getting layout inflater for inflating dialog box
		LayoutInflater layoutInflater = LayoutInflater
				.from(this);
		
		View view = layoutInflater.inflate(R.layout.dialog_change_player, null);
		this.newNameText = (TextView) view.findViewById(R.id.EditTextNewName);
		this.uniformNumText = (TextView)view.findViewById(R.id.EditTextUniformNum);
		this.battingSpinner = (Spinner)view.findViewById(R.id.SpinnerBatting);
		this.throwSpinner = (Spinner)view.findViewById(R.id.SpinnerThrow);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this
				.getApplicationContext(), android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		if (dataBlock.getIsOmote().equals("true")) {
			if (isTeamSwapped == false)
				isBattingHome = false;
			else
				isBattingHome = true;
		} else {
			if (isTeamSwapped == false)
				isBattingHome = true;
			else
				isBattingHome = false;
		}
		
		PlayerDao playerDao = new PlayerDao(this.getApplicationContext());
		memberList = playerDao.listAvailable(gameData.getId(), gameData.getTeamName(), gameData.getOpponent(), isBattingHome);
		Spinner memberListView = (Spinner) view.findViewById(R.id.SpinnerMemberList);
		TextView memberListCaption = (TextView) view.findViewById(R.id.TextViewList);
		
		if (this.memberList.size() > 0) {
			// has member
			for (int i=0; i<this.memberList.size(); i++) {
				adapter.add(((PlayerRecord)this.memberList.get(i)).getName() + " No." + ((PlayerRecord)this.memberList.get(i)).getUnum());
			}
			memberListView.setVisibility(View.VISIBLE);
			memberListCaption.setVisibility(View.VISIBLE);
			memberListView.setAdapter(adapter);
			memberListView.setPrompt("Select Player");
			memberListView.setOnItemSelectedListener(new GamePlayerSelectedListener(this));

		} else {
			memberListView.setVisibility(View.GONE);
			memberListCaption.setVisibility(View.GONE);
		}
		
		// Building Dialog
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_change_player));
		alertDialogBuilder.setView(view);
		alertDialogBuilder.setNegativeButton("Cancel", new GameNoopDialogListener(this));
		alertDialogBuilder.setPositiveButton("OK", new GamePinchHitterSaveListener(this));
		alertDialogBuilder.setCancelable(true);
		
		// create alert dialog and show it
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

    /**
     * Item 0 records the batter out and moves on. Items 1 and 2 mark a wild pitch or passed ball
     * on the current action, save it, and open the furinige runner form.
     */
    protected final void applyFieldingAction(int selected) {
		switch (selected) {
		case 0: 
			this.updatePendingAction(true);
			this.startNextHalf();
			this.refreshScreen();
			break;
			
		case 1: 
			// batter reached on a wild pitch
			this.currentAction.setIsWildPitch("true");
			this.saveAction();
			this.startFurinige();
			break;
			
		case 2: 
			// batter reached on a passed ball
			this.currentAction.setIsPassBall("true");
			this.saveAction();
			this.startFurinige();
			break;

		default:
			break;
		}
    }

    /**
     * Lists the batter first and then each occupied base, so position 0 always stands for the
     * batter in applyRunnerAction.
     */
    protected final void showRunnerSelectDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		hasRunners();
		runnerLabels = new ArrayList ();
		runnerLabels.add(BaseballMessages.runnerName(0));
		for (int i=0; i<3; i++) {
			if (this.bases[i].player != null) {
				runnerLabels.add (BaseballMessages.runnerName(bases[i].index));
			}
		}

		String[] labels = (String[])runnerLabels.toArray(new String[0]);
		dialog.setTitle(getResources().getString(R.string.dialog_select_runner));
		dialog.setItems(labels, new GameRunnerActionListener(this));
		dialog.setCancelable(true);
		dialog.create().show();
	}
    
	/**
	 * Stores a non-throw action that puts the batter on first with IsDagekiBougai. A
	 * DataSoukyuRecord for position "2" with IsCatchError is linked to that runner record. Runners
	 * then move and the next batter comes up.
	 */
	protected final void applyWalk() {
		this.currentAction = new DataActionRecord();
		this.currentAction.setDatablockId(this.dataBlock.getId());
		this.currentAction.setIsThrowAction("false");	
		this.saveAction();

		RunnerDao db = new RunnerDao (this.getApplicationContext());
		DataRunnerRecord record = new DataRunnerRecord();
		record.setDataActionId(currentAction.getId());
		record.setGameplayerId(batter.getId());
		record.setIsDagekiBougai("true");
		record.setStartBasePos(String.valueOf(0));
		record.setLastBasePos(String.valueOf(1));
		DataRunnerRecord playRec = db.save (record);
		// Linked through the saved runner record's id, so the runner record must be saved first.
		ThrowDao soukyuDao = new ThrowDao(this.getApplicationContext());
		DataSoukyuRecord soukyuRecord = new DataSoukyuRecord();
		soukyuRecord.setDatarunnerId(playRec.getId());
		soukyuRecord.setPositionNum("2");
		soukyuRecord.setIsCatchError("true");
		soukyuDao.save(soukyuRecord);
			
		// Runners move only while bases are filled from first on: with runners on first and third,
		// first goes "1" to "2" and the loop stops at empty second, leaving third in place.
		for (int i=0;i<this.bases.length;i++) {	
			if (this.bases[i].player == null) {
				break;
			}
			record = new DataRunnerRecord();
			record.setDataActionId(currentAction.getId());
			record.setGameplayerId(this.bases[i].player.getId());
			record.setIsNormalShinrui("true");
			record.setStartBasePos(String.valueOf(i+1));
			record.setLastBasePos(String.valueOf(i+2));
			db.save (record);
		}

		this.advanceBatter();
		this.refreshScreen();
	}

	/**
	 * Stores a non-throw action putting the batter on first with IsDeadball. Runners forced from
	 * first on move up one base, then the next batter comes up.
	 */
	protected final void applyHitByPitch() {
		this.currentAction = new DataActionRecord();
		this.currentAction.setDatablockId(this.dataBlock.getId());
		this.currentAction.setIsThrowAction("false");	
		this.saveAction();

		// batter goes to 1st, forced runners advance
		RunnerDao db = new RunnerDao (this.getApplicationContext());
		DataRunnerRecord record = new DataRunnerRecord();
		record.setDataActionId(currentAction.getId());
		record.setGameplayerId(this.batter.getId());
		record.setIsDeadball("true");
		record.setStartBasePos(String.valueOf(0));
		record.setLastBasePos(String.valueOf(1));
		db.save(record);
			
		// Stops at the first empty base, so only consecutive runners from first move, each from i
		// + 1 to i + 2.
		for (int i=0;i<this.bases.length;i++) {	
			if (this.bases[i].player == null) {
				break;
			}
			record = new DataRunnerRecord();
			record.setDataActionId(currentAction.getId());
			record.setGameplayerId(this.bases[i].player.getId());
			record.setIsNormalShinrui("true");
			record.setStartBasePos(String.valueOf(i+1));
			record.setLastBasePos(String.valueOf(i+2));
			db.save (record);
		}
		
		this.advanceBatter();
		this.refreshScreen();
	}

	/**
	 * Stores a non-throw action that moves every runner one base with IsBalk. The batter stays at
	 * the plate.
	 */
	protected final void applyRunnersAdvance() {
		this.currentAction = new DataActionRecord();
		this.currentAction.setDatablockId(this.dataBlock.getId());
		this.currentAction.setIsThrowAction("false");	
		this.saveAction();
			
		// advance all runners 1 base
		RunnerDao db = new RunnerDao (this.getApplicationContext());
		// This loop skips empty bases instead of stopping, so every runner moves: runners on first
		// and third go to "2" and "4".
		for (int i=0;i<this.bases.length;i++) {	
			if (this.bases[i].player == null) {
				continue;
			}
			DataRunnerRecord record = new DataRunnerRecord();
			record.setDataActionId(currentAction.getId());
			record.setGameplayerId(this.bases[i].player.getId());
			record.setIsBalk("true");
			record.setStartBasePos(String.valueOf(i+1));
			record.setLastBasePos(String.valueOf(i+2));
			db.save (record);
		}
			
		this.saveGameState();
		this.refreshScreen();
	}

	/**
	 * Asks for confirmation; GameUndoConfirmListener takes it from there.
	 */
	protected final void confirmDelete() {
		GameUndoConfirmListener l = new GameUndoConfirmListener(this);
		DialogApplication.showConfirm(this, getString(R.string.title_delete_alert), getString(R.string.mess_delete_alert), l);
	}

	/**
	 * Forgets the current action, so the next pitch starts a fresh one.
	 */
	protected final void clearAction() {
		this.currentAction = null;
	}

	/**
	 * Finds the first stats entry for the current pitcher and opens the pitching dialog for it.
	 * Without a match item stays null, and showPitchingStats then returns without showing
	 * anything.
	 */
	protected final void refreshPitcherStats() {
		Iterator it = gameStats.pitcherStatsMap.keySet().iterator();
		PitcherRecord item = null;
		while(it.hasNext()) {
			StatsData.DefensiveStats def1 = (StatsData.DefensiveStats) gameStats.pitcherStatsMap.get(it.next());
			try {
				// Entries without a player id or for another pitcher are skipped. An exception in
				// one entry is logged and the search goes on.
				if (def1.playerId == null || !def1.playerId.equals(pitcher.getId()))
					continue;
				
				item = new PitcherRecord();
				item.setName(def1.name);
				item.setPitches(String.valueOf(def1.pitchCount));
				item.setInnings(new DecimalFormat("###,###.#").format((double)def1.outs/3.0));
				item.setBattersFaced(String.valueOf(def1.battersFaced));
				int totalHits = def1.singles + def1.doubles + def1.triples + def1.homeRuns;
				item.setHits(String.valueOf(totalHits));
				item.setStrikeouts(String.valueOf(def1.strikeouts));
				item.setRunsAllowed(String.valueOf(def1.runs));
				item.setBattersHit(String.valueOf(def1.walks + def1.hitBatsmen));
				totalHits = def1.doubles + def1.triples + def1.homeRuns;
				item.setXba(String.valueOf(totalHits));
				item.setStolenBases(String.valueOf(def1.stolenBases));
				item.setPlayerId(def1.playerId);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			// The first matching entry ends the search.
			break;
		}
		
		showPitchingStats (item);
	}
	
	/**
	 * Handles results from the forms opened here, keyed by request code. On cancel it undoes the
	 * play it was recording.
	 */
	@Override
	protected void onActivityResult(int inId, int outCode, Intent data){
		int handle = inId;
        switch(handle){
        // Code 1 comes from hitting, bunt and furinige: success moves to the next batter or block,
        // and cancel undoes through resolveAction(0).
        case 1: // ball carrier
			if (outCode == RESULT_OK) {
	        	this.startNextHalf();
	        	this.saveGameState();
	        	this.refreshScreen();
			} else {
				// rollback
				this.resolveAction(0);
			}
        	break;
        	
        // Runner plays keep the same batter. Only three outs open the next block, using the same
        // kai and isOmote rule as startNextHalf.
        case 2: // steal
        case 3: // battery error
        case 5: // battery error
        case 4: // pick off
			if (outCode == RESULT_OK) {            	
				if (getOutCount() >= 3) {
					// next inning after runner action
					boolean isOmote = this.dataBlock.getIsOmote().equals("true")? false : true;
					int nextKai = Integer.parseInt(this.dataBlock.getKai());
					if (isOmote) {
						nextKai = nextKai+1;
					}
					this.advance(nextKai, isOmote);
				}
				this.saveGameState();
				this.refreshScreen();
			} else {
				// rollback
	        	this.resolveAction(0);
			}
			break;
        	
        // A confirmed change may alter who is at position 1, so the pitcher is picked again for
        // the current block; a cancel changes nothing.
        case 6: // change position
        	if (outCode == RESULT_OK) {
        		this.setPitcher(this.pickDefaultPlayer(dataBlock.getIsOmote().equalsIgnoreCase("true") ? true : false));
        		this.refreshScreen();
        	}

        	break;
        }
	}
}
