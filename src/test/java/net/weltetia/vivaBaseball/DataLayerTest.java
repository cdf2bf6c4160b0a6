/*
 * Checks the database schema and the two bulk deletes of BaseballDataStore against rows built
 * through the DAOs. saveScoredGame builds one game with a batter, one half-inning block and two
 * pitches. saveAction hangs one row in each dependent table off a pitch, so every count below can
 * be traced back to these helpers.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data core under the jobs that store a game (new game, pitch-by-pitch scoring, game list):
 * schema, game delete, undo.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private Long saveGame(String opponent) {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent(opponent);
		game.setDate("2026/12/16");
		return new GameDao(context).save(game).getId();
	}

	/** A pitch with a runner row, a throw row, a position row and a change row. */
	private Long saveAction(Long gameId, Long blockId, Long playerId) {
		DataActionRecord action = new DataActionRecord();
		action.setDatablockId(blockId);
		action.setIsThrowAction("true");
		Long actionId = new PitchActionDao(context).save(action).getId();
		DataRunnerRecord runner = new DataRunnerRecord();
		runner.setDataActionId(actionId);
		runner.setGameplayerId(playerId);
		runner.setStartBasePos("0");
		runner.setLastBasePos("1");
		Long runnerId = new RunnerDao(context).save(runner).getId();
		// The throw row carries no adtime, and ThrowDao.save stamps one on insert.
		DataSoukyuRecord fielder = new DataSoukyuRecord();
		fielder.setDatarunnerId(runnerId);
		fielder.setPositionNum("6");
		new ThrowDao(context).save(fielder);
		PositionRecord position = new PositionRecord();
		position.setDataActionId(actionId);
		position.setGameplayerId(playerId);
		position.setTeamName("Tigers");
		position.setPosition("1");
		new PositionDao(context).save(position);
		// Each action adds a substitute gameplayer, so a scored game has three players: the batter
		// and two subs.
		GamePlayerRecord sub = new GamePlayerRecord();
		sub.setGameId(gameId);
		sub.setName("Sub");
		sub.setTeam("Tigers");
		ChangePlayerRecord change = new ChangePlayerRecord();
		change.setDataActionId(actionId);
		change.setBasePlayerId(playerId);
		change.setChangePlayerId(new GamePlayerDao(context).save(sub).getId());
		// The change row links the batter and the new sub through this action's id.
		new ChangePlayerDao(context).save(change);
		return actionId;
	}

	private Long[] saveScoredGame(String opponent) {
		Long gameId = saveGame(opponent);
		GamePlayerRecord batter = new GamePlayerRecord();
		batter.setGameId(gameId);
		batter.setName("Batter");
		batter.setTeam("Tigers");
		batter.setBattingOrder("1");
		batter.setPosition("6");
		Long playerId = new GamePlayerDao(context).save(batter).getId();
		DataBlockRecord block = new DataBlockRecord();
		block.setGameId(gameId);
		block.setKai("1");
		block.setIsOmote("true");
		block.setBatGplayerId(playerId);
		Long blockId = new HalfInningDao(context).save(block).getId();
		Long first = saveAction(gameId, blockId, playerId);
		Long second = saveAction(gameId, blockId, playerId);
		// Returns {gameId, first action id, second action id}, and the tests index into this
		// array.
		return new Long[] { gameId, first, second };
	}

	@Test
	public void newDatabaseHasTheNineTablesAndTheSeededOpponents() {
		// Only the nine named tables are counted, so any other tables in the file don't change the
		// result.
		assertEquals(9, Rows.count("select count(*) from sqlite_master where type = 'table' and name in "
				+ "('player','game','gameplayer','datablock','changeplayer','dataaction','datarunner','datasoukyu','position')"));
		// A fresh database is seeded with 11 players under this team text.
		assertEquals(11, Rows.count("select count(*) from player where team = ?", "*** OPPONENT TEAM ***"));
	}

	@Test
	public void deletingAGameRemovesAllItsRowsAndKeepsTheOther() {
		Long[] gone = saveScoredGame("Bears");
		Long[] kept = saveScoredGame("Lions");

		assertEquals(true, new BaseballDataStore(context).deleteGame(gone[0]));

		assertEquals(0, Rows.count("select count(*) from game where _id = ?", gone[0]));
		assertEquals(0, Rows.count("select count(*) from gameplayer where game_id = ?", gone[0]));
		assertEquals(0, Rows.count("select count(*) from datablock where game_id = ?", gone[0]));
		// Two of each remain because the kept game has two actions, each with one runner, throw,
		// position and change row.
		assertEquals(2, Rows.count("select count(*) from dataaction"));
		assertEquals(2, Rows.count("select count(*) from datarunner"));
		assertEquals(2, Rows.count("select count(*) from datasoukyu"));
		assertEquals(2, Rows.count("select count(*) from position"));
		assertEquals(2, Rows.count("select count(*) from changeplayer"));
		assertEquals(1, Rows.count("select count(*) from game where _id = ?", kept[0]));
		// Three players stay with the kept game: the batter and the two subs.
		assertEquals(3, Rows.count("select count(*) from gameplayer where game_id = ?", kept[0]));
	}

	@Test
	public void undoOfTheLastActionKeepsTheEarlierOne() {
		Long[] game = saveScoredGame("Bears");

		// Takes the second id, the later action, so the undo removes only what that pitch created.
		new BaseballDataStore(context).deleteAction(game[2]);

		assertEquals(1, Rows.count("select count(*) from dataaction where _id = ?", game[1]));
		assertEquals(0, Rows.count("select count(*) from dataaction where _id = ?", game[2]));
		// One row is left in each table, the one from the first action, as the changeplayer check
		// below confirms for that table.
		assertEquals(1, Rows.count("select count(*) from datarunner"));
		assertEquals(1, Rows.count("select count(*) from datasoukyu"));
		assertEquals(1, Rows.count("select count(*) from position"));
		assertEquals(1, Rows.count("select count(*) from changeplayer where dataaction_id = ?", game[1]));
		// One gameplayer goes with the deleted action, so the count drops from three to two.
		assertEquals(2, Rows.count("select count(*) from gameplayer where game_id = ?", game[0]));
	}
}
