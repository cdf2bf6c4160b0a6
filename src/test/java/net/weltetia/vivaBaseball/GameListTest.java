/*
 * Robolectric tests of the game list and the game edit menu, run against the app's real DAOs so
 * that saved rows appear on the screens. Each test saves games through saveGame, builds the
 * activity and drives it with clicks. It then runs the main looper so that posted dialog and
 * intent work finishes before the assertions read the latest dialog or the next started activity.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Game list in the free build, and MenuGameEdit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
	/**
	 * Application context used by the DAOs and for resolving string resources, which are compared
	 * with dialog text.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Saves a game for the team with a fixed date and returns the record the DAO gives back; that
	 * record carries the id the later intents need.
	 */
	private GameRecord saveGame(String opponent) {
		GameRecord game = new GameRecord();
		game.setTeamName("Tigers");
		game.setOpponent(opponent);
		game.setDate("2026-4-9");
		return new GameDao(context).save(game);
	}

	private static void tap(ListView list, int row) {
		// The row's view comes fresh from the adapter, with no recycled view, because
		// performItemClick needs a view; the position also serves as the id argument.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// Idling the main looper lets the click handler's dialog appear before the caller reads
		// ShadowAlertDialog.getLatestAlertDialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Game list: three games listed; the first opens read/edit without delete, the third the upgrade notice. */
	@Test
	public void freeBuildOpensOnlyTheFirstTwoGames() {
		saveGame("Bears");
		saveGame("Lions");
		saveGame("Hawks");
		GameListForm form = Robolectric.buildActivity(GameListForm.class).setup().get();
		ListView list = (ListView) form.findViewById(R.id.ListView01);
		assertEquals(3, list.getAdapter().getCount());

		tap(list, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Two entries in the first game's menu means the delete entry is absent; entry 1 is the
		// one that starts MenuGameEdit.
		assertEquals(2, menu.getListView().getAdapter().getCount());
		shadowOf(menu).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MenuGameEdit.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		// Row 2 is the third game, beyond what the free build opens, so the click yields the
		// upgrade notice instead of the menu.
		tap(list, 2);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.title_alert_beta_version_mess), shadowOf(notice).getMessage().toString());
		// Accepting the notice must lead to the purchase screen.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FormItemPurchase.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** Game list: MenuGameEdit refuses scoring while the opponent's starting pitcher is missing. */
	@Test
	public void scoringNeedsBothStartingPitchers() {
		GameRecord game = saveGame("Bears");
		GamePlayerRecord pitcher = new GamePlayerRecord();
		pitcher.setGameId(game.getId());
		pitcher.setTeam("Tigers");
		pitcher.setBattingOrder("1");
		pitcher.setPosition("1");
		// Only the own team's starting pitcher is stored (batting order 1, position 1); the
		// opponent has no player row, which is the missing pitcher the edit menu checks for.
		new GamePlayerDao(context).save(pitcher);
		Intent intent = new Intent(context, MenuGameEdit.class);
		intent.putExtra("gameData", game);
		// MenuGameEdit reads the game from the gameData extra, so the intent must carry the saved
		// record with its id.
		MenuGameEdit menu = Robolectric.buildActivity(MenuGameEdit.class, intent).setup().get();

		menu.findViewById(R.id.ButtonEditPitchByPitch).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(context.getString(R.string.mess_error_pitcher_setting),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Null means the refusal kept the scoring screen from being started at all.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
