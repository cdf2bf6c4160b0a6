/*
 * Reads every recorded play of one game from SQLite in a single joined query and folds the rows,
 * ordered by inning, half and action, into per-player batting counters and per-holder defensive
 * counters. loadStats first compares the highest ids from getMaxIds with the static markers left
 * by the previous run, and returns early when they match; otherwise it rebuilds both maps. The
 * first row seeds each team's starting holder and a BatterStats for every listed player. Later
 * rows switch the current holder on change rows, on position rows and on each change of half. The
 * joins repeat an action once per runner and related row, so most counters remember the last
 * action or runner they counted and add each event once.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

import net.weltetia.vivaBaseball.StatsData.BatterStats;
import net.weltetia.vivaBaseball.StatsData.DefensiveStats;

/**
 * Builds one game's statistics from the recorded plays. It keeps BatterStats per player in
 * playerStatsMap and DefensiveStats per holder in pitcherStatsMap, both keyed by gameplayer id.
 */
public final class BaseballStatsLoader {

	/**
	 * Static, so values set by one loader's run are seen by every instance; constructing a loader
	 * clears them, which forces the next loadStats to rebuild.
	 */
	private static Long lastActionId;
	/**
	 * Highest datarunner id met in the last run; compared with the second value from getMaxIds.
	 */
	private static Long lastRunnerId;
	/**
	 * Defensive counters keyed by the gameplayer id of each holder; a player who leaves and comes
	 * back keeps one entry, which restart reopens.
	 */
	HashMap pitcherStatsMap;
	/**
	 * Filled for every listed player of both teams on the first row, and filled on demand for any
	 * batter or runner id met later.
	 */
	HashMap playerStatsMap;// HashMap<gemeplayer_id,BatterStats>

	/**
	 * Gameplayer id of the current holder for the team named batterName; replaced on change and
	 * position rows.
	 */
	Long batterId;
	/**
	 * Gameplayer id of the current holder for the team named opponentName.
	 */
	Long opponentId;
	/**
	 * Stint counters passed to start or restart: the first holder gets 1 and each replacement the
	 * next number, even when the same player returns.
	 */
	int batterSeq;
	int opponentSeq;
	/**
	 * Team of the batter on the first query row; opponentName is whichever team of the game record
	 * is not this one.
	 */
	String batterName;
	String opponentName;

	private ScorebookDatabaseHelper dbHelper;

	private Context context;
	private Long gameId;

	/**
	 * Resets the static markers, so the first loadStats after construction always queries the
	 * database.
	 */
	public BaseballStatsLoader(Context context, Long gameid) {
		batterSeq = 0;
		opponentSeq = 0;
		pitcherStatsMap = null;
		playerStatsMap = null;

		this.context = context;
		dbHelper = new ScorebookDatabaseHelper(context);
		gameId = gameid;
		lastActionId = null;
		lastRunnerId = null;
		this.pitcherStatsMap = new HashMap();
		this.playerStatsMap = new HashMap();
	}

	/**
	 * True only when name equals batterName; any other name, opponentName included, gives false,
	 * and a null name throws.
	 */
	private boolean isBatterName(String name) {
		boolean f = false;

		if (name.equals(this.batterName)) {
			f = true;
		} else if (name.equals(this.opponentName)) {
			f = false;
		}

		return f;
	}

