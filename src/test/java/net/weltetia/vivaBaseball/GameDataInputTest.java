/*
 * Fills GameDataInputForm as a user would, with the date taken from its DatePickerDialog, and
 * presses OK. It then checks the saved GameRecord, the GamePlayerForm launch that follows and the
 * finishing of the form. Finally it builds GameDataForm from the saved record and reads the fields
 * it shows.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * New game: GameDataInputForm saves the game and goes on to the lineup; GameDataForm shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataInputTest {

	private static void type(GameDataInputForm form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/** New game: the typed game and the picked date are saved, the lineup screen opens, GameDataForm shows them. */
	@Test
	public void enteredGameIsSavedAndShown() {
		GameDataInputForm form = Robolectric.buildActivity(GameDataInputForm.class).setup().get();
		type(form, R.id.EditTextMyTeam, "Tigers");
		type(form, R.id.EditTextOpponent, "Bears");
		// Tapping the date field opens a DatePickerDialog rather than taking typed text.
		form.findViewById(R.id.EditTextDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so the saved text shows the month one higher than the
		// argument, without zero padding and joined with hyphens.
		picker.updateDate(2026, 3, 9);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(form, R.id.EditTextStadium, "Koshien");
		type(form, R.id.EditTextUmpHp, "Ump");
		form.findViewById(R.id.ButtonOK).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// get(0) assumes this test saved the only Tigers game.
		GameRecord game = (GameRecord) new GameDao(form).findByTeamName("Tigers").get(0);
		// Four fields are joined into one string so that a single assertion covers them.
		assertEquals("Bears 2026-4-9 Koshien Ump",
				game.getOpponent() + " " + game.getDate() + " " + game.getStadium() + " " + game.getHomePlateUmpire());
		Intent next = shadowOf(form).getNextStartedActivity();
		assertEquals(GamePlayerForm.class.getName(), next.getComponent().getClassName());
		// MyTeamMode tells the lineup screen it is entering the user's own team.
		assertTrue(next.getBooleanExtra("MyTeamMode", false));
		assertTrue(form.isFinishing());

		// GameDataForm is started from the record read back from the database, not from the intent
		// the input form started.
		Intent show = new Intent(RuntimeEnvironment.getApplication(), GameDataForm.class);
		show.putExtra("gameData", game);
		GameDataForm data = Robolectric.buildActivity(GameDataForm.class, show).setup().get();
		assertEquals("Bears", ((TextView) data.findViewById(R.id.TextViewOppoTeamName)).getText().toString());
		assertEquals("2026-4-9", ((TextView) data.findViewById(R.id.TextViewDateData)).getText().toString());
		assertEquals("Koshien", ((TextView) data.findViewById(R.id.TextViewKyuujyou)).getText().toString());
	}
}
