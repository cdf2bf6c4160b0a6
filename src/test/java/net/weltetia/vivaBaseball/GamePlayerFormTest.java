/*
 * Robolectric test that fills in starting lineups in GamePlayerForm, first for the own team and
 * then for the opponent form that the first one starts. setPositions selects lineup rows and
 * assigns their positions through the spinner and the update button. The OK button then checks the
 * lineup: it warns about missing and doubled positions, and on success it starts the next form.
 * The final query counts distinct team and position pairs in the gameplayer table, to prove both
 * lineups were saved.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starting lineups in GamePlayerForm, own team first, then the opponent.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayerFormTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Rows from, from+1, ... (0-based) of the lineup get the positions given. */
	private static void setPositions(GamePlayerForm form, int from, int... positions) {
		// The lineup is the list with the platform id android.R.id.list.
		ListView list = (ListView) form.findViewById(android.R.id.list);
		for (int i = 0; i < positions.length; i++) {
			// Clicking the row selects it for editing; the spinner and the update button then act
			// on that row.
			list.performItemClick(list.getAdapter().getView(from + i, null, list), from + i, from + i);
			((Spinner) form.findViewById(R.id.SpinnerPos)).setSelection(positions[i] - 1);
			// Spinner indexes are 0-based while positions run from 1, hence positions[i] - 1
			// above; Update writes the chosen position into the selected row.
			form.findViewById(R.id.ButtonUpdate).performClick();
			idle();
		}
	}

	/** Starting lineups: a doubled and a missing position are named and refused; full lineups for both teams open GameForm. */
	@Test
	public void lineupsAreCheckedThenGameFormOpens() {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent("Bears");
		game = new GameDao(context).save(game);
		Intent intent = new Intent(context, GamePlayerForm.class);
		intent.putExtra("gameData", game);
		intent.putExtra("MyTeamMode", true);
		GamePlayerForm own = Robolectric.buildActivity(GamePlayerForm.class, intent).setup().get();

		// Rows 1 to 8 get positions 2 to 8 and then 8 again, so 8 is doubled and 9 is missing; row
		// 0 is not changed.
		setPositions(own, 1, 2, 3, 4, 5, 6, 7, 8, 8);
		own.findViewById(R.id.ButtonOK).performClick();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(warning).getMessage().toString();
		// The message must name both faults: the no-data label followed by 9 and the overlap label
		// followed by 8.
		assertTrue(message, message.contains(own.getString(R.string.position_no_data) + "9")
				&& message.contains(own.getString(R.string.position_overlaps) + "8"));
		// The negative button dismisses the warning; the form must then neither start the next
		// screen nor finish.
		warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertNull(shadowOf(own).getNextStartedActivity());
		assertFalse(own.isFinishing());

		// Row 8 held the second 8; setting it to 9 removes both the overlap and the gap, so OK now
		// proceeds.
		setPositions(own, 8, 9);
		own.findViewById(R.id.ButtonOK).performClick();
		idle();
		Intent opponent = shadowOf(own).getNextStartedActivity();
		// The started intent sets MyTeamMode to false, so the same form class serves the
		// opponent's lineup; the default of true makes a missing extra fail the check.
		assertFalse(opponent.getBooleanExtra("MyTeamMode", true));
		GamePlayerForm other = Robolectric.buildActivity(GamePlayerForm.class, opponent).setup().get();
		// The opponent's lineup gets positions 2 to 9 on rows 1 to 8 directly, with no faults.
		setPositions(other, 1, 2, 3, 4, 5, 6, 7, 8, 9);
		other.findViewById(R.id.ButtonOK).performClick();
		idle();

		assertEquals(GameForm.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
		// Two teams times nine positions gives 18 distinct team/position strings once both lineups
		// are saved with each position used once.
		assertEquals(18, Rows.count("select count(distinct team || '/' || position) from gameplayer"));
	}
}
