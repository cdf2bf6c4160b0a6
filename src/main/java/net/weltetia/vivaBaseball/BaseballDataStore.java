/*
 * Reads and edits a baseball scorebook stored in SQLite. A game owns datablock rows, each with a
 * kai, an is_omote flag and a batting game player. Each block owns dataaction rows, and each
 * action owns datarunner, position and changeplayer rows, with datasoukyu rows hanging off
 * runners. Queries join these tables to count hits, scores and actions, rebuild a batter's play
 * log, load the newest block and action, and find which game player is on a base or at a field
 * position as of a given action. Deletions remove an action's child rows before the action, and a
 * game's players, actions and blocks before the game. Methods that query directly get a database
 * from dbHelper on each call and close it when done.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class BaseballDataStore {
	/**
	 * Source of every database handle opened here; each method opens its own handle and closes it,
	 * so none is held between calls.
	 */
	private ScorebookDatabaseHelper dbHelper;

	/**
	 * Passed to each DAO that the delete and lookup methods create on demand.
	 */
	private Context context;

	public BaseballDataStore(Context context) {
		this.context = context;
		this.dbHelper = new ScorebookDatabaseHelper(context);
	}

	/**
	 * Sets changeTimingId to null on every game player whose change timing points at this action
	 * and saves each one, so no player keeps a link to an action being removed.
	 */
	private void clearChangeTimings(Long actionId) {
		GamePlayerDao dao = new GamePlayerDao(context);
		List players = dao.findByChangeTimingId(actionId);
		for (int i = 0; i < players.size(); i++) {
			GamePlayerRecord player = (GamePlayerRecord) players.get(i);
			player.setChangeTimingId(null);
			dao.save(player);
		}
	}

	/**
	 * Deletes datasoukyu rows through their runner, using a subquery on datarunner. deleteAction
	 * and deleteActionDetails call this before deleteRunnersByAction, because once the runners are
	 * gone the subquery matches nothing and these rows would be left behind.
	 */
	private void deleteSoukyuByAction(Long actionId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("datasoukyu", "datarunner_id IN (SELECT _id FROM datarunner WHERE dataaction_id = ?)",
					new String[] { String.valueOf(actionId) });
		} finally {
			db.close();
		}
	}

	private void deleteRunnersByAction(Long actionId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("datarunner", "dataaction_id = ?", new String[] { String.valueOf(actionId) });
		} finally {
			db.close();
		}
	}

	/**
	 * Deletes the game player whose id is the changeplayer id of the first listed change record
	 * for this action, then deletes all changeplayer rows of the action. With no change records,
	 * only the changeplayer delete runs, and it removes nothing.
	 */
	private void deleteChangePlayers(Long actionId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			ChangePlayerDao dao = new ChangePlayerDao(context);
			// The count is passed as the list size so the full set of change records for the
			// action is fetched.
			List changes = dao.listChangePlayers(actionId, dao.countChangePlayers(actionId));
			if (changes.size() > 0) {
				Long cpId = ((ChangePlayerRecord) changes.get(0)).getChangePlayerId();
				GamePlayerDao gpDao = new GamePlayerDao(context);
				gpDao.deleteById(cpId.longValue());
			}
			db.delete("changeplayer", "dataaction_id = ?", new String[] { String.valueOf(actionId) });
		} finally {
			db.close();
		}
	}

	/**
	 * Counts actions in one half-inning of a game whose hit_number is neither null nor empty. The
	 * boolean is sent as the text "true" or "false" because is_omote is compared as a string
	 * through LIKE.
	 */
	public final int countHits(Long gameId, int kai, boolean isOmote) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT            COUNT(dataaction._id) AS count FROM   datablock INNER JOIN        dataaction ON datablock._id = dataaction.datablock_id WHERE  (datablock.game_id = ?) AND (datablock.kai LIKE ?) AND (datablock.is_omote LIKE ?) AND (dataaction.hit_number IS NOT NULL) AND        (NOT (dataaction.hit_number LIKE '')) ",
							new String[] { gameId.toString(), String.valueOf(kai), isOmote ? "true" : "false" });
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		} finally {
			db.close();
		}
	}

	/**
	 * Runs the same newest-first query as loadActionInto and returns its row count. It also
	 * reports through actionFound[0] whether the first row, the newest block, carries an action:
	 * the LEFT OUTER JOIN leaves the action columns null for a block with no actions, and the code
	 * reads an action id of 0 together with a null action adtime as that case.
	 */
	public final int countActions(Long gameId, boolean[] actionFound) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"SELECT datablock._id, datablock.game_id, datablock.kai, datablock.is_omote, datablock.bat_gplayer_id, datablock.adtime, dataaction._id AS action_id, dataaction.datablock_id,  dataaction.is_throw_action, dataaction.is_strike, dataaction.pitchingball,  dataaction.is_swing, dataaction.is_bunt, dataaction.is_foul_ball, dataaction.is_wild_pitch,  dataaction.is_pass_ball, dataaction.battedball, dataaction.batted_ball_position,  dataaction.batted_ball_direction, dataaction.is_direct_catch, dataaction.hit_number,  dataaction.adtime AS action_adtime,  dataaction.ball_course_x, dataaction.ball_course_y, dataaction.memo FROM datablock LEFT OUTER JOIN dataaction ON datablock._id = dataaction.datablock_id WHERE (datablock.game_id = ?) ORDER BY datablock.kai + 0 DESC, datablock.is_omote, datablock._id DESC, action_id DESC",
							new String[] { String.valueOf(gameId) });
			int count = cursor.getCount();
			cursor.moveToFirst();
			if (cursor.getLong(6) == 0L && cursor.getString(21) == null)
				actionFound[0] = false;
			else
				actionFound[0] = true;
			cursor.close();
			return count;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		actionFound[0] = false;
		return 0;
	}

	/**
	 * Builds a multi-line text log of the selected game player's throw actions as batter in this
	 * game, one line per runner row in which that player is the runner. Rows are ordered by kai
	 * numerically, then is_omote descending, then action id. When batterOnly is true the selected
	 * action itself is left out (id <); otherwise it is included (id <=).
	 */
	public final String buildPlayLog(GamePlayerRecord selected, GameRecord game, DataActionRecord selectedAction,
			boolean batterOnly) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db
					.rawQuery(batterOnly ? "SELECT            datablock.kai, datablock.is_omote, dataaction.is_bunt,  dataaction.battedball, dataaction.batted_ball_position,  dataaction.is_direct_catch, dataaction.hit_number,                          datarunner.start_base_pos, datarunner.last_base_pos,  datarunner.is_out, datarunner.is_fourball, datarunner.is_keien,  datarunner.is_deadball, datarunner.is_dageki_bougai,  datablock._id, dataaction._id AS action_id, datarunner._id AS runner_id  FROM              datablock INNER JOIN    dataaction ON datablock._id = dataaction.datablock_id INNER JOIN    datarunner ON dataaction._id = datarunner.dataaction_id  WHERE             (datablock.bat_gplayer_id = ?) AND   (dataaction.is_throw_action LIKE 'true') AND (datarunner.gameplayer_id = ?)  AND (datablock.game_id = ?)  AND (dataaction._id < ?)  ORDER BY       datablock.kai + 0, datablock.is_omote DESC, dataaction._id "
							: "SELECT            datablock.kai, datablock.is_omote, dataaction.is_bunt,  dataaction.battedball, dataaction.batted_ball_position,  dataaction.is_direct_catch, dataaction.hit_number,                          datarunner.start_base_pos, datarunner.last_base_pos,  datarunner.is_out, datarunner.is_fourball, datarunner.is_keien,  datarunner.is_deadball, datarunner.is_dageki_bougai,  datablock._id, dataaction._id AS action_id, datarunner._id AS runner_id  FROM              datablock INNER JOIN    dataaction ON datablock._id = dataaction.datablock_id INNER JOIN    datarunner ON dataaction._id = datarunner.dataaction_id  WHERE             (datablock.bat_gplayer_id = ?) AND   (dataaction.is_throw_action LIKE 'true') AND (datarunner.gameplayer_id = ?)  AND (datablock.game_id = ?)  AND (dataaction._id <= ?)  ORDER BY       datablock.kai + 0, datablock.is_omote DESC, dataaction._id ",
							new String[] { String.valueOf(selected.getId()), String.valueOf(selected.getId()),
									String.valueOf(game.getId()), String.valueOf(selectedAction.getId()) });
			// Collects one finished entry per row that produced text; the entries are joined with
			// a newline after each at the end.
			List logLine = new ArrayList();
			int count = 0;
			c.moveToFirst();
			Long lastBlockId = null;
			while (!c.isAfterLast()) {
				String desc = "";
				// A new number is printed each time the block id changes from the previous row.
				// For example, rows from blocks 5, 5 and 8 start with "1. ", nothing, and "2. ".
				if (lastBlockId == null || lastBlockId.longValue() != c.getLong(14)) {
					count++;
					desc = count + ". \n";
				}
				if (c.getString(9) != null && c.getString(9).equalsIgnoreCase("true"))
					desc = desc + "OUT\n";
				// hit_number codes "1" to "4" map to BaseballMessages.hitTypeName; any other value
				// adds nothing.
				if (c.getString(6) != null) {
					if (c.getString(6).equals("1"))
						desc = desc + BaseballMessages.hitTypeName(1) + "\n";
					else if (c.getString(6).equals("2"))
						desc = desc + BaseballMessages.hitTypeName(2) + "\n";
					else if (c.getString(6).equals("3"))
						desc = desc + BaseballMessages.hitTypeName(3) + "\n";
					else if (c.getString(6).equals("4"))
						desc = desc + BaseballMessages.hitTypeName(4) + "\n";
				}
				if (c.getString(4) != null) {
					if (c.getString(4).length() > 0) {
						// A non-numeric position makes parseInt throw, and the outer catch then
						// returns "" for the whole log.
						int pos = Integer.parseInt(c.getString(4));
						String battedPosText = BaseballMessages.positionCode(pos);
						String battedBallText = BaseballMessages.translateHitType(c.getString(3));
						desc = desc + battedPosText + " " + battedBallText + ",";
					}
				}
				if (c.getString(2) != null && c.getString(2).equals("true")) {
					// English labels are used unless the default locale equals Locale.JAPAN or
					// Locale.JAPANESE, in which case a Japanese label is written. The same test
					// repeats for each label below.
					if (!Locale.getDefault().equals(Locale.JAPAN) && !Locale.getDefault().equals(Locale.JAPANESE))
						desc = desc + " bunt,";
					else
						desc = desc + "\u30D0\u30F3\u30C8,";
				}
				if (c.getString(10) != null && c.getString(10).equals("true")) {
					// A walk row (is_fourball true) is labelled IBB when is_keien is also true,
					// and BB otherwise.
					if (c.getString(11) != null && c.getString(11).equals("true")) {
						if (!Locale.getDefault().equals(Locale.JAPAN) && !Locale.getDefault().equals(Locale.JAPANESE))
							desc = desc + " IBB,";
						else
							desc = desc + "\u656C\u9060,";
					} else if (!Locale.getDefault().equals(Locale.JAPAN) && !Locale.getDefault().equals(Locale.JAPANESE))
						desc = desc + " BB,";
					else
						desc = desc + "\u56DB\u7403,";
				}
				if (c.getString(12) != null && c.getString(12).equals("true")) {
					if (!Locale.getDefault().equals(Locale.JAPAN) && !Locale.getDefault().equals(Locale.JAPANESE))
						desc = desc + " HP,";
					else
						desc = desc + "\u6B7B\u7403,";
				}
				// Strips at most one trailing newline and then at most one trailing comma. For
				// example, "1. \nOUT\n" becomes "1. \nOUT", and a new block with nothing else to
				// say becomes "1. ".
				if (desc.length() > 0) {
					if (desc.endsWith("\n"))
						desc = desc.substring(0, desc.length() - 1);
					if (desc.endsWith(","))
						desc = desc.substring(0, desc.length() - 1);
					logLine.add(desc);
				}
				lastBlockId = Long.valueOf(c.getLong(14));
				c.moveToNext();
			}
			c.close();
			String text = "";
			for (int i = 0; i < logLine.size(); i++)
				text = text + logLine.get(i) + "\n";
			return text;
		} catch (Exception e) {
			return "";
		} finally {
			db.close();
		}
	}

	/**
	 * Lists each team name with the number of games it appears in, taking both the teamname and
	 * opponent columns of every game, highest count first. For example, games A vs B and A vs C
	 * give A=2, B=1, C=1. If the query fails, whatever was collected so far is returned.
	 */
	public final List getTeamGameCounts() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List teams = new ArrayList();
		try {
			Cursor c = db
					.rawQuery(
							"SELECT team,Count(game) as count from (SELECT teamname AS team, 1 AS game FROM game UNION ALL SELECT opponent AS team, 1 AS game FROM game AS game_1) group by team order by count desc ",
							new String[0]);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				TeamInfo t = new TeamInfo();
				t.teamName = c.getString(0);
				t.gameCount = c.getInt(1);
				teams.add(t);
				c.moveToNext();
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return teams;
	}

	/**
	 * Returns the players of teamName, ordered by id, that are not yet in this game. A player is
	 * excluded when a gameplayer row of this game and teamType has the same name; matching is by
	 * name, not by id. Returns null if the query fails.
	 */
	public final List getAvailablePlayers(Long gameId, String teamType, String teamName) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db
					.rawQuery(
							"SELECT _id, team, name, unum, pitch, bat, adtime FROM player WHERE (NOT (_id IN  (SELECT player_1._id  FROM player AS player_1 INNER JOIN  gameplayer ON player_1.name = gameplayer.name  WHERE (player_1.team LIKE ?) AND (gameplayer.game_id = ?)   AND (gameplayer.team LIKE ?)))) AND (team LIKE ?) ORDER BY _id ",
							new String[] { teamName, String.valueOf(gameId), teamType, teamName });
			List valReturn = new ArrayList();
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				PlayerRecord p = PlayerDao.readPlayer(c);
				valReturn.add(p);
			}
			c.close();
			return valReturn;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Fills outBlock from the newest block of the game and returns its newest action. The ordering
	 * takes kai numerically descending (kai + 0), is_omote ascending so "false" sorts before
	 * "true", then block id and action id descending. Returns null, leaving outBlock untouched,
	 * when the game has no blocks.
	 */
	public final DataActionRecord loadActionInto(Long selectedgameId, DataBlockRecord outBlock) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		DataActionRecord outAction;
		try {
			Cursor c = db
					.rawQuery(
							"SELECT datablock._id, datablock.game_id, datablock.kai, datablock.is_omote, datablock.bat_gplayer_id, datablock.adtime, dataaction._id AS action_id, dataaction.datablock_id,  dataaction.is_throw_action, dataaction.is_strike, dataaction.pitchingball,  dataaction.is_swing, dataaction.is_bunt, dataaction.is_foul_ball, dataaction.is_wild_pitch,  dataaction.is_pass_ball, dataaction.battedball, dataaction.batted_ball_position,  dataaction.batted_ball_direction, dataaction.is_direct_catch, dataaction.hit_number,  dataaction.adtime AS action_adtime,  dataaction.ball_course_x, dataaction.ball_course_y, dataaction.memo FROM datablock LEFT OUTER JOIN dataaction ON datablock._id = dataaction.datablock_id WHERE (datablock.game_id = ?) ORDER BY datablock.kai + 0 DESC, datablock.is_omote, datablock._id DESC, action_id DESC",
							new String[] { String.valueOf(selectedgameId) });
			if (c.getCount() == 0) {
				c.close();
				outAction = null;
				return outAction;
			}
			c.moveToFirst();
			outBlock.setId(Long.valueOf(c.getLong(0)));
			outBlock.setGameId(Long.valueOf(c.getLong(1)));
			outBlock.setKai(c.getString(2));
			outBlock.setIsOmote(c.getString(3));
			outBlock.setBatGplayerId(Long.valueOf(c.getLong(4)));
			outBlock.setAdtime(c.getString(5));
			outAction = new DataActionRecord();
			// Kept in its own try so that a failure reading the action columns still leaves
			// outBlock filled and only the returned action is null.
			try {
				outAction.setId(Long.valueOf(c.getLong(6)));
				outAction.setDatablockId(Long.valueOf(c.getLong(7)));
				outAction.setIsThrowAction(c.getString(8));
				outAction.setIsStrike(c.getString(9));
				outAction.setPitchingBall(c.getString(10));
				outAction.setIsSwing(c.getString(11));
				outAction.setIsBunt(c.getString(12));
				outAction.setIsFoulBall(c.getString(13));
				outAction.setIsWildPitch(c.getString(14));
				outAction.setIsPassBall(c.getString(15));
				outAction.setBattedBall(c.getString(16));
				outAction.setBattedBallPosition(c.getString(17));
				outAction.setBattedBallDirection(c.getString(18));
				outAction.setIsDirectCatch(c.getString(19));
				outAction.setHitNumber(c.getString(20));
				outAction.setAdtime(c.getString(21));
				outAction.setBallCourseX(c.getString(22));
				outAction.setBallCourseY(c.getString(23));
				outAction.setMemo(c.getString(24));
			} catch (Exception e) {
				e.printStackTrace();
				outAction = null;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			outAction = null;
			return outAction;
		} finally {
			db.close();
		}
		return outAction;
	}

	/**
	 * Finds the game player at fieldPos for teamType as of upToActionId, where null means no
	 * action limit. The newest position row up to that action wins. If a changeplayer row replaced
	 * that player between the position's action and upToActionId, the replacing changeplayer_id is
	 * used instead. Returns null if no player is found or the lookup fails.
	 */
	public final GamePlayerRecord findPlayerAtPosition(Long gameId, String teamType, int fieldPos, Long upToActionId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			boolean found = true;
			// Long.MAX_VALUE makes the dataaction._id <= ? filter accept every action.
			if (upToActionId == null)
				upToActionId = Long.valueOf(Long.MAX_VALUE);
			Cursor c = db
					.rawQuery(
							"SELECT  datablock.game_id, position.teamname, position.position, position.gemeplayer_id,  position.dataaction_id FROM position INNER JOIN      dataaction ON position.dataaction_id = dataaction._id INNER JOIN      datablock ON dataaction.datablock_id = datablock._id WHERE (datablock.game_id = ?) AND (position.teamname LIKE ?) AND (position.position LIKE ?) AND (dataaction._id <= ?) ORDER BY       position._id DESC ",
							new String[] { String.valueOf(gameId), teamType, String.valueOf(fieldPos),
									String.valueOf(upToActionId) });
			c.moveToFirst();
			Long gpId;
			Long actionId;
			if (c.getCount() == 0) {
				found = false;
				gpId = null;
				actionId = null;
			} else {
				gpId = Long.valueOf(c.getLong(3));
				actionId = Long.valueOf(c.getLong(4));
			}
			c.close();
			if (found) {
				c = db
						.rawQuery(
								"SELECT            changeplayer_id FROM              changeplayer WHERE             (baseplayer_id = ?)  AND (dataaction_id <= ? AND dataaction_id >= ?) ",
								new String[] { String.valueOf(gpId), String.valueOf(upToActionId),
										String.valueOf(actionId) });
				c.moveToFirst();
				if (c.getCount() == 0)
					gpId = Long.valueOf(gpId.longValue());
				else
					gpId = Long.valueOf(c.getLong(0));
				c.close();
			} else {
				// With no position row, the player comes from the gameplayer table: the newest one
				// at this position whose change_timing_id is null or later than upToActionId,
				// meaning they had not yet been changed at that point.
				c = db
						.rawQuery(
								"SELECT  _id FROM  gameplayer WHERE  (game_id = ?) AND (team LIKE ?)  AND (position LIKE ?) AND (change_timing_id is null OR change_timing_id > ?) ORDER BY       _id DESC ",
								new String[] { String.valueOf(gameId), teamType, String.valueOf(fieldPos),
										String.valueOf(upToActionId) });
				c.moveToFirst();
				if (c.getCount() == 0) {
					// fall back to any player registered at this position
					Cursor fallback = db
							.rawQuery(
									"SELECT            _id FROM  gameplayer WHERE  (game_id = ?) AND (team LIKE ?) AND (position LIKE ?) ",
									new String[] { String.valueOf(gameId), teamType, String.valueOf(fieldPos) });
					fallback.moveToFirst();
					// If even the fallback has no row, the read fails here, the exception is
					// swallowed, gpId stays null, and null is returned below.
					try {
						gpId = Long.valueOf(fallback.getLong(0));
					} catch (Exception e) {
					}
					fallback.close();
				} else {
					gpId = Long.valueOf(c.getLong(0));
				}
				c.close();
			}
			if (gpId == null)
				return null;
			GamePlayerDao gpDao = new GamePlayerDao(context);
			GamePlayerRecord value = gpDao.findById(gpId);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Finds the game player who is on base sourceField in the block's half-inning just before the
	 * selected action. The inner query takes each runner's latest datarunner row in that half,
	 * using action ids strictly below the selected one. The outer query keeps those not out whose
	 * last_base_pos matches, and the newest wins. With no selected action, every action of the
	 * half-inning counts. Returns null when nobody matches.
	 */
	public final GamePlayerRecord findRunner(String sourceField, DataBlockRecord selectedDataBlock,
			DataActionRecord selectedDataAction) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Long gpId;
			if (selectedDataAction == null) {
				Long gameId = selectedDataBlock.getGameId();
				String selectedInning = selectedDataBlock.getKai();
				String selectedHalf = selectedDataBlock.getIsOmote();
				Cursor c = db
						.rawQuery(
								"SELECT gameplayer_id FROM datarunner WHERE (_id IN  (SELECT MAX(datarunner_1._id) AS datarunnerid  FROM datablock INNER JOIN  dataaction ON datablock._id = dataaction.datablock_id INNER JOIN  datarunner AS datarunner_1 ON dataaction._id = datarunner_1.dataaction_id  WHERE (datablock.game_id = ?) AND (datablock.kai LIKE ?)   AND (datablock.is_omote LIKE ?)  GROUP BY datarunner_1.gameplayer_id  ORDER BY datarunnerid DESC)) AND (is_out LIKE 'false') AND (last_base_pos LIKE ?)  ORDER BY _id DESC",
								new String[] { String.valueOf(gameId), selectedInning, selectedHalf, sourceField });
				c.moveToFirst();
				if (c.getCount() == 0) {
					c.close();
					GamePlayerRecord gamePlayerRecord = null;
					return gamePlayerRecord;
				}
				gpId = Long.valueOf(c.getLong(0));
				c.close();
			} else {
				Long gameId = selectedDataBlock.getGameId();
				String selectedInning = selectedDataBlock.getKai();
				String selectedHalf = selectedDataBlock.getIsOmote();
				Long selectedActionId = selectedDataAction.getId();
				Cursor c = db
						.rawQuery(
								"SELECT gameplayer_id FROM datarunner WHERE (_id IN  (SELECT MAX(datarunner_1._id) AS datarunnerid  FROM datablock INNER JOIN  dataaction ON datablock._id = dataaction.datablock_id INNER JOIN  datarunner AS datarunner_1 ON dataaction._id = datarunner_1.dataaction_id  WHERE (datablock.game_id = ?) AND (datablock.kai LIKE ?)   AND (datablock.is_omote LIKE ?) AND (dataaction._id < ?)  GROUP BY datarunner_1.gameplayer_id  ORDER BY datarunnerid DESC)) AND (is_out LIKE 'false') AND (last_base_pos LIKE ?)  ORDER BY _id DESC",
								new String[] { String.valueOf(gameId), selectedInning, selectedHalf,
										String.valueOf(selectedActionId), sourceField });
				c.moveToFirst();
				if (c.getCount() == 0) {
					c.close();
					GamePlayerRecord gamePlayerRecord = null;
					return gamePlayerRecord;
				}
				gpId = Long.valueOf(c.getLong(0));
				c.close();
			}
			GamePlayerDao gpDao = new GamePlayerDao(context);
			GamePlayerRecord gamePlayerRecord = gpDao.findById(gpId);
			return gamePlayerRecord;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * The first row is the newest half-inning of the game: highest kai numerically, then "false"
	 * before "true".
	 */
	public final Counter getInningInfo(Long gameId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db
				.rawQuery(
						"SELECT            kai + 0, is_omote FROM              datablock WHERE             (game_id = ?) ORDER BY       kai + 0 DESC, is_omote ",
						new String[] { String.valueOf(gameId) });
		c.moveToFirst();
		int kai = c.getInt(0);
		boolean isOmote = c.getString(1).equals("true");
		c.close();
		db.close();
		return new Counter(kai, isOmote);
	}

	/**
	 * True only when more than one runner is out in this action and the action has no hit_number.
	 * For example, two runners out gives true, while one out, or any number with a hit recorded,
	 * gives false. Failures return false.
	 */
	public final boolean isMultiOutAction(long actionId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			boolean valReturn = true;
			Cursor c = db
					.rawQuery(
							"SELECT            COUNT(*) AS Expr2 FROM              datarunner INNER JOIN                         dataaction ON datarunner.dataaction_id = dataaction._id WHERE             (dataaction._id = ?) AND (dataaction.hit_number IS NULL OR                         dataaction.hit_number LIKE '') AND (datarunner.is_out LIKE 'true') ",
							new String[] { String.valueOf(actionId) });
			c.moveToFirst();
			if (c.getLong(0) > 1L)
				valReturn = true;
			else
				valReturn = false;
			c.close();
			return valReturn;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return false;
	}

	/**
	 * True when the action is a throw action or has any changeplayer, datarunner or position rows.
	 * The checks short-circuit, so later DAOs are only queried when earlier checks fail.
	 */
	public final boolean hasDependents(DataActionRecord deleteAction) {
		return deleteAction.getIsThrowAction().equals("true")
				|| (new ChangePlayerDao(context)).countChangePlayers(deleteAction.getId()) > 0
				|| (new RunnerDao(context)).countByActionId(deleteAction.getId()) > 0
				|| (new PositionDao(context)).countByActionId(deleteAction.getId()) > 0;
	}

	/**
	 * Checks the newest-first rows of the block's actions for the block's batter. Returns false
	 * when the batter has no runner row, or when any of the batter's rows has an empty batted
	 * position, is not out and has no last base. Returns true otherwise, and also when the query
	 * fails.
	 */
	public final boolean isActionComplete(DataBlockRecord selectedDataBlock) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			boolean gotBatterRecord = false;
			boolean valReturn = false;
			Cursor c = db
					.rawQuery(
							"SELECT dataaction.batted_ball_position, datarunner.gameplayer_id, datarunner.is_out, datarunner.last_base_pos FROM  dataaction LEFT OUTER JOIN       datarunner ON dataaction._id = datarunner.dataaction_id WHERE (dataaction.datablock_id = ?) ORDER BY dataaction._id DESC ",
							new String[] { String.valueOf(selectedDataBlock.getId()) });
			c.moveToFirst();
			boolean batterRowsComplete = true;
			for (; !c.isAfterLast(); c.moveToNext()) {
				// LEFT OUTER JOIN rows without a runner have a null gameplayer_id, which this code
				// reads as a number that does not match the batter, so those rows are skipped.
				if (c.getLong(1) != selectedDataBlock.getBatGplayerId().longValue())
					continue;
				gotBatterRecord = true;
				if ((c.getString(0) == null || c.getString(0).equals(""))
						&& (c.getString(2) == null || c.getString(2).equalsIgnoreCase("false") || c.getString(2).equals(
								"")) && (c.getString(3) == null || c.getString(3).equals(""))) {
					batterRowsComplete = false;
					break;
				}
			}

			if (!gotBatterRecord) {
				valReturn = false;
			} else {
				valReturn = batterRowsComplete;
			}
			c.close();
			return valReturn;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return true;
	}

	/**
	 * Counts runs in one half-inning as runner rows whose last_base_pos is '4' and that are not
	 * out.
	 */
	public final int countScores(Long gameId, int kai, boolean isomote) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db
					.rawQuery(
							"SELECT            COUNT(datarunner._id) AS score FROM              datablock LEFT OUTER JOIN                         dataaction ON datablock._id = dataaction.datablock_id LEFT OUTER JOIN                         datarunner ON dataaction._id = datarunner.dataaction_id WHERE             (datarunner.last_base_pos LIKE '4') AND (datarunner.is_out LIKE 'false') AND (datablock.game_id = ?) AND                         (datablock.kai LIKE ?) AND (datablock.is_omote LIKE ?) ",
							new String[] { gameId.toString(), String.valueOf(kai), isomote ? "true" : "false" });
			c.moveToFirst();
			int count = c.getInt(0);
			c.close();
			return count;
		} finally {
			db.close();
		}
	}

	/**
	 * Behaves like findRunner, except that the selected action's own runner rows are included (id
	 * <= instead of <). The result therefore reflects the bases just after that action rather than
	 * just before it.
	 */
	public final GamePlayerRecord findRunnerThrough(String sourceField, DataBlockRecord selectedDataBlock,
			DataActionRecord selectedDataAction) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Long gpId;
			if (selectedDataAction == null) {
				Long gameId = selectedDataBlock.getGameId();
				String selectedInning = selectedDataBlock.getKai();
				String selectedHalf = selectedDataBlock.getIsOmote();
				Cursor c = db
						.rawQuery(
								"SELECT gameplayer_id FROM datarunner WHERE (_id IN  (SELECT MAX(datarunner_1._id) AS datarunnerid  FROM datablock INNER JOIN  dataaction ON datablock._id = dataaction.datablock_id INNER JOIN  datarunner AS datarunner_1 ON dataaction._id = datarunner_1.dataaction_id  WHERE (datablock.game_id = ?) AND (datablock.kai LIKE ?)   AND (datablock.is_omote LIKE ?)  GROUP BY datarunner_1.gameplayer_id  ORDER BY datarunnerid DESC)) AND (is_out LIKE 'false') AND (last_base_pos LIKE ?)  ORDER BY _id DESC",
								new String[] { String.valueOf(gameId), selectedInning, selectedHalf, sourceField });
				c.moveToFirst();
				if (c.getCount() == 0) {
					c.close();
					GamePlayerRecord gamePlayerRecord = null;
					return gamePlayerRecord;
				}
				gpId = Long.valueOf(c.getLong(0));
				c.close();
			} else {
				Long gameId = selectedDataBlock.getGameId();
				String selectedInning = selectedDataBlock.getKai();
				String selectedHalf = selectedDataBlock.getIsOmote();
				Long selectedActionId = selectedDataAction.getId();
				Cursor c = db
						.rawQuery(
								"SELECT gameplayer_id FROM datarunner WHERE (_id IN  (SELECT MAX(datarunner_1._id) AS datarunnerid  FROM datablock INNER JOIN  dataaction ON datablock._id = dataaction.datablock_id INNER JOIN  datarunner AS datarunner_1 ON dataaction._id = datarunner_1.dataaction_id  WHERE (datablock.game_id = ?) AND (datablock.kai LIKE ?)   AND (datablock.is_omote LIKE ?) AND (dataaction._id <= ?)  GROUP BY datarunner_1.gameplayer_id  ORDER BY datarunnerid DESC)) AND (is_out LIKE 'false') AND (last_base_pos LIKE ?)  ORDER BY _id DESC",
								new String[] { String.valueOf(gameId), selectedInning, selectedHalf,
										String.valueOf(selectedActionId), sourceField });
				c.moveToFirst();
				if (c.getCount() == 0) {
					c.close();
					GamePlayerRecord gamePlayerRecord = null;
					return gamePlayerRecord;
				}
				gpId = Long.valueOf(c.getLong(0));
				c.close();
			}
			GamePlayerDao gpDao = new GamePlayerDao(context);
			GamePlayerRecord gamePlayerRecord = gpDao.findById(gpId);
			return gamePlayerRecord;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	/**
	 * Deletes a game's players first, then each of its actions with all their child rows, then its
	 * blocks and finally the game row. Returns true, without doing anything, for a null id.
	 * Returns false if any step throws, leaving the steps already done in place.
	 */
	public final boolean deleteGame(Long selected) {
		boolean valReturn = true;
		if (selected != null) {
			try {
				PitchActionDao dao = new PitchActionDao(context);
				// The actions are collected before anything is deleted so each can be passed to
				// deleteAction in turn.
				List actions = dao.findByGameId(selected);
				GamePlayerDao gpDao = new GamePlayerDao(context);
				gpDao.deleteByGameId(selected.longValue());
				for (int i = 0; i < actions.size(); i++)
					deleteAction(((DataActionRecord) actions.get(i)).getId());

				HalfInningDao dbDao = new HalfInningDao(context);
				dbDao.deleteByGameId(selected);
				GameDao gDao = new GameDao(context);
				gDao.deleteById(selected);
			} catch (Exception e) {
				e.printStackTrace();
				valReturn = false;
			}
		}
		return valReturn;
	}

	/**
	 * True only when the block's batting game player still exists; the block's actions are not
	 * examined.
	 */
	public final boolean hasAction(DataBlockRecord deleteDataBlock) {
		GamePlayerDao gpgBatterDao = new GamePlayerDao(context);
		GamePlayerRecord batter = gpgBatterDao.findById(deleteDataBlock.getBatGplayerId());
		if (batter == null)
			return false;
		else
			return true;
	}

	/**
	 * Deletes an action and everything hanging off it. Soukyu rows go before runners, because
	 * their delete finds them through datarunner. Change players go and change timings are cleared
	 * before the action row, so nothing is left pointing at an id that is gone.
	 */
	public final void deleteAction(Long deleteActionId) {
		deletePositions(deleteActionId);
		deleteSoukyuByAction(deleteActionId);
		deleteRunnersByAction(deleteActionId);
		deleteChangePlayers(deleteActionId);
		clearChangeTimings(deleteActionId);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("dataaction", "_id = ?", new String[] { String.valueOf(deleteActionId) });
		} finally {
			db.close();
		}
	}

	/**
	 * Removes the same child rows as deleteAction but keeps the dataaction row itself, so the
	 * action can be recorded again under the same id.
	 */
	public final void deleteActionDetails(Long actionId) {
		deletePositions(actionId);
		deleteSoukyuByAction(actionId);
		deleteRunnersByAction(actionId);
		deleteChangePlayers(actionId);
		clearChangeTimings(actionId);
	}

	public final void deletePositions(Long deleteActionId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.delete("position", "dataaction_id = ?", new String[] { String.valueOf(deleteActionId) });
		} finally {
			db.close();
		}
	}

	/**
	 * Returns {highest action id, highest runner id} among the game's actions. Runners are LEFT
	 * OUTER JOINed, so the action maximum does not depend on any runner existing. On failure, an
	 * array of two nulls is returned instead.
	 */
	public final Long[] getMaxIds(Long selectedgameId) {
		Long maxActionId = null;
		Long maxRunnerId = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor c = db
					.rawQuery(
							"SELECT            MAX(dataaction._id) AS Expr1, MAX(datarunner._id) AS Expr2 FROM              datablock INNER JOIN                         dataaction ON datablock._id = dataaction.datablock_id LEFT OUTER JOIN                         datarunner ON dataaction._id = datarunner.dataaction_id WHERE             (datablock.game_id = ?) ",
							new String[] { String.valueOf(selectedgameId) });
			c.moveToFirst();
			maxActionId = Long.valueOf(c.getLong(0));
			maxRunnerId = Long.valueOf(c.getLong(1));
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new Long[2];
		} finally {
			db.close();
		}
		return (new Long[] { maxActionId, maxRunnerId });
	}
}
