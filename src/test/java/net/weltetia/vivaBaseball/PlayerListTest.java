/*
 * Drives the PlayerList screen, opened for the opposing team through the OtherTeam extra, the way
 * a user would: typing into its form fields, picking a batting side on the spinner, and clicking
 * Add, list rows and dialog buttons. Results are read back by rendering each adapter row and
 * joining its name, bats, throws and number texts, so a check sees what the list would show. Order
 * matters: clicking a row before add makes the next add replace that player instead of appending
 * one.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Roster: the opponent roster in PlayerList (extra OtherTeam).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerListTest {

	private PlayerList list;

	/**
	 * bats is a position in SpinnerBatting; going by the expected rows, 0 shows as R, 1 as L and 2
	 * as S.
	 */
	private void add(String name, String number, int bats) {
		((EditText) list.findViewById(R.id.EditTextNewName)).setText(name);
		((EditText) list.findViewById(R.id.EditTextUNum)).setText(number);
		((Spinner) list.findViewById(R.id.SpinnerBatting)).setSelection(bats);
		// Idling after setSelection lets any selection callback the spinner posts run before Add
		// reads the form; the second idle runs whatever the click posts.
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.ButtonAdd).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The row shown for name as "name bats throws number", or null. */
	private String row(String name) {
		ListView view = (ListView) list.findViewById(android.R.id.list);
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a fresh row, so the texts reflect its
			// current data.
			View item = view.getAdapter().getView(i, null, view);
			if (name.equals(text(item, R.id.textName)))
				return name + " " + text(item, R.id.TextViewBats) + " " + text(item, R.id.TextViewThrow)
						+ " " + text(item, R.id.TextUN);
		}
		// null when no row has that name; the test relies on this to show that a player was
		// renamed or removed.
		return null;
	}

	private static String text(View item, int id) {
		return ((TextView) item.findViewById(id)).getText().toString();
	}

	private int position(String name) {
		ListView view = (ListView) list.findViewById(android.R.id.list);
		for (int i = 0; i < view.getAdapter().getCount(); i++)
			if (name.equals(((PlayerRecord) view.getItemAtPosition(i)).getName()))
				return i;
		return -1;
	}

	/** Roster: add two opponents (the second on the spinners' first items again), edit one, delete one. */
	@Test
	public void opponentPlayersAreAddedEditedAndDeleted() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerList.class);
		intent.putExtra("OtherTeam", true);
		list = Robolectric.buildActivity(PlayerList.class, intent).setup().get();
		ListView view = (ListView) list.findViewById(android.R.id.list);

		add("Ace", "18", 0);
		add("Bob", "7", 2);
		assertEquals("Ace R R 18", row("Ace"));
		assertEquals("Bob S R 7", row("Bob"));

		int bob = position("Bob");
		view.performItemClick(view.getAdapter().getView(bob, null, view), bob, bob);
		add("Bobby", "8", 1);
		assertNull(row("Bob"));
		assertEquals("Bobby L R 8", row("Bobby"));

		int ace = position("Ace");
		// The long-click listener is called directly with a null view; the confirm dialog it opens
		// is then accepted, and idling lets the deletion reach the list.
		view.getOnItemLongClickListener().onItemLongClick(view, null, ace, ace);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(row("Ace"));
		assertEquals("Bobby L R 8", row("Bobby"));
	}
}