	/**
	 * True when both strings parse as floats in the range (1, 4], which marks a pitch as inside
	 * the zone: "2.5" and "4" pass, while "1" and "3" fail because 1 is not above 1. A non-numeric
	 * string is caught and gives false.
	 */
	private static boolean bothWithinRange(String first, String second) {
		boolean within = false;
		try {
			if (Float.valueOf(first).floatValue() > 1
					&& Float.valueOf(first).floatValue() <= 4
					&& Float.valueOf(second).floatValue() > 1
					&& Float.valueOf(second).floatValue() <= 4) {
				within = true;
				return within;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return within;
	}

	/**
	 * Rebuilds both maps unless the stored markers match the current maximum ids. An exception in
	 * one row is logged, shown as a toast and skipped, so later rows still count; the finally
	 * block closes the cursor and the database either way.
	 */
	public final void loadStats() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		BaseballDataStore util = new BaseballDataStore(context);

		Cursor c = null;

		// Starts at 0 rather than null, so the first row always counts as a new action unless its
		// action id is 0.
		Long execedActionId = Long.valueOf(0);
		// Batter of the previous row; a plate appearance is counted only when the batter id
		// changes from row to row.
		Long gemeplayerId = null;
		// Stays null until a half change, a change row or a position row picks a holder.
		DefensiveStats nowPlayerStats = null;
		BatterStats nowBatter = null;
		boolean isOmote = false;
		boolean prevIsOmote = false;

		// Each pair holds the last action, and for some the last runner, an event was counted for;
		// since the joins repeat rows, these keep a repeated row from counting an event twice.
		Long last_fourball_runner_id = null;
		Long last_fourball_action_id = null;
		Long last_deadball_action_id = null;
		Long last_deadball_runner_id = null;

		Long last_balk_action_id = null;
		Long last_steal_action_id = null;
		Long last_steal_runner_id = null;

		Long last_kyosatu_action_id = null;
		Long last_kyosatu_runner_id = null;
		Long last_dageki_action_id = null;

		Long last_buntout_action_id = null;

		// Used as the marker for passed balls (column 13).
		Long last_double_play_action_id = null;
		// last_out_action_id and last_out_runner_id hold the last scoring row that earned an RBI.
		Long last_out_runner_id = null;

		Long last_out_action_id = null;
		Long last_wild_pitch_action_id = null;

		Long last_onebase_action_id = null;
		Long last_3base_action_id = null;
		Long last_2base_action_id = null;

		Long last_homerun_action_id = null;
		Long last_grounder_action_id = null;
		Long last_liner_action_id = null;
		Long last_fly_out_action_id = null;
		Long last_fly_out_runner_id = null;

		Long last_fly_action_id = null;
		Long last_pitch_action_id = null;
		Long last_pitch_runner_id = null;

		// Rows completed so far; 0 selects the setup branch, and it rises only after a row
		// finishes, so a failing first row makes the next row run setup again.
		int actionCount = 0;

		try {
			// maxIds[0] is compared with lastActionId and maxIds[1] with lastRunnerId; a null
			// maxIds[1] never matches, so the run goes on.
			Long[] maxIds = util.getMaxIds(gameId);
			if (lastActionId != null
					&& lastActionId.longValue() == maxIds[0].longValue()
					&& lastRunnerId != null && maxIds[1] != null
					&& lastRunnerId.longValue() == maxIds[1].longValue()) {
				// already calculated the data ,so return
				return;
			}

			GameDao gameDao = new GameDao(context);
			GamePlayerDao dao = new GamePlayerDao(context);
			RunnerDao runnerDao = new RunnerDao(context);
			HalfInningDao halfInningDao = new HalfInningDao(context);

			// Fresh maps are made only after the cache check, so an early return keeps the
			// previous results.
			this.pitcherStatsMap = new HashMap();
			this.playerStatsMap = new HashMap();

			// Column indexes used below: 0 kai, 1 is_omote, 2 action id, 3 batter id, 4 batter
			// team, 6 is_throw_action, 7 is_strike, 8 pitchingball, 10 is_bunt, 12 is_wild_pitch,
			// 13 is_pass_ball, 14 battedball, 18 hit_number, 19 and 20 ball course, 21 runner
			// gameplayer id, 22 and 23 start and last base, 25 is_steal, 26 is_out, 29
			// is_dageki_bougai, 30 is_balk, 31 is_fourball, 32 is_keien, 33 is_deadball, 35
			// position_num, 36 and 37 errors, 38 is_filders_choise, 40 and 41 change ids, 42 and
			// 43 position, 44 datarunner.datasoukyu_id, 46 runner id, 47 block id.
			String sql = "SELECT datablock.kai ,"
					+ " datablock.is_omote ,"
					+ " dataaction._id , "
					+ "gameplayer._id , gameplayer.team , gameplayer.name , dataaction.is_throw_action , "
					+ "  dataaction.is_strike , dataaction.pitchingball , dataaction.is_swing , dataaction.is_bunt , dataaction.is_foul_ball , dataaction.is_wild_pitch , "
					+ "  dataaction.is_pass_ball , dataaction.battedball , dataaction.batted_ball_position , dataaction.batted_ball_direction , dataaction.is_direct_catch , "
					+ "  dataaction.hit_number , dataaction.ball_course_x , dataaction.ball_course_y ,"

					+ " datarunner.gameplayer_id , datarunner.start_base_pos , "
					+ "  datarunner.last_base_pos , datarunner.is_normal_shinrui , datarunner.is_steal , datarunner.is_out , datarunner.is_kyosatsu , "
					+ "  datarunner.is_kensei , datarunner.is_dageki_bougai , datarunner.is_balk , datarunner.is_fourball , datarunner.is_keien , "
					+ "  datarunner.is_deadball , datasoukyu.datarunner_id , datasoukyu.position_num , datasoukyu.is_catch_error , datasoukyu.is_throw_error , "
					+ "  datasoukyu.is_filders_choise , datasoukyu.is_touch_play , changeplayer.baseplayer_id , changeplayer.changeplayer_id ,"
					+ " position.gemeplayer_id , "
					+ "  position.position , datarunner.datasoukyu_id , datarunner.is_interference"
					+ ", datarunner._id, datablock._id, datasoukyu._id"
					+ "  FROM datablock "

					+ "INNER JOIN dataaction ON datablock._id = dataaction.datablock_id "
					+ "  LEFT OUTER JOIN gameplayer ON datablock.bat_gplayer_id = gameplayer._id "
					+ "  LEFT OUTER JOIN changeplayer ON dataaction._id = changeplayer.dataaction_id "
					+ "  LEFT OUTER JOIN position ON dataaction._id = position.dataaction_id "

					+ " LEFT OUTER JOIN datarunner ON dataaction._id = datarunner.dataaction_id "
					+ " LEFT OUTER JOIN datasoukyu ON datarunner._id = datasoukyu.datarunner_id "
					+ " WHERE (datablock.game_id = ?) "
					+ " ORDER BY datablock.kai + 0, datablock.is_omote DESC, dataaction._id, datarunner._id ";
			// kai + 0 sorts innings as numbers, so 10 follows 9 rather than 1. The outer joins
			// yield one row per runner, fielding, change and position combination, so one action
			// spans several rows, ordered by runner id.
			c = db.rawQuery(sql,
					new String[] { String.valueOf(this.gameId) });

			// On an empty result the cursor is already after the last row, so the loop does not
			// run and both maps stay empty.
			c.moveToFirst();

			this.batterSeq = 0;
			this.opponentSeq = 0;

			while (!c.isAfterLast()) {
				try {
					// Setup on the first row: the team batting on it becomes batterName, and each
					// side's first holder comes from findByPosition with sequence 1 and is opened
					// at action 0.
					if (actionCount == 0) {
						GameRecord e = gameDao.findById(gameId);
						this.batterName = c.getString(4);
						if (e.getTeamName().equals(this.batterName)) {
							this.opponentName = e.getOpponent();
						} else {
							this.opponentName = e.getTeamName();
						}
						this.opponentSeq++;
						// create opponent team
						GamePlayerRecord opponent = dao.findByPosition(gameId,
								this.opponentName, this.opponentSeq);
						DefensiveStats oteam = new DefensiveStats();
						oteam.start(opponent, Integer.valueOf(1), Long.valueOf(0));
						this.pitcherStatsMap.put(opponent.getId(), oteam);
						this.opponentId = opponent.getId();
						this.batterSeq++;
						// create batter team
						GamePlayerRecord batter = dao.findByPosition(gameId,
								this.batterName, this.batterSeq);
						DefensiveStats bteam = new DefensiveStats();
						bteam.start(batter, Integer.valueOf(1), Long.valueOf(0));
						this.pitcherStatsMap.put(batter.getId(), bteam);
						this.batterId = batter.getId();

						// get player list of batter team
						int cnt = dao.countByGameAndTeam(String.valueOf(this.gameId), this.batterName);
						// Seeds a BatterStats for every player listed for the team, so players
						// without a plate appearance still appear.
						List plist = dao.listByGameAndTeam(
								String.valueOf(this.gameId), this.batterName,cnt);
						for (int i = 0; i < plist.size(); i++) {
							BatterStats ba = new BatterStats();
							ba.setPlayer((GamePlayerRecord) plist.get(i));
							this.playerStatsMap.put(
									((GamePlayerRecord) plist.get(i)).getId(), ba);
						}
						// get player list of opponent team
						cnt = dao.countByGameAndTeam(String.valueOf(this.gameId), this.opponentName);
						plist = dao.listByGameAndTeam(String.valueOf(this.gameId),
								this.opponentName,cnt);
						for (int i = 0; i < plist.size(); i++) {
							BatterStats ba = new BatterStats();
							ba.setPlayer((GamePlayerRecord) plist.get(i));
							this.playerStatsMap.put(
									((GamePlayerRecord) plist.get(i)).getId(), ba);
						}
					}

					// The parsed inning is discarded; a non-numeric value throws and sends this
					// row to the catch below.
					Integer.parseInt(c.getString(0));

					// Only the exact string "true" marks a top half; any other value is a bottom
					// half.
					isOmote = c.getString(1).equals("true");

					// A change row replacing the current opponent holder (column 40) closes that
					// stint at this action and opens or reopens one for the incoming player
					// (column 41). Example: holder 7 replaced by 12 at action 300 ends 7 at 300
					// and starts 12 at 300 with the next sequence number.
					if (c.getLong(40) == this.opponentId.longValue()) {
						DefensiveStats t = (DefensiveStats) this.pitcherStatsMap
								.get(this.opponentId);
						t.end(Long.valueOf(c.getLong(2)));

						GamePlayerRecord opponent = dao.findById(Long.valueOf(c
								.getLong(41)));
						this.opponentId = Long.valueOf(c.getLong(41));

						this.opponentSeq++;
						if (!this.pitcherStatsMap.containsKey(opponent.getId())) {
							DefensiveStats oteam = new DefensiveStats();
							oteam.start(opponent, Integer.valueOf(this.opponentSeq),
									Long.valueOf(c.getLong(2)));
							this.pitcherStatsMap.put(opponent.getId(), oteam);
						} else {
							((DefensiveStats) this.pitcherStatsMap.get(opponent
									.getId())).restart(
									c.getLong(2),
									this.opponentSeq);
						}

						// The defending holder follows the half: a top half uses the opponent
						// entry, a bottom half the batter-team entry.
						if (isOmote) {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.opponentId);
						} else {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.batterId);
						}
					}
					// Same switch for the batter team's holder when column 40 matches batterId.
					if (c.getLong(40) == this.batterId.longValue()) {
						DefensiveStats t = (DefensiveStats) this.pitcherStatsMap
								.get(this.batterId);
						t.end(Long.valueOf(c.getLong(2)));

						GamePlayerRecord batter = dao.findById(Long.valueOf(c
								.getLong(41)));
						this.batterId = Long.valueOf(c.getLong(41));

						this.batterSeq++;
						if (!this.pitcherStatsMap.containsKey(batter.getId())) {
							DefensiveStats oteam = new DefensiveStats();
							oteam.start(batter, Integer.valueOf(this.batterSeq),
									Long.valueOf(c.getLong(2)));
							this.pitcherStatsMap.put(batter.getId(), oteam);
						} else {
							((DefensiveStats) this.pitcherStatsMap.get(batter
									.getId())).restart(c.getLong(2),
									this.batterSeq);
						}
						if (isOmote) {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.opponentId);
						} else {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.batterId);
						}
					}

					// A position row with value "1" makes the player in column 42 his team's
					// holder: the team's current entry is ended and the player's entry started or
					// restarted, with the side chosen by isBatterName.
					if ((c.getString(43) != null)
							&& (c.getString(43).equals("1"))) {
						GamePlayerRecord gp = dao.findById(Long.valueOf(c.getLong(42)));
						Long id = null;
						if (isBatterName(gp.getTeam())) {
							id = this.batterId;
						} else {
							id = this.opponentId;
						}
						DefensiveStats t = (DefensiveStats) this.pitcherStatsMap
								.get(id);
						t.end(Long.valueOf(c.getLong(2)));

						if (isBatterName(gp.getTeam())) {
							this.batterId = gp.getId();

							this.batterSeq++;
							if (!this.pitcherStatsMap.containsKey(gp.getId())) {
								DefensiveStats oteam = new DefensiveStats();
								oteam.start(gp, Integer.valueOf(this.batterSeq),
										Long.valueOf(c.getLong(2)));
								this.pitcherStatsMap.put(gp.getId(), oteam);
							} else {
								((DefensiveStats) this.pitcherStatsMap.get(gp
										.getId())).restart(c.getLong(2),
										this.batterSeq);
							}
						} else {
							this.opponentId = gp.getId();

							this.opponentSeq++;
							if (!this.pitcherStatsMap.containsKey(gp.getId())) {
								DefensiveStats oteam = new DefensiveStats();
								oteam.start(gp,
										Integer.valueOf(this.opponentSeq),
												Long.valueOf(c.getLong(2)));
								this.pitcherStatsMap.put(gp.getId(), oteam);
							} else {
								((DefensiveStats) this.pitcherStatsMap.get(gp
										.getId())).restart(c.getLong(2),
										this.opponentSeq);
							}
						}

						if (isOmote) {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.opponentId);
						} else {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.batterId);
						}
					}

					// Refreshes the holder when the half changes; prevIsOmote starts false, so a
					// top-half first row picks its holder here.
					if (isOmote != prevIsOmote) {
						if (isOmote) {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.opponentId);
						} else {
							nowPlayerStats = (DefensiveStats) this.pitcherStatsMap
									.get(this.batterId);
						}
					}

					// Rows whose batter id reads as 0 never start a plate appearance.
					Long pgid = Long.valueOf(c.getLong(3));
					if (((gemeplayerId == null) || (pgid.longValue() != gemeplayerId.longValue())) && pgid.longValue() != 0) {
						if (this.playerStatsMap.containsKey(pgid)) {
							nowBatter = (BatterStats) this.playerStatsMap.get(pgid);
						} else {
							nowBatter = new BatterStats();
							nowBatter.setPlayer(dao.findById(pgid));
							this.playerStatsMap.put(pgid, nowBatter);
						}
						// A plate appearance and an at-bat are counted up front when
						// util.isActionComplete accepts the half-inning row of column 47; walks,
						// hit batsmen, sacrifices and column 29 later take the at-bat back.
						if (util.isActionComplete(halfInningDao.findById(Long.valueOf(c.getLong(47))))) {
							nowBatter.plateAppearances += 1;
							nowBatter.atBats += 1;
							nowPlayerStats.battersFaced += 1;
							nowPlayerStats.atBats += 1;
						}
					}
					// Runner id of this row, used with the action id to spot repeated joined rows.
					Long datarunner_id = Long.valueOf(c.getLong(46));

					// True on the first row of each action, since execedActionId holds the
					// previous row's action; the pitch counters below run only then.
					boolean isSameAction = (execedActionId == null) || (c.getLong(2) != execedActionId.longValue());
					Long actionId = Long.valueOf(c.getLong(2));

					if (isSameAction) {
						// A thrown pitch adds to the pitch count and pitches seen, records its
						// course and pitch type, and is classed in or out of the zone by
						// bothWithinRange.
						if (c.getString(6).equals("true")) {
							nowPlayerStats.pitchCount += 1;
							nowBatter.pitchesSeen += 1;
							try {
								// A course that does not parse skips the PitchEvent but the pitch
								// is still counted.
								float deltaX = Float.valueOf(c.getString(19));
								float deltaY = Float.valueOf(c.getString(20));
								String hitNumber = c.getString(8);

								PitchEvent evt = new PitchEvent(deltaX,
										deltaY, hitNumber);
								nowPlayerStats.pitches.add(evt);
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							if ((bothWithinRange(c.getString(19),
									c.getString(20)))) {
								nowPlayerStats.strikeZonePitches += 1;
							} else {
								nowPlayerStats.outsideZonePitches += 1;
							}
							if (c.getString(7).equals("true")) {
								nowPlayerStats.strikes += 1;
								try {
									// Uses the runner columns of the action's first row only. A
									// strikeout when that row belongs to the batter, is out and
									// both bases read "0"; also when it is not out, starts at "0",
									// the pitch was wild or passed, and the last base is 1 to 4:
									// start "0", last "1", passed ball "true" counts one.
									if ((c.getLong(21) == pgid.longValue())
											&& (c.getString(26).equals("true"))
											&& (c.getString(22).equals("0"))
											&& (c.getString(23).equals("0"))) {
										nowPlayerStats.strikeouts += 1;
										nowBatter.strikeouts += 1;
									} else if ((c.getLong(21) == pgid.longValue())
											&& (c.getString(26).equals("false"))
											&& (c.getString(22).equals("0"))) {
										if (((c.getString(12) != null) && (c
												.getString(12).equals("true")))
												|| ((c.getString(13) != null) && (c
														.getString(13).equals(
																"true")))) {
											if ((c.getString(23).equals("1"))
													|| (c.getString(23).equals("2"))
													|| (c.getString(23).equals("3"))
													|| (c.getString(23).equals("4"))) {
												nowPlayerStats.strikeouts += 1;
												nowBatter.strikeouts += 1;
											}
										}

									}
								} catch (Exception ignored) {
								}
							} else {
								// Any thrown pitch not flagged as a strike counts as a ball.
								nowPlayerStats.balls += 1;
							}
							// Per-type tally: the first pitch with a key stores 1, the next makes
							// it 2; null and empty keys are skipped.
							if ((c.getString(8) != null)
									&& (!c.getString(8).equals(""))) {
								String key = c.getString(8);
								if (nowPlayerStats.pitchTypeCounts.containsKey(key)) {
									int i = 1 + ((Integer) nowPlayerStats.pitchTypeCounts
											.get(key)).intValue();
									nowPlayerStats.pitchTypeCounts.put(key, Integer.valueOf(i));
								} else {
									nowPlayerStats.pitchTypeCounts.put(key, Integer.valueOf(1));
								}
							}
						}

						// Counted once per action, on its first row, when util.isMultiOutAction
						// accepts the action id.
						if (util
								.isMultiOutAction(c.getLong(2))) {
							nowBatter.doublePlays += 1;
						}
					}

					// Each event block from here counts once per action: its marker holds the last
					// action it was added for, so repeated joined rows of that action are skipped.
					if (((c.getString(12) != null))
							&& (c.getString(12).equals("true"))) {
						if ((last_wild_pitch_action_id == null)
								|| (last_wild_pitch_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.wildPitches += 1;
							last_wild_pitch_action_id = actionId;
						}
					}

					if (((c.getString(13) != null))
							&& (c.getString(13).equals("true"))) {
						if ((last_double_play_action_id == null)
								|| (last_double_play_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.passedBalls += 1;
							last_double_play_action_id = actionId;
						}
					}

					// hit_number "1" to "4" credits a single, double, triple or home run to both
					// sides and a time on base to the batter.
					if (((c.getString(18) != null))
							&& (c.getString(18).equals("1"))) {
						if ((last_onebase_action_id == null)
								|| (last_onebase_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.singles += 1;
							nowBatter.singles += 1;
							nowBatter.timesOnBase += 1;
							last_onebase_action_id = actionId;
						}
					}

					if (((c.getString(18) != null))
							&& (c.getString(18).equals("2"))) {
						if ((last_2base_action_id == null)
								|| (last_2base_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.doubles += 1;
							nowBatter.doubles += 1;
							nowBatter.timesOnBase += 1;
							last_2base_action_id = actionId;
						}
					}

					if (((c.getString(18) != null))
							&& (c.getString(18).equals("3"))) {
						if ((last_3base_action_id == null)
								|| (last_3base_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.triples += 1;
							nowBatter.triples += 1;
							nowBatter.timesOnBase += 1;
							last_3base_action_id = actionId;
						}
					}

					if (((c.getString(18) != null))
							&& (c.getString(18).equals("4"))) {
						if ((last_homerun_action_id == null)
								|| (last_homerun_action_id.longValue() != actionId
										.longValue())) {
							nowPlayerStats.homeRuns += 1;
							nowBatter.homeRuns += 1;
							nowBatter.timesOnBase += 1;
							last_homerun_action_id = actionId;
						}
					}

					// The batted-ball kinds are exclusive per row, and each is counted once per
					// action.
					if (((c.getString(14) != null))
							&& (c.getString(14).equals("grounder"))) {
						if ((last_grounder_action_id != null)
								&& (last_grounder_action_id.longValue() == actionId
										.longValue())) {
						} else {
							nowPlayerStats.grounders += 1;
							nowBatter.grounders += 1;
							last_grounder_action_id = actionId;
						}
					} else if (((c.getString(14) != null))
							&& (c.getString(14).equals("fly"))) {
						if ((last_fly_action_id != null)
								&& (last_fly_action_id.longValue() == actionId
										.longValue())) {
						} else {
							nowPlayerStats.flyBalls += 1;
							nowBatter.flyBalls += 1;
							last_fly_action_id = actionId;
						}
					} else if (((c.getString(14) != null))
							&& (c.getString(14).equals("liner"))
							&& ((last_liner_action_id == null) || (last_liner_action_id
									.longValue() != actionId.longValue()))) {
						nowPlayerStats.lineDrives += 1;
						nowBatter.lineDrives += 1;
						last_liner_action_id = actionId;
					}

					// Column 29 takes back the pitch and at-bat already counted and adds a time on
					// base, once per action.
					if ((c.getString(29) != null)
							&& (c.getString(29).equals("true"))
							&& (!actionId.equals(last_dageki_action_id))) {
						nowPlayerStats.pitchCount -= 1;
						nowPlayerStats.atBats -= 1;
						nowBatter.pitchesSeen -= 1;
						nowBatter.atBats -= 1;
						nowBatter.timesOnBase += 1;
						last_dageki_action_id = actionId;
					}
					// A balk (column 30) takes back one pitch, once per action.
					if ((c.getString(30) != null)
							&& (c.getString(30).equals("true"))
							&& (!actionId.equals(last_balk_action_id))) {
						nowPlayerStats.pitchCount -= 1;
						nowBatter.pitchesSeen -= 1;
						last_balk_action_id = actionId;
					}

					// A walk row is skipped when either its action or its runner equals the last
					// walk's, so a new walk needs both to differ.
					if ((c.getString(31) != null)
							&& (c.getString(31).equals("true"))) {
						if ((!actionId.equals(last_fourball_action_id))
								&& (!datarunner_id.equals(last_fourball_runner_id))) {
							nowPlayerStats.walks += 1;
							nowPlayerStats.atBats -= 1;
							nowBatter.walks += 1;
							nowBatter.atBats -= 1;
							nowBatter.timesOnBase += 1;
							last_fourball_runner_id = datarunner_id;
							last_fourball_action_id = actionId;
						}

						// Checked only on rows already flagged by column 31, with column 32 as its
						// own flag and its own markers.
						if ((c.getString(32) != null)
								&& (c.getString(32).equals("true"))
								&& (!actionId.equals(last_kyosatu_action_id))
								&& (!datarunner_id.equals(last_kyosatu_runner_id))) {
							nowBatter.intentionalWalks += 1;
							nowPlayerStats.intentionalWalks += 1;

							last_kyosatu_runner_id = datarunner_id;
							last_kyosatu_action_id = actionId;
						}
					}

					// Hit batsman: adds to both sides, removes the at-bat and adds a time on base;
					// skipped when the action or runner repeats.
					if ((c.getString(33) != null)
							&& (c.getString(33).equals("true"))
							&& (!actionId.equals(last_deadball_action_id))
							&& (!datarunner_id.equals(last_deadball_runner_id))) {
						nowPlayerStats.hitBatsmen += 1;
						nowPlayerStats.atBats -= 1;
						nowBatter.hitByPitch += 1;
						nowBatter.atBats -= 1;
						nowBatter.timesOnBase += 1;
						last_deadball_runner_id = datarunner_id;
						last_deadball_action_id = actionId;
					}

					// Outs count once per runner of an action: a repeated row for the same pair is
					// skipped, a different runner counts again. Rows (action 40, runner 5), (40,
					// 5), (40, 6) add two outs.
					if ((c.getString(26) != null)
							&& (c.getString(26).equals("true"))
							&& (((!actionId.equals(last_pitch_action_id)) || (!datarunner_id.equals(last_pitch_runner_id))))) {
						nowPlayerStats.outs += 1;
						nowBatter.outs += 1;
						last_pitch_runner_id = datarunner_id;
						last_pitch_action_id = actionId;
					}

					try {
						// Sacrifice bunt, once per action, on the batter's own runner row (start
						// base "0") of a bunt, when runnerDao.hasAdvancingRunnersNotOut accepts
						// the runner id and either the batter is out or he is safe on a fielder's
						// choice (column 38).
						if ((c.getString(10) != null)
								&& (c.getString(10).equals("true"))
								&& (c.getString(22) != null)
								&& (c.getString(22).equals("0"))
								&& (!actionId.equals(last_buntout_action_id))) {
							if ((c.getString(26) != null)
									&& (c.getString(26).equals("true"))) {
								if ((runnerDao
										.hasAdvancingRunnersNotOut(c
												.getLong(46)))) {
									nowBatter.sacrificeBunts += 1;
									nowBatter.atBats -= 1;
									nowPlayerStats.sacrificeBunts += 1;
									nowPlayerStats.atBats -= 1;
									last_buntout_action_id = actionId;
								}
							} else if (((c.getString(26) == null) || (c
									.getString(26).equals("false")))
									&& ((c.getString(38) != null) && (c
											.getString(38).equals("true")))
									&& (runnerDao
											.hasAdvancingRunnersNotOut(c
													.getLong(46)))) {
								nowBatter.sacrificeBunts += 1;
								nowBatter.atBats -= 1;
								nowPlayerStats.sacrificeBunts += 1;
								nowPlayerStats.atBats -= 1;
								last_buntout_action_id = actionId;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// a runner reaching home plate without being out, once for each runner of an action
					if ((c.getString(26) != null)
							&& (!c.getString(26).equals("true"))
							&& (c.getString(23) != null)
							&& (c.getString(23).equals("4"))
							&& ((!actionId.equals(last_fly_out_action_id))
									|| (!datarunner_id.equals(last_fly_out_runner_id)))) {
						// The run goes to the defending holder and to the runner's BatterStats
						// from column 21, created on demand.
						nowPlayerStats.runs += 1;

						try {
							Long stage_player_id = Long.parseLong(c
									.getString(21));
							BatterStats tmp = null;
							if (this.playerStatsMap
									.containsKey(stage_player_id)) {
								tmp = (BatterStats) this.playerStatsMap
										.get(stage_player_id);
							} else {
								tmp = new BatterStats();
								tmp.setPlayer(dao.findById(stage_player_id));
								this.playerStatsMap
										.put(stage_player_id, tmp);
							}
							tmp.runs += 1;

							// RBI only when the row has no datasoukyu id and the action is not
							// multi-out. Two runners scoring on a fly at action 50: the first row
							// adds an RBI and a sacrifice fly and sets last_out_action_id to 50;
							// the second adds an RBI only.
							if ((c.getString(44) == null)
									&& (!util.isMultiOutAction(c.getLong(2)))) {
								if (((last_out_action_id == null) || (last_out_action_id
										.longValue() != c.getLong(2)))
										|| ((last_out_runner_id == null) || (last_out_runner_id
												.longValue() != c.getLong(46)))) {
									nowBatter.runsBattedIn += 1;
									// one sacrifice fly per action, however many runners score on it
									if ((c.getString(14) != null)
											&& (c.getString(14)
													.equals("fly"))
											&& (!actionId.equals(last_out_action_id))) {
										nowBatter.sacrificeFlies += 1;
										nowPlayerStats.sacrificeFlies += 1;
										nowBatter.atBats -= 1;
										nowPlayerStats.atBats -= 1;
									}
									last_out_action_id = Long.valueOf(c
											.getLong(2));
									last_out_runner_id = Long.valueOf(c
											.getLong(46));
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Set after the RBI block even when it threw, so the same runner row is
						// not scored twice.
						last_fly_out_runner_id = datarunner_id;
						last_fly_out_action_id = actionId;
					}

					// The first steal row of an action credits the runner a stolen base if safe or
					// caught stealing if out; later rows of that action count only for a runner
					// other than the last one. The markers are set even when parsing fails, so a
					// repeated row is still skipped.
					if ((c.getString(25) != null)
							&& (c.getString(25).equals("true"))) {
						if (((last_steal_action_id == null) || (actionId
								.longValue() != last_steal_action_id
								.longValue()))) {
							try {
								Long stage_player_id = Long.parseLong(c
										.getString(21));
								BatterStats tmp = null;
								if (this.playerStatsMap
										.containsKey(stage_player_id)) {
									tmp = (BatterStats) this.playerStatsMap
											.get(stage_player_id);
								} else {
									tmp = new BatterStats();
									tmp.setPlayer(dao.findById(stage_player_id));
									this.playerStatsMap
											.put(stage_player_id, tmp);
								}

								if ((c.getString(26) != null)
										&& (!c.getString(26).equals("true"))) {
									nowPlayerStats.stolenBases += 1;
									tmp.stolenBases += 1;
								}
								if ((c.getString(26) != null)
										&& (c.getString(26).equals("true"))) {
									tmp.caughtStealing += 1;
									nowPlayerStats.caughtStealing += 1;
								}

								last_steal_runner_id = datarunner_id;
								last_steal_action_id = actionId;
							} catch (Exception e) {
								e.printStackTrace();
								last_steal_runner_id = datarunner_id;
								last_steal_action_id = actionId;
							}
						} else if (!datarunner_id.equals(last_steal_runner_id)) {
							// another runner stealing in the same action
							try {
								Long stage_player_id = Long.parseLong(c
										.getString(21));
								BatterStats tmp = null;
								if (this.playerStatsMap
										.containsKey(stage_player_id)) {
									tmp = (BatterStats) this.playerStatsMap
											.get(stage_player_id);
								} else {
									tmp = new BatterStats();
									tmp.setPlayer(dao.findById(stage_player_id));
									this.playerStatsMap
											.put(stage_player_id, tmp);
								}

								if ((c.getString(26) != null)
										&& (!c.getString(26).equals("true"))) {
									nowPlayerStats.stolenBases += 1;
									tmp.stolenBases += 1;
								}
								if ((c.getString(26) != null)
										&& (c.getString(26).equals("true"))) {
									tmp.caughtStealing += 1;
									nowPlayerStats.caughtStealing += 1;
									last_steal_runner_id = datarunner_id;
									last_steal_action_id = actionId;
								} else {

									last_steal_runner_id = datarunner_id;
									last_steal_action_id = actionId;
								}
							} catch (Exception e) {
								e.printStackTrace();
								last_steal_runner_id = datarunner_id;
								last_steal_action_id = actionId;
							}
						}
					}
					// errors are charged to the fielder at the recorded position
					if ((c.getString(36) != null)
							&& (c.getString(36).equals("true"))
							|| ((c.getString(37) != null) && (c.getString(
									37).equals("true")))) {
						// The error goes to the fielder at position_num on the defending team at
						// this action, opponentName in a top half and batterName otherwise, and is
						// kept on that player's BatterStats.
						try {
							int posNo = c.getInt(35);
							String team = "";
							if (isOmote) {
								team = this.opponentName;
							} else {
								team = this.batterName;
							}
							GamePlayerRecord inped_player = util
									.findPlayerAtPosition(gameId, team,
											posNo, actionId);
							BatterStats tmp = (BatterStats) this.playerStatsMap
									.get(inped_player.getId());
							tmp.errors += 1;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// These markers feed the cache check at the top. lastRunnerId keeps the
					// highest datarunner id seen, so rows without a runner do not lower it.
					lastActionId = actionId;
					Long runnerId = Long.valueOf(c.getLong(46));

					if ((lastRunnerId == null)
							|| (runnerId.longValue() > lastRunnerId
									.longValue())) {
						lastRunnerId = runnerId;
					}

					// Kept for the new-action test and the plate-appearance test on the next row.
					execedActionId = actionId;

					actionCount++;

					gemeplayerId = pgid;
					prevIsOmote = isOmote;
				} catch (Exception e) {
					e.printStackTrace();
					// A failing row shows this toast and is skipped; the loop goes on, so several
					// failing rows show several toasts.
					Toast
							.makeText(context,
									"Error! The stats data may not be exact.",
									Toast.LENGTH_LONG).show();
				}

				c.moveToNext();
			}
		} catch (Exception e) {
			// A failure outside a row, such as in the cache check or the query, leaves the maps as
			// they are at that point.
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			// The database is closed even on the early return, since that return sits inside this
			// try.
			db.close();
		}
	}
}
