/*
 * Drives FormChangePosition against a seeded database to check defensive substitutions. seedGame
 * writes a game, nine Tigers fielders, a bench player and one half inning. start launches the form
 * with the extras it reads, and tap clicks a list row and then drains the main looper. Each test
 * then presses a button and checks the activity's result code and the rows the form wrote, counted
 * through Rows.count.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Defensive substitution: FormChangePosition started as GameForm starts it (request 6).
 */
@RunWith(RobolectricTestRunner.class)
public class FormChangePositionTest {
	/**
	 * Team value the bench player is saved under; the same value goes into defenseTeamChar, and
	 * the dialog test expects a newly added player to be saved under it too.
	 */
	private static final String MY_TEAM = "*** MY TEAM ***";
	private final Context context = RuntimeEnvironment.getApplication();

	/** A game with nine fielders of "Tigers" (fielder i plays position i), a half inning and a bench player. */
	private DataBlockRecord seedGame() {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		game.setDate("2026/12/16");
		Long gameId = new GameDao(context).save(game).getId();
		// Holds the id of the first saved fielder, who bats first, so that the half inning can
		// name him as its batter.
		Long first = null;
		for (int i = 1; i <= 9; i++) {
			GamePlayerRecord p = new GamePlayerRecord();
			p.setGameId(gameId);
			p.setTeam("Tigers");
			p.setName("Fielder" + i);
			p.setBattingOrder(String.valueOf(i));
			p.setPosition(String.valueOf(i));
			Long id = new GamePlayerDao(context).save(p).getId();
			if (first == null)
				first = id;
		}
		PlayerRecord bench = new PlayerRecord();
		bench.setTeam(MY_TEAM);
		bench.setName("Bench");
		bench.setPitch("R");
		bench.setBat("L");
		new PlayerDao(context).save(bench);
		DataBlockRecord block = new DataBlockRecord();
		block.setGameId(gameId);
		block.setKai("1");
		block.setIsOmote("true");
		// The half inning's batter is Fielder1, so replacing the pitcher (fielder 1) also replaces
		// this batter's player row in the change record.
		block.setBatGplayerId(first);
		// The saved record is returned because the tests count dataaction rows by its id.
		return new HalfInningDao(context).save(block);
	}

	private FormChangePosition start(DataBlockRecord block) {
		Intent intent = new Intent(context, FormChangePosition.class);
		intent.putExtra("defenseTeamName", "Tigers");
		intent.putExtra("defenseTeamChar", MY_TEAM);
		intent.putExtra("curDataBlock", block);
		// setup() runs create, start and resume, so both lists are filled before the first tap.
		return Robolectric.buildActivity(FormChangePosition.class, intent).setup().get();
	}

	private void tap(FormChangePosition form, int listId, int row) {
		ListView list = (ListView) form.findViewById(listId);
		// performItemClick needs a row view, so the adapter builds a fresh one; both the position
		// and the id passed are the row index.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Draining the looper applies the selection before the next tap or button press reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Defensive substitution: the pitcher is replaced by the bench player. */
	@Test
	public void changingThePitcherForTheBenchPlayerSavesPositionAndChange() {
		DataBlockRecord block = seedGame();
		FormChangePosition form = start(block);

		// Row 0 of the position list is the pitcher, position 1, which is the position the first
		// assertion expects the bench player to take.
		tap(form, R.id.ListViewPosition, 0);
		tap(form, R.id.ListViewBench, 0);
		form.findViewById(R.id.ButtonChange).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(1, Rows.count("select count(*) from position p join gameplayer g on g._id = p.gemeplayer_id"
				+ " where g.name = 'Bench' and p.position = '1' and p.teamname = 'Tigers'"));
		assertEquals(1, Rows.count("select count(*) from changeplayer c join gameplayer b on b._id = c.baseplayer_id"
				+ " join gameplayer n on n._id = c.changeplayer_id where b.name = 'Fielder1' and n.name = 'Bench'"));
		// A substitution leaves exactly one action row under the half inning, unlike Back, which
		// leaves none.
		assertEquals(1, Rows.count("select count(*) from dataaction where datablock_id = ?", block.getId()));
	}

	/** Defensive substitution, the Add dialog: the new player joins the bench and can take a position. */
	@Test
	public void aPlayerAddedInTheDialogCanBeBroughtIn() {
		FormChangePosition form = start(seedGame());

		form.findViewById(R.id.ButtonAdd).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditTextNewName)).setText("Rookie");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Row 1 of the positions is position 2. Row 1 of the bench is the Rookie just added after
		// the seeded player, so Rookie is expected at position 2.
		tap(form, R.id.ListViewPosition, 1);
		tap(form, R.id.ListViewBench, 1);
		form.findViewById(R.id.ButtonChange).performClick();

		// The dialog's player is saved under the MY_TEAM team value, and is then brought in as a
		// game player at the chosen position.
		assertEquals(1, Rows.count("select count(*) from player where name = 'Rookie' and team = ?", MY_TEAM));
		assertEquals(1, Rows.count("select count(*) from gameplayer where name = 'Rookie' and position = '2'"));
	}

	/** Defensive substitution, Back: leaving without a change writes no action. */
	@Test
	public void backLeavesNoEmptyAction() {
		DataBlockRecord block = seedGame();
		FormChangePosition form = start(block);

		form.findViewById(R.id.ButtonBack).performClick();

		// Back ends the form with RESULT_CANCELED, so the caller can tell that nothing changed.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
		assertEquals(0, Rows.count("select count(*) from dataaction where datablock_id = ?", block.getId()));
	}
}
