/*
 * Replays a recorded game one step at a time. The half inning at currentPosition is queried as a
 * list of data blocks (plays), and each block's actions are loaded into pitcherAtBats. playIndex
 * and atBatIndex mark the position, and an atBatIndex of -1 means "before the block's first
 * action", with currentAtBat null. Every move updates currentBatter and currentPitcher, then calls
 * refreshBatterView and updateNavButtons. The static helpers take the activity as an argument so
 * that listener classes can drive navigation and fill the pitcher and batter lists from statsData.
 * A background task loads statsData. setTeamOrder must run before loadPlay, because loadPlay picks
 * the pitching team from the stored team names.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class GamePlayBack extends Activity {
	private static Object sharedLock  = new Object();
	
	/**
	 * Static, so the last stats task started is reachable from any instance. Each execute in
	 * onCreate replaces this reference.
	 */
	private static PlayBackStatsTask statsLoadTask = null;

	static Object pitchLock  = new Object();
	
	/**
	 * Static reference to the most recent ReportLoadTask. Every stepForward that reaches its
	 * action scan replaces it.
	 */
	static ReportLoadTask pitchDataTask = null;
	
	/**
	 * The DataBlockRecord rows of the loaded half inning, in the order the DAO returns them.
	 * playIndex indexes into this list.
	 */
	List plays;
	
	private TextView myTeamNameView;
	private TextView oppTeamNameView;
	private LinearLayout batStatsLayout;
	private TextView batStatsView;
	
	/**
	 * Supplies pitcherStatsMap and playerStatsMap to the list fillers and the pitching dialog. It
	 * is created in onCreate and handed to PlayBackStatsTask to load.
	 */
	BaseballStatsLoader statsData;
	
	private ScoreboardGallery scoreGallery;
	
	private ViewGameMain gameView;
	/**
	 * Both overlays are sized and offset to match gameView's on-screen rectangle in
	 * onWindowFocusChanged.
	 */
	private HitZone leftOverlay;
	ScaledHitArea rightOverlay;
	
	private DisplayMetrics displayMetrics;
	private GestureDetector gestureDetector;
	
	/**
	 * A new builder and dialog are created on every showToastDialog call, so these fields always
	 * refer to the newest toast.
	 */
	AlertDialog.Builder toastBuilder;
	
	AlertDialog toastDialog;
	
	//builder for pitching data dialog
	private AlertDialog.Builder pitchDialogBuilder;
	//dialog for pitching data
	private AlertDialog pitchDialog;
	

	
	ViewFlipper flipper; 
	
	
	
	/**
	 * Slide animations loaded once in onCreate from the in_from and out_to animation resources.
	 */
	Animation slideInLeft;
	Animation slideOutRight ;
	Animation  slideInRight;
	Animation slideOutLeft;
	
	private boolean homeFirst;
	
	private TextView firstTeamNameView;
	
	private TextView secondTeamNameView;
	
	/**
	 * Set only by setTeamOrder. The pitcher lookups use secondTeamName when the half-inning flag
	 * is true and firstTeamName otherwise.
	 */
	String firstTeamName;
	String secondTeamName;
	
	// current location in the game
	Counter currentPosition;
	
	//buttons
	private Button rwdButton;
	private Button fwdButton;
	private Button fastRwdButton;
	private Button fastFwdButton;
	
	//actions of the current play
	List pitcherAtBats;
	//id values
	private final int unsetIndex = -2;
	private final int noIndex = -1;

	
	//data objects
	GameRecord gameData = null;
	DataBlockRecord currentPlay = null;
	GamePlayerRecord currentBatter = null;
	GamePlayerRecord currentPitcher = null;
	DataActionRecord currentAtBat = null;
	private DataRunnerRecord pendingState = null;
	
	//current at bat index
	int atBatIndex = -1;
	//current data block index
	int playIndex = 0;
	//selects the reversed player lookup
	boolean reverseDirection = false;

	
	//lists of base views
	private BattingSlot[] baseViews = {new BattingSlot(this), new BattingSlot(this), new BattingSlot(this)};

	
	/**
	 * Counts flipper pages advanced. onCreate shows the next page once, so it starts at 1.
	 */
	int flipperPage = 0;
	
	/**
	 * Handed to the GestureDetector in onCreate. onTouchEvent routes every touch through that
	 * detector.
	 */
	private final GestureDetector.SimpleOnGestureListener gestureListener = new GamePlayBackGestureListener(this);

	/**
	 * Chooses the action to look runners up from. Before the first action (atBatIndex -1) it uses
	 * the block's first action. Otherwise it uses currentAtBat, and it returns null when that is
	 * null, which includes a block with no actions. reverseDirection switches between
	 * findRunnerThrough and findRunner. Every navigation method resets that flag to false.
	 */
	static GamePlayerRecord lookupTeamPlayer(GamePlayBack back, String team){
		BaseballDataStore store = new BaseballDataStore(back.getApplicationContext());
		DataActionRecord action;
		if (back.atBatIndex == -1 && back.pitcherAtBats != null && back.pitcherAtBats.size() > 0){
			action = (DataActionRecord) back.pitcherAtBats.get(0);
		} else {
			if (back.currentAtBat == null){
				return null;
			}
			action = back.currentAtBat;
		}
		return back.reverseDirection ? store.findRunnerThrough(team, back.currentPlay, action) : 
			store.findRunner(team, back.currentPlay, action);
	}

	/**
	 * Static entry point so listener classes can open the pitching dialog without reaching the
	 * private method.
	 */
	static void openPitcherStats(GamePlayBack back, PitcherRecord pitcher){
		back.showPitcherStats(pitcher);
	}

	/**
	 * Does nothing unless the pitcher and its id are non-null. It merges pitch-type counts from
	 * every stats entry carrying the same player id, and collects all their pitches for the course
	 * view. The counts feed a pie chart sorted by PlayBackPitchingBallComparator. A new dialog
	 * holding the chart and the course view is built and shown on each call.
	 */
	private void showPitcherStats(PitcherRecord pitcher){
		
		if (pitcher != null && pitcher.getPlayerId() != null){
			
			HashMap data = new HashMap();
			List allBallData = new ArrayList();
			Set keys = statsData.pitcherStatsMap.keySet();
			for (Iterator iter = keys.iterator(); iter.hasNext();){
				Object key = iter.next();
				//get single stats entry
				StatsData.DefensiveStats sData = (StatsData.DefensiveStats) statsData.pitcherStatsMap.get(key);
				
				//get pitcher's id from stats
				if (sData.playerId.longValue() == pitcher.getPlayerId().longValue()){
					//get all kind of balls
					try{
						// An exception while reading this entry is printed and the loop moves to
						// the next entry. If it happens before addAll, that entry's pitches are
						// left out of the course view.
						Set nameKeys = sData.pitchTypeCounts.keySet();
						for (Iterator namesIt = nameKeys.iterator(); namesIt.hasNext();){
							String ballName = (String) namesIt.next();
							Integer countHolder = (Integer) sData.pitchTypeCounts.get(ballName);
							// Equal names from several entries add up. For example, "Curve" 3 in
							// one entry and 5 in another gives 8.
							if (data.containsKey(ballName)){
								int counter = ((Integer)data.get(ballName)).intValue();
								data.put(ballName, countHolder.intValue() + counter);
							}else{
								//no ball of this name yet, add it
								data.put(ballName, countHolder);
							}
							
						}
						//add this set of pitching data
						allBallData.addAll(sData.pitches);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			//make chart view pitch ratio
			LayoutInflater lth = this.getLayoutInflater();
			View statsView = lth.inflate(R.layout.stats_pitcher_layout, (ViewGroup)this.findViewById(R.id.statsPitcherLayout));
			
			CategorySeries series = new CategorySeries();
			
			//renderer to set various display options
			DefaultRenderer renderer = new DefaultRenderer();
			// Seven colors, used by slice position in the loop below.
			int[] colors = {Color.BLUE, Color.GREEN, Color.MAGENTA, Color.YELLOW, Color.CYAN, Color.RED, Color.WHITE};
			
			//collect keys, and sort them
			List pitchingList = new ArrayList();
			// The keys are copied into a list so they can be sorted. The HashMap itself has no
			// order.
			pitchingList.addAll(data.keySet());
			Collections.sort(pitchingList, new PlayBackPitchingBallComparator(this));
			for (int i = 0; i < pitchingList.size(); i++){
				
				String name = (String)pitchingList.get(i);
				// One slice per pitch type, sized by its merged count.
				series.add(name, ((Integer)data.get(name)).intValue());
			}
			
			renderer.h();
			renderer.n();
			renderer.k();
			
			// Each slice gets the color at its sorted position, so a pitch type's color depends on
			// how many types sort before it; past the seventh type the colors start over.
			for (int i = 0; i < series.getItemCount(); i++){
				SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
				seriesRenderer.setColor(colors[i % colors.length]);
				renderer.addSeriesRenderer(seriesRenderer);
				
			}
			
			renderer.setScale(0.75f);
			renderer.s();
			renderer.x();

			// The application context is used here rather than the activity. The chart is added to
			// the inflated dialog layout's graph frame.
			GraphicalView chart = ChartFactory.getPieChartView(getApplicationContext(), series, renderer);
			
			LinearLayout graphFrame = (LinearLayout)statsView.findViewById(R.id.LinearLayoutGraph);
			graphFrame.addView(chart);
			
			//add graph for pitching course
			
			ViewPitchingCourse men = new ViewPitchingCourse(getApplicationContext());
			// The course view receives every collected pitch, across all matching stats entries.
			men.setPitches(allBallData, null);
			
			LinearLayout courseLayout = (LinearLayout)statsView.findViewById(R.id.LinearLayoutCourse);
			courseLayout.addView(men);
			
			// Rebuilt on every call, so repeated opens never reuse an old view tree.
			pitchDialogBuilder = new AlertDialog.Builder(this);
			pitchDialogBuilder.setTitle("Pitching Data of " + pitcher.getName());
			pitchDialogBuilder.setView(statsView);
			pitchDialogBuilder.setCancelable(true);
			pitchDialogBuilder.setNegativeButton("OK", new PitchDialogDismissListener(this));
			
			pitchDialog = pitchDialogBuilder.create();
			pitchDialog.show();
			
		}
	}
	
	/**
	 * Clears the scoreboard to its default, then stores the order. onCreate decides that order
	 * from the team of the first block's batter: when it is the game's own team, that team is
	 * listed first.
	 */
	private void setTeamOrder(boolean homeFirst){
		//set bool
		this.homeFirst = homeFirst;
		//load blank score array
		scoreGallery.populateDefault();

		//set team name holders appropriately, set currentHolders
		if (homeFirst){
			
			firstTeamNameView.setText(gameData.getTeamName());
			secondTeamNameView.setText(gameData.getOpponent());
			this.firstTeamName = gameData.getTeamName();
			this.secondTeamName = gameData.getOpponent();
				
		} else {
			//away team first						
			firstTeamNameView.setText(gameData.getOpponent());
			secondTeamNameView.setText(gameData.getTeamName());
			this.firstTeamName = gameData.getOpponent();
			this.secondTeamName = gameData.getTeamName();
		}				
		
	}
	
	/**
	 * Loads the half inning given by kai and omote, starting at its first block, before that
	 * block's first action. An empty query returns false and leaves all position state as it was.
	 * Any exception is printed and also returns false, which onCreate uses to detect a game with
	 * no data. The method differs from loadLastPlay only in its starting block and in catching
	 * exceptions.
	 */
	final boolean loadPlay(int kai, boolean omote){
		try{
			//set current position
			Counter posTemp = new Counter(String.valueOf(kai), omote ? "true" : "false");
			// The Counter is built from strings, and its count and getFlagText drive the query.
			// currentPosition is replaced only when the query finds blocks.
			List playHolder = new HalfInningDao(
					getApplicationContext()).findByGameKaiAndHalf(this.gameData.getId(), posTemp.count, posTemp.getFlagText());
			if (playHolder.size() != 0){
				this.currentPosition = posTemp;
				//reset at bat
				currentAtBat = null;
				atBatIndex = -1;
				//set plays
				this.plays = playHolder;
				//start at beginning of play
				this.playIndex = 0;
				//get data block and load pitch data
				currentPlay = (DataBlockRecord)plays.get(this.playIndex);
				//get pitcherAB
				PitchActionDao pitchDao = new PitchActionDao(getApplicationContext());
				// The block's action count is used as the limit, so every action of the block is
				// fetched.
				int atBatCount = pitchDao.countByDatablockId(currentPlay.getId());
				pitcherAtBats = pitchDao.findByDatablockIdLimited(
						currentPlay.getId(), atBatCount);
				//regenerate other players
				GamePlayerDao gPlayerDao = new GamePlayerDao(getApplicationContext());
				currentBatter = 
					gPlayerDao.findById(this.currentPlay.getBatGplayerId()); 
				
				BaseballDataStore store = new BaseballDataStore(getApplicationContext());
				// The pitcher is looked up on secondTeamName when omote is true and on
				// firstTeamName otherwise, as the player at position 1.
				String teamName = omote ? 
						this.secondTeamName : this.firstTeamName;
				// This is null when the block has no actions. In that case findPlayerAtPosition
				// receives no action to look up from.
				Long lastActionId =  pitcherAtBats != null && 
					pitcherAtBats.size() != 0 ? 
						((DataActionRecord)pitcherAtBats.get(0)).getId() : 
							null;
				//get pitcher
				currentPitcher = store.findPlayerAtPosition(
						gameData.getId(), teamName, 
							1, lastActionId);
				//set score text
				scoreGallery.setHighlight(this.currentPosition);
				//refresh
				refreshScoreGallery();
				//refresh
				this.refreshBatterView();
				//update button state
				this.updateNavButtons();
				// Only reached after the scoreboard highlight, batter view and buttons have been
				// refreshed for the new half inning.
				return true;
			}
			return false;
			
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	
	/**
	 * Same loading steps as loadPlay, but positioned on the half inning's last block, still before
	 * that block's first action. It is used when stepping or rewinding backwards. An empty result
	 * changes nothing and reports nothing, and exceptions are not caught here.
	 */
	final void loadLastPlay(int kai, boolean omote){
		//set current position
		Counter posTemp = new Counter(String.valueOf(kai), omote ? "true" : "false");
		List playHolder = new HalfInningDao(
				getApplicationContext()).findByGameKaiAndHalf(gameData.getId(), posTemp.count, posTemp.getFlagText());
		if (playHolder.size() != 0){
			this.currentPosition = posTemp;
			//reset at bat
			currentAtBat = null;
			atBatIndex = -1;
			//set plays
			this.plays = playHolder;
			//start at last play
			this.playIndex = this.plays.size() - 1;
			//get data block and load pitch data
			currentPlay = (DataBlockRecord)plays.get(this.playIndex);
			//get pitcherAB
			PitchActionDao pitchDao = new PitchActionDao(getApplicationContext());
			int atBatCount = pitchDao.countByDatablockId(currentPlay.getId());
			pitcherAtBats = pitchDao.findByDatablockIdLimited(
					currentPlay.getId(), atBatCount);
			//regenerate other players
			GamePlayerDao gPlayerDao = new GamePlayerDao(getApplicationContext());
			currentBatter = 
				gPlayerDao.findById(this.currentPlay.getBatGplayerId()); 
			
			BaseballDataStore store = new BaseballDataStore(getApplicationContext());
			String teamName = omote ? 
					this.secondTeamName : this.firstTeamName;
			Long lastActionId =  pitcherAtBats != null && 
				pitcherAtBats.size() != 0 ? 
					((DataActionRecord)pitcherAtBats.get(0)).getId() : 
						null;
			//get pitcher
			currentPitcher = store.findPlayerAtPosition(
					gameData.getId(), teamName, 
						1, lastActionId);
			scoreGallery.setHighlight(this.currentPosition);
			refreshScoreGallery();
			refreshBatterView();
			this.updateNavButtons();
		}
	}

	/**
	 * Builds one PitcherRecord per pitcher stats entry, splitting them by whether the entry's team
	 * equals the game's team name. Anything else goes to the opponent list. Both lists get a
	 * PlayBackPitcherClickListener for opening the dialog.
	 */
	static void fillPitcherLists(GamePlayBack back){
		ArrayList ownPitchers = new ArrayList();
		ArrayList oppPitchers = new ArrayList();
		Iterator iter = back.statsData.pitcherStatsMap.keySet().iterator();
		while (iter.hasNext()){
			StatsData.DefensiveStats testStats = (StatsData.DefensiveStats) back.statsData.pitcherStatsMap.get(iter.next());
			PitcherRecord record = new PitcherRecord();
			record.setName(testStats.name);
			record.setPitches(String.valueOf(testStats.pitchCount));
			// Innings are outs divided by 3, shown with at most one decimal. For example, 7 outs
			// gives 2.333, shown as "2.3", and 8 outs gives "2.7".
			record.setInnings(new DecimalFormat("###,###.#").format(testStats.outs / 3.0));
			record.setBattersFaced(String.valueOf(testStats.battersFaced));
			// Hits are the sum of singles, doubles, triples and home runs. The Xba field below
			// receives only the extra-base part of that sum.
			record.setHits(String.valueOf(testStats.singles + testStats.doubles + testStats.triples + testStats.homeRuns));
			record.setRunsAllowed(String.valueOf(testStats.runs));
			record.setStrikeouts(String.valueOf(testStats.strikeouts));
			record.setBattersHit(String.valueOf(testStats.walks + testStats.hitBatsmen));
			record.setXba(String.valueOf(testStats.doubles + testStats.triples + testStats.homeRuns));
			record.setStolenBases(String.valueOf(testStats.stolenBases));
			record.setPlayerId(testStats.playerId);
			if (testStats.team.equals(back.gameData.getTeamName())){
				ownPitchers.add(record);
				continue;
			}
			oppPitchers.add(record);
		}
		PitcherStatsAdapter ownAdapter = new PitcherStatsAdapter(back.getApplicationContext(), ownPitchers);
		ListView ownList = (ListView) back.findViewById(R.id.ListViewPitcher);
		ownList.setAdapter(ownAdapter);
		ownList.setOnItemClickListener(new PlayBackPitcherClickListener(back));
		PitcherStatsAdapter oppAdapter = new PitcherStatsAdapter(back.getApplicationContext(), oppPitchers);
		ListView oppList = (ListView) back.findViewById(R.id.ListViewPitcher_opp);
		oppList.setAdapter(oppAdapter);
		oppList.setOnItemClickListener(new PlayBackPitcherClickListener(back));
	}

	/**
	 * A null or empty message shows nothing. Otherwise a new custom dialog is built and shown each
	 * time, and touching its view is handled by PlayBackTouchDismissListener.
	 */
	static void showToastDialog(GamePlayBack back, String message){
		if (message != null && message.length() > 0){
			View view = back.getLayoutInflater().inflate(R.layout.custom_toast_layout, 
					(ViewGroup) back.findViewById(R.id.customToastLayout));
			view.setOnTouchListener(new PlayBackTouchDismissListener(back));
			((TextView) view.findViewById(R.id.text)).setText(message);
			back.toastBuilder = new AlertDialog.Builder(back);
			back.toastBuilder.setView(view);
			back.toastBuilder.setCancelable(true);
			back.toastDialog = back.toastBuilder.create();
			back.toastDialog.show();
		}
	}

	/**
	 * Rewinding is limited only at count 1 with flag true, which is the position onCreate loads
	 * first. There fast rewind is off, and step back is off just at the first block before any
	 * action. Forwarding depends on whether the next half inning has any blocks. If it has none,
	 * fast forward is off, and step forward is off on the last block at its last action. For
	 * example, 4 blocks, playIndex 3, 5 actions and atBatIndex 4 disables it. With no actions,
	 * size-1 is -1, so an atBatIndex of -1 also counts as the end.
	 */
	final void updateNavButtons(){
		//set rewind button
		if (this.currentPosition.count == 1 && this.currentPosition.flag){
			this.fastRwdButton.setEnabled(false);
			if (this.playIndex == 0 && this.atBatIndex == -1){
				//disable at the first at bat
				this.rwdButton.setEnabled(false);
				
			} else {
				this.rwdButton.setEnabled(true);
				
			}
		} else {
			this.rwdButton.setEnabled(true);
			this.fastRwdButton.setEnabled(true);
		}
		
		//see if there is a next half inning
		HalfInningDao dao = new HalfInningDao(getApplicationContext());
		// This only probes whether the next half inning has rows. Nothing from it is loaded.
		Counter newCounter = this.currentPosition.next();
		boolean newerGames = dao.findByGameKaiAndHalf(
				gameData.getId(), newCounter.count, newCounter.flag ? "true" : "false").size() > 0;
		
		if (!newerGames){
			this.fastFwdButton.setEnabled(false);
			if (this.playIndex >= this.plays.size() - 1 && this.atBatIndex >= this.pitcherAtBats.size() - 1){
				//disable if latest play
				this.fwdButton.setEnabled(false);
			} else {
				//set to on
				this.fwdButton.setEnabled(true);
				
			}
		} else{
			this.fastFwdButton.setEnabled(true);
			this.fwdButton.setEnabled(true);
		}
		
	}

	/**
	 * Sorts the batter stats entries with StatsEntryComparator, then builds one row each and
	 * splits them into own and opponent lists by team name. Names are prefixed with batting order,
	 * as in "3. Name". Total bases weight singles through home runs 1 to 4. For example, 2
	 * singles, 1 double and 1 home run give 2+2+4 = 8.
	 */
	static void fillBatterLists(GamePlayBack back){
		ArrayList ownBatters = new ArrayList();
		ArrayList oppBatters = new ArrayList();
		Set entrySet = back.statsData.playerStatsMap.entrySet();
		ArrayList entries = new ArrayList(entrySet);
		Collections.sort(entries, new StatsEntryComparator(back));
		for (Iterator iter = entries.iterator(); iter.hasNext();){
			Map.Entry entry = (Map.Entry) iter.next();
			StatsData.BatterStats value = (StatsData.BatterStats) entry.getValue();
			BatterStatsRow record = new BatterStatsRow();
			record.setName(String.valueOf(value.battingOrder) + ". " + value.name);
			record.setRunsBattedIn(String.valueOf(value.runsBattedIn));
			record.setAtBats(String.valueOf(value.atBats));
			record.setHits(String.valueOf(value.singles + value.doubles + value.triples + value.homeRuns));
			record.setTotalBases(String.valueOf(value.singles + value.doubles * 2 + value.triples * 3 + value.homeRuns * 4));
			record.setSacrifices(String.valueOf(value.sacrificeBunts + value.sacrificeFlies));
			record.setStrikeouts(String.valueOf(value.strikeouts));
			// Walks and hit-by-pitch are shown together in one column, as are sacrifice bunts and
			// flies above.
			record.setWalks(String.valueOf(value.walks + value.hitByPitch));
			record.setErrors(String.valueOf(value.errors));
			record.setStolenBases(String.valueOf(value.stolenBases));
			if (value.team.equals(back.gameData.getTeamName())){
				ownBatters.add(record);
				continue;
			}
			oppBatters.add(record);
		}
		BatterStatsAdapter ownAdapter = new BatterStatsAdapter(back.getApplicationContext(), ownBatters);
		((ListView) back.findViewById(R.id.ListViewBatter)).setAdapter(ownAdapter);
		BatterStatsAdapter oppAdapter = new BatterStatsAdapter(back.getApplicationContext(), oppBatters);
		((ListView) back.findViewById(R.id.ListViewBatter_opp)).setAdapter(oppAdapter);
		if (back.currentBatter != null){
			back.statsData.playerStatsMap.get(back.currentBatter.getId());
		}
	}
	
	/**
	 * Reloads the whole scoreboard from the game id each time, with null as the second argument.
	 */
	private void refreshScoreGallery(){
		scoreGallery.populate(
				gameData.getId(), null);
	}

	/**
	 * When positioned before a block's first action, it moves to earlier blocks and skips any
	 * block without actions. It lands on that block's last action. If it runs out of blocks at
	 * playIndex 0, it loads the previous half inning's last block through loadLastPlay. Otherwise
	 * it steps back one action. Stepping from index 0 to -1 clears currentAtBat but still looks
	 * the pitcher up as of the first action.
	 */
	static void stepBack(GamePlayBack back){
		back.reverseDirection = false;
		if (back.atBatIndex == -1){
			// playIndex is checked before each decrement, so the loop can never index below 0.
			// Hitting the start hands over to the previous half inning.
			do {
				if (back.playIndex == 0){
					//move to the previous half inning
					Counter prev = back.currentPosition.previous();
					back.loadLastPlay(prev.count, prev.flag);
					return;
				}
				back.playIndex--;
				back.currentPlay = (DataBlockRecord) back.plays.get(back.playIndex);
				PitchActionDao pitchDao = new PitchActionDao(back.getApplicationContext());
				int atBatCount = pitchDao.countByDatablockId(back.currentPlay.getId());
				back.pitcherAtBats = pitchDao.findByDatablockIdLimited(back.currentPlay.getId(), atBatCount);
			} while (back.pitcherAtBats.size() == 0);
			// Lands on the last action, so one step back shows the end of the earlier block.
			back.atBatIndex = back.pitcherAtBats.size() - 1;
			back.currentAtBat = (DataActionRecord) back.pitcherAtBats.get(back.atBatIndex);
			back.currentBatter = new GamePlayerDao(back.getApplicationContext()).findById(back.currentPlay.getBatGplayerId());
			BaseballDataStore store = new BaseballDataStore(back.getApplicationContext());
			// The same team rule as loadPlay: the second team when the half-inning flag is true,
			// the first team otherwise.
			String teamName = back.currentPosition.flag ? back.secondTeamName : back.firstTeamName;
			back.currentPitcher = store.findPlayerAtPosition(back.gameData.getId(), teamName, 1, back.currentAtBat.getId());
			back.refreshBatterView();
			back.updateNavButtons();
			return;
		}
		back.atBatIndex--;
		Long actionId;
		if (back.atBatIndex < 0){
			back.currentAtBat = null;
			// At -1 there is no current action, so the first action's id stands in for the pitcher
			// lookup. That matches what loadPlay uses for a fresh block.
			actionId = ((DataActionRecord) back.pitcherAtBats.get(0)).getId();
		} else {
			back.currentAtBat = (DataActionRecord) back.pitcherAtBats.get(back.atBatIndex);
			actionId = back.currentAtBat.getId();
		}
		BaseballDataStore store = new BaseballDataStore(back.getApplicationContext());
		String teamName = back.currentPosition.flag ? back.secondTeamName : back.firstTeamName;
		back.currentPitcher = store.findPlayerAtPosition(back.gameData.getId(), teamName, 1, actionId);
		back.refreshBatterView();
		back.updateNavButtons();
	}
	
	/**
	 * Counts the outs of this half inning up to the current position. Before the first action it counts up to the first
	 * action's id minus one, so this block is excluded. For example, a first id of 120 counts up
	 * to 119.
	 */
	private int queryPlayCount(){
	
		//update action count
		try{
			// Any exception returns 0. This includes a null currentAtBat with an empty action
			// list, where get(0) throws.
			return new HalfInningDao(getApplicationContext()).countOutsInHalfInningUpToAction(
					gameData.getId(), currentPlay.getKai(), currentPlay.getIsOmote(),
					currentAtBat == null ? 
							Long.valueOf(((DataActionRecord)pitcherAtBats.get(0)).getId().longValue() - 1) : 
								currentAtBat.getId());
		}catch (Exception e){}
		return 0;
	}
	
	/**
	 * Collects the block's actions up to currentAtBat, or none when it is null, or null if the
	 * query throws. It then redraws the field with the batter, pitcher, base runners and out
	 * count. The batter text is aligned by batting side. A null or "R" side goes to the right, and
	 * anything else to the left. The play log then fills the text view.
	 */
	final void refreshBatterView(){
		//update plays
		List plays = new ArrayList();
		try {
			PitchActionDao pDao = new PitchActionDao(getApplicationContext());
			if (this.currentAtBat == null){
				plays = new ArrayList();
			} else {
				//look at plays
				plays = pDao.findActionsUpToId(
						this.currentPlay.getId(), this.currentAtBat.getId());
			}
		}catch (Exception e1){
			e1.printStackTrace();
			plays = null;
		}
		
		try {
			
			int playCount = this.queryPlayCount();
			// The three base slots are renumbered 1 to 3 on every refresh, before their players
			// are read.
			this.baseViews[0].setIndex(1);
			this.baseViews[1].setIndex(2);
			this.baseViews[2].setIndex(3);
			gameView.applyGameData(
					plays, currentBatter, 
					currentPitcher, baseViews[0].player, baseViews[1].player,
					baseViews[2].player, playCount);
			
			// Forces the field view to redraw with the data just applied.
			gameView.invalidate();
			
			//set batter text 
			if (this.currentBatter != null){
				// Skipped when there is no batter, which leaves the previous alignment in place.
				int gravity = Gravity.BOTTOM | Gravity.RIGHT;
				//flip if necessary
				if (this.currentBatter.getBat() == null || this.currentBatter.getBat().equals("R")){
					this.batStatsView.setGravity(Gravity.RIGHT);
				} else {
					//L
					gravity = Gravity.BOTTOM | Gravity.LEFT;
					this.batStatsView.setGravity(Gravity.LEFT);
				}
				this.batStatsLayout.setGravity(gravity);
			}
			
			//set batter stats view
			this.batStatsView.setText("Batter Stats:");
			String log = new BaseballDataStore(getApplicationContext()).buildPlayLog(this.currentBatter, this.gameData, this.currentAtBat, true);
			this.batStatsView.setText(log);
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Jumps to the previous half inning's last block. If that half inning has no blocks,
	 * loadLastPlay leaves the position unchanged.
	 */
	static void rewindHalfInning(GamePlayBack back){
		back.reverseDirection = false;
		Counter prev = back.currentPosition.previous();
		back.loadLastPlay(prev.count, prev.flag);
	}

	/**
	 * If the current block still has actions left, it skips to the scan. Otherwise it advances
	 * through later blocks, leaving empty ones at atBatIndex -1. At a block with actions it resets
	 * to before its first action. Depending on the left block's completeness, it either stops
	 * there or continues into the scan. With no later block, it loads the next half inning. The
	 * scan then advances actions until one has dependents, the cap is hit, or the block ends.
	 * Finally it starts a ReportLoadTask for the chosen action and refreshes.
	 */
	static void stepForward(GamePlayBack back){
		boolean found = false;
		nextPlay: while (true){
			back.reverseDirection = false;
			if (back.atBatIndex < back.pitcherAtBats.size() - 1){
				break;
			}
			while (back.playIndex + 1 < back.plays.size()){
				BaseballDataStore store = new BaseballDataStore(back.getApplicationContext());
				// Completeness is tested on the block being left, before currentPlay moves on.
				// When it is complete, the step stops at the new block's start without entering
				// the scan.
				boolean stop = store.isActionComplete(back.currentPlay);
				back.playIndex++;
				back.currentPlay = (DataBlockRecord) back.plays.get(back.playIndex);
				PitchActionDao pitchDao = new PitchActionDao(back.getApplicationContext());
				int atBatCount = pitchDao.countByDatablockId(back.currentPlay.getId());
				back.pitcherAtBats = pitchDao.findByDatablockIdLimited(back.currentPlay.getId(), atBatCount);
				if (back.pitcherAtBats.size() == 0){
					back.atBatIndex = -1;
					back.currentAtBat = null;
					continue;
				}
				back.atBatIndex = -1;
				back.currentAtBat = null;
				back.currentBatter = new GamePlayerDao(back.getApplicationContext()).findById(back.currentPlay.getBatGplayerId());
				String teamName = back.currentPosition.flag ? back.secondTeamName : back.firstTeamName;
				back.currentPitcher = store.findPlayerAtPosition(back.gameData.getId(), teamName, 1, 
						((DataActionRecord) back.pitcherAtBats.get(0)).getId());
				if (stop){
					back.refreshBatterView();
					back.updateNavButtons();
					return;
				}
				// Restarting the outer loop always breaks straight to the scan here, because
				// atBatIndex -1 is below size-1 for any non-empty block.
				continue nextPlay;
			}
			//move to the next half inning
			Counter next = back.currentPosition.next();
			// If the next half inning has no blocks, loadPlay returns false and the position stays
			// as it was. The button refresh still runs.
			back.loadPlay(next.count, next.flag);
			back.updateNavButtons();
			return;
		}
		BaseballDataStore store = new BaseballDataStore(back.getApplicationContext());
		int tries = 0;
		// Caps the scan at 100 steps and at the block's last action.
		while (!found && tries < 100 && back.atBatIndex < back.pitcherAtBats.size() - 1){
			back.atBatIndex++;
			back.currentAtBat = (DataActionRecord) back.pitcherAtBats.get(back.atBatIndex);
			found = store.hasDependents(back.currentAtBat);
			tries++;
		}
		String teamName = back.currentPosition.flag ? back.secondTeamName : back.firstTeamName;
		back.currentPitcher = store.findPlayerAtPosition(back.gameData.getId(), teamName, 1, back.currentAtBat.getId());
		try{
			PlayDescriber loader = new PlayDescriber(back.getApplicationContext());
			// The task gets the activity twice, plus the current block and action, and a new
			// PlayDescriber to run. A failure to start is printed and does not stop the refresh
			// below.
			pitchDataTask = new ReportLoadTask(back, back, back.currentPlay, back.currentAtBat);
			pitchDataTask.execute(new PlayDescriber[]{loader});
		}catch (Exception e){
			e.printStackTrace();
		}
		back.refreshBatterView();
		back.updateNavButtons();
	}

	/**
	 * Loads the next half inning from its first block. If it has no rows, the position does not
	 * change.
	 */
	static void forwardHalfInning(GamePlayBack back){
		back.reverseDirection = false;
		Counter next = back.currentPosition.next();
		back.loadPlay(next.count, next.flag);
	}

	/**
	 * The only place the flag is set. The next navigation method clears it again.
	 */
	static void enableReverse(GamePlayBack back){
		back.reverseDirection = true;
	}
	
	/**
	 * Finds the stats entry whose player id equals currentPitcher's id, compared by value through
	 * Long.equals. It builds the same record fields as fillPitcherLists and opens the pitching
	 * dialog. With no match the record stays null, so showPitcherStats shows nothing. An exception
	 * in one entry, such as a null currentPitcher, is printed and the loop goes on.
	 */
	protected final void showMatchupPitcher(){
		//get pitcher stats
		Set keys = statsData.pitcherStatsMap.keySet();
		StatsData.DefensiveStats testStats = null;
		PitcherRecord record = null;
		for (Iterator iter = keys.iterator(); iter.hasNext();){
			Object key = iter.next();
			//get single stats entry
			testStats = (StatsData.DefensiveStats) statsData.pitcherStatsMap.get(key);
			try{
				if (testStats.playerId != null && testStats.playerId.equals(this.currentPitcher.getId())){
					record = new PitcherRecord();
					//set some fields
					record.setName(testStats.name);
					record.setPitches(String.valueOf(testStats.pitchCount));
					record.setInnings(new DecimalFormat("###,###.#").format(((double)testStats.outs)/3));
					record.setBattersFaced(String.valueOf(testStats.battersFaced));
					record.setHits(String.valueOf((testStats.singles + testStats.doubles + testStats.triples  + testStats.homeRuns)));
					record.setRunsAllowed(String.valueOf(testStats.runs));
					record.setStrikeouts(String.valueOf(testStats.strikeouts));
					record.setBattersHit(String.valueOf(testStats.walks + testStats.hitBatsmen));
					record.setXba(String.valueOf(testStats.doubles + testStats.triples + testStats.homeRuns));
					record.setStolenBases(String.valueOf(testStats.stolenBases));
					
					record.setPlayerId(testStats.playerId);
					break;
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		//render stuff
		this.showPitcherStats(record);
		return;
	}

	/**
	 * Results from started activities are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}

	/**
	 * Sets up the layout, the gesture detector and the flipper (advanced to its second child), the
	 * animations, the buttons and the field view. It then reads the game from the "gameData"
	 * extra. If the game has blocks, team order is set from the first block's batter before
	 * anything is loaded. It starts the stats task and loads the first half inning, and shows an
	 * exit dialog when that load finds nothing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	    this.setContentView(R.layout.game_playback_flipper);
	    
	    gestureDetector = new GestureDetector(this.getApplicationContext(), gestureListener);
	    
	    //set title icon
	    this.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);
	    flipper = (ViewFlipper) findViewById(R.id.ViewFlipper01);
	    // The flipper starts on its second child, and flipperPage follows that page.
	    flipper.showNext();
	    flipperPage++;
	    
	    slideInLeft = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.in_from_left);
		slideOutRight = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.out_to_right);
		slideInRight = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.in_from_right);
		slideOutLeft = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.out_to_left);

	    
	    
	    //register team name views
	    this.firstTeamNameView =  (TextView)findViewById(R.id.TextFirstTeamName);
	    this.secondTeamNameView =  (TextView)findViewById(R.id.TextSecondTeamName);
	    this.rwdButton = (Button)findViewById(R.id.ButtonRwd);
	    rwdButton.setOnClickListener(new PlayBackStepBackListener(this));
	    this.fastRwdButton = (Button)findViewById(R.id.ButtonRRwd);
	    fastRwdButton.setOnClickListener(new PlayBackRewindListener(this));
	    this.fwdButton = (Button)findViewById(R.id.ButtonFwd);
	    fwdButton.setOnClickListener(new PlayBackStepForwardListener(this));
	    this.fastFwdButton = (Button)findViewById(R.id.ButtonFFwd);
	    fastFwdButton.setOnClickListener(new PlayBackFastForwardListener(this));
	    
	    //get gallery view
	    Gallery gView = (Gallery) findViewById(R.id.GalleryScore);
	    scoreGallery = new ScoreboardGallery(getApplicationContext(), gView);

	    
	    LinearLayout mainLayout = (LinearLayout)findViewById(R.id.LinearLayoutMain);
	    gameView = new ViewGameMain(getApplicationContext());
	    leftOverlay = new HitZone();
	    rightOverlay = new ScaledHitArea();
	    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
	    		LinearLayout.LayoutParams.FILL_PARENT);
	    lparams.weight = 5;
	    lparams.gravity = Gravity.CENTER_HORIZONTAL;
	    //make sure not already set
	    ViewGroup parent = (ViewGroup)gameView.getParent();
	    if (parent != null){
	    	parent.removeView(gameView);
	    }
	    mainLayout.addView(gameView, lparams);
	    
	    this.myTeamNameView = (TextView)findViewById(R.id.TextMyTeamName);
	    this.oppTeamNameView = (TextView)findViewById(R.id.TextMyTeamName_opp);
	    
	    this.batStatsLayout = (LinearLayout)findViewById(R.id.LinearLayoutBatText);
	    this.batStatsView = (TextView)findViewById(R.id.TextViewBatterStats);
	    this.batStatsView.setText("");
		
		//load metric data
		Display display = getWindowManager().getDefaultDisplay(); 
		displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		//setup Game Record
		this.gameData = new GameRecord();
		
		Bundle gameIntent = this.getIntent().getExtras();
		if (gameIntent != null){
			//we have a game to deal with
			this.gameData = (GameRecord)gameIntent.getSerializable("gameData");
			HalfInningDao halfDao = new HalfInningDao(getApplicationContext());
			new BaseballDataStore(getApplicationContext());
			// Team order is set only when the game has blocks. Otherwise the team name fields stay
			// unset and the later loadPlay finds nothing.
			if (halfDao.countByGameId(gameData.getId()) != 0){
				//set team order
				boolean homeFirst = true;
				// Fetches all blocks of the game, using the count as the limit, and takes the
				// first one's batter.
				Long batId = ((DataBlockRecord) halfDao.findByGameIdLimited(gameData.getId(),
						halfDao.countByGameId(gameData.getId())).get(0)).getBatGplayerId();
				GamePlayerRecord batter = new
					GamePlayerDao(getApplicationContext()).findById(batId);		
				if (batter.getTeam().equals(gameData.getTeamName())){
					homeFirst = true;
				} else {
					homeFirst = false;
				}

				this.setTeamOrder(homeFirst);
				this.refreshScoreGallery();
				this.refreshBatterView();
				
			}
			//setup up game info
			if (myTeamNameView != null){
				myTeamNameView.setText(this.gameData.getTeamName());
			}
			if (oppTeamNameView != null){
				oppTeamNameView.setText(this.gameData.getOpponent());
			}
			
		} else {
			//no game data
			Toast.makeText(this, "Error! There are not Game Data.", Toast.LENGTH_LONG).show();
			this.finish();
		}
		// Created from the game id, so it loads stats for this game only.
		statsData = new BaseballStatsLoader(this.getApplicationContext(), gameData.getId());
		statsLoadTask = new PlayBackStatsTask(this, this);
		statsLoadTask.execute(statsData);
		// Count 1 with flag true is the position where updateNavButtons disables rewinding. A
		// false result means the game has no rows for it.
		boolean loaded = this.loadPlay(1, true);
		if (!loaded){
			//no data for this game
			
			PlayBackExitListener ocl = new PlayBackExitListener(this);
			
			
			DialogApplication.showAlertDialog(this, getString(R.string.title_error_close_alert), 
					getString(R.string.mess_no_data_error_close_alert), ocl);
			
		}
		try{
			
			if (this.statsData != null){
				statsLoadTask = new PlayBackStatsTask(this, this);
				statsLoadTask.execute(statsData);
				
			}
				
		} catch (Exception e){
			e.printStackTrace();
		}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);

		// Item ids 1 and 2 are the ones onOptionsItemSelected handles.
		menu.add(Menu.FIRST, 1, Menu.FIRST, getString(R.string.menu_game_info))
			.setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(Menu.FIRST, 2, Menu.FIRST+1, getString(R.string.menu_help)).setIcon(
				android.R.drawable.ic_menu_help);
		return true;
	
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;
		
		switch (item.getItemId())
		{
				// Passes the current game record along to the info form.
				case 1:
					//show game data form
					intent = new Intent(this, GameDataForm.class);
					intent.putExtra("gameData", gameData);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent();
					// Opens the help screen by package and class name, not by class reference.
					intent.setClassName("net.weltetia.vivaBaseball", "net.weltetia.vivaBaseball.FormHelp");
					startActivity(intent);
					break;
					
				default:
					return super.onOptionsItemSelected(item);
		
		}
		
		return true;

	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		
		super.onPrepareOptionsMenu(menu);
	    
		return true;
		
	}
	
	/**
	 * Every touch goes to the gesture detector, and its result decides whether the event counts as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * The overlays take gameView's current size and on-screen top-left corner, read here when the
	 * window gains focus, after layout has run. The batter text alignment is also reapplied. A
	 * null currentBatter throws here; the exception is caught and printed after the overlays have
	 * already been updated.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    //update screen image positions
	    try{    
		    Display display = getWindowManager().getDefaultDisplay();
		    displayMetrics = new DisplayMetrics();
		    display.getMetrics(displayMetrics);
			leftOverlay.setSize(this.gameView.getWidth(), this.gameView.getHeight());
		    rightOverlay.setSize(gameView.getWidth(), gameView.getHeight());
		    Rect rect = new Rect();
		    this.gameView.getGlobalVisibleRect(rect);
		    int xOffset = rect.left;
		    int yOffset = rect.top;
		    leftOverlay.setOffset(xOffset, yOffset);
		    rightOverlay.setOffset(xOffset, yOffset);
			int gravity = Gravity.BOTTOM | Gravity.RIGHT;
			//flip if necessary
			if (this.currentBatter.getBat() != null && !this.currentBatter.getBat().equals("R")){
				//L
				this.batStatsView.setGravity(Gravity.LEFT);
				gravity = Gravity.BOTTOM | Gravity.LEFT;
			}else {
				this.batStatsView.setGravity(Gravity.RIGHT);
			}
			this.batStatsLayout.setGravity(gravity);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
}
