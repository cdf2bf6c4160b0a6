/*
 * Robolectric tests of MainMenu: its first-start dialogs, driven by the default shared
 * preferences, its buttons, its backup and restore items, and its ad view and link items. A
 * MarketBillingService is bound before each test so the purchase screen can buy the upgrade that
 * unlocks backup. buyAndBackUp chains menu, notice, purchase and backup, and leaves one zip under
 * the external storage directory for the backup and restore tests. Host.settle pumps the looper
 * and the billing commands until each asynchronous step shows its result, mostly read from the
 * latest toast.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.vending.billing.MarketBillingService;

import java.io.File;
import java.nio.file.Files;

import jp.co.cayto.appc.sdk.android.FloatContents;
import jp.co.cayto.appc.sdk.android.LinearFloatView;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.weltetia.AppliLink.AppliLinkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu, its backup and restore, its ads and links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Default shared preferences, where the menu keeps the team name and the first-start flags;
	 * the tests write and read them directly.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private MarketBillingService market;

	@Before
	public void setUp() {
		market = new MarketBillingService(app);
		// Lets FormItemPurchase bind to market when buyAndBackUp builds it.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", MarketBillingService.class.getName()), market);
	}

	private MainMenu start() {
		return Robolectric.buildActivity(MainMenu.class).setup().get();
	}

	/** A registered team after the notices: the menu starts without a dialog. */
	private MainMenu startRegistered() {
		// Sets every flag the first-start checks read, so start() reaches the menu with no dialog;
		// commit writes synchronously, before the activity reads them.
		prefs.edit().putString("key_team_name", "Hawks").putBoolean("is_first", false)
				.putBoolean("key_check_rating", true).putString("key_ver", "1.2").commit();
		return start();
	}

	private static void clickPositive() {
		// Clicks the positive button of whichever alert dialog is latest; idling lets its handler
		// start activities or tasks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Backup in the free build: the notice opens the purchase; the market sells; backup then writes the zip. */
	private File buyAndBackUp(MainMenu menu) throws InterruptedException {
		// Menu item FIRST + 4 is the backup item; in the free build it first shows the upgrade
		// notice.
		shadowOf(menu).clickMenuItem(Menu.FIRST + 4);
		assertEquals(menu.getString(R.string.title_alert_beta_version_mess_normal),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		clickPositive();
		Intent purchase = shadowOf(menu).getNextStartedActivity();
		assertEquals(FormItemPurchase.class.getName(), purchase.getComponent().getClassName());

		// Purchases must be set to complete before the shop is built, so that Buy leads to an
		// unlocked build.
		market.completePurchases();
		ActivityController<FormItemPurchase> shop = Robolectric.buildActivity(FormItemPurchase.class, purchase).setup();
		// Buy becomes enabled only after the billing support check, which needs the service
		// commands that settle runs.
		Host.settle(() -> shop.get().findViewById(R.id.buy_button).isEnabled());
		shop.get().findViewById(R.id.buy_button).performClick();
		Host.settle(() -> !BuildInfo.isReleaseBuild(app));
		// The shop is destroyed before backup runs.
		shop.pause().stop().destroy();

		// Once the build is unlocked, the same item asks to confirm the backup instead of showing
		// the notice.
		shadowOf(menu).clickMenuItem(Menu.FIRST + 4);
		clickPositive();
		// The backup runs asynchronously and reports through this exact toast text.
		Host.settle(() -> "Data Backp is Success !".equals(ShadowToast.getTextOfLatestToast()));
		File[] zips = new File(Environment.getExternalStorageDirectory(), app.getPackageName())
				.listFiles((dir, name) -> name.matches("BbPad\\.\\d{14}"));
		assertEquals(1, zips.length);
		return zips[0];
	}

	private Long saveGame(String opponent) {
		GameRecord game = new GameRecord();
		game.setTeamName("Hawks");
		game.setOpponent(opponent);
		game.setDate("2026/12/16");
		// Returns the saved row's id so that a test can delete that game later.
		return new GameDao(app).save(game).getId();
	}

	/** Main menu: first start asks the team name (an empty one stays unregistered), then the licence notice, then the rating dialog. */
	@Test
	public void firstStarts_registerTeamThenLicenceThenRating() {
		// First start with no team name shows the input dialog; OK with an empty field stores an
		// empty name.
		start();
		Dialog input = ShadowDialog.getLatestDialog();
		input.findViewById(R.id.btn_ok).performClick();
		assertEquals("", prefs.getString("key_team_name", null));

		// An empty name counts as unregistered, so the next start shows a new input dialog.
		start();
		Dialog again = ShadowDialog.getLatestDialog();
		assertNotSame(input, again);
		((EditText) again.findViewById(R.id.txt_contents)).setText("Hawks");
		again.findViewById(R.id.btn_ok).performClick();
		assertEquals("Hawks", prefs.getString("key_team_name", null));

		// With a name saved, the third start shows the licence notice.
		MainMenu menu = start();
		assertEquals(menu.getString(R.string.dialog_title_about_license),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		start();
		AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
		// Cancel on the rating dialog sets key_check_rating and closes the dialog.
		rating.findViewById(R.id.ButtonCancel).performClick();
		assertTrue(prefs.getBoolean("key_check_rating", false));
		assertFalse(rating.isShowing());
		start();
		assertSame(rating, ShadowDialog.getLatestDialog()); // "Never": the next start is clean
	}

	/** Main menu: the three buttons start the new game, the game list and the stats. */
	@Test
	public void buttons_startNewGameListAndStats() {
		MainMenu menu = startRegistered();
		menu.findViewById(R.id.ButtonNewGame).performClick();
		// getNextStartedActivity takes the intent off the queue, so each button is checked against
		// its own started activity.
		assertEquals(GameDataInputForm.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.ButtonGameList).performClick();
		assertEquals(GameListForm.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.ButtonStats).performClick();
		assertEquals(FormStats.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** Backup: free build shows the upgrade notice; bought, backup writes a password zip holding the database. */
	@Test
	public void backup_afterBuying_writesPasswordZip() throws Exception {
		saveGame("Lions");
		File zip = buyAndBackUp(startRegistered());

		// Opened with the password the backup task uses; isEncrypted shows the password protection
		// took effect.
		ZipFile zipFile = new ZipFile(zip, BackupTask.zipPassword.toCharArray());
		assertTrue(zipFile.isEncrypted());
		FileHeader header = zipFile.getFileHeader("BbPad.dat");
		// The BbPad.dat entry must hold the scorebook database byte for byte.
		assertArrayEquals(Files.readAllBytes(app.getDatabasePath("scorebook").toPath()),
				zipFile.getInputStream(header).readAllBytes());
	}

	/** Restore: restoring the chosen backup over a changed database brings the saved games back. */
	@Test
	public void restore_chosenBackup_bringsGamesBack() throws Exception {
		// This game is in the backup and is then deleted while another game is added, so only a
		// real restore brings the original back.
		Long lions = saveGame("Lions");
		MainMenu menu = startRegistered();
		File zip = buyAndBackUp(menu);
		new GameDao(app).deleteById(lions);
		saveGame("Bears");

		// FIRST + 5 is the restore item; after confirmation, a dialog lists the backup files by
		// name.
		shadowOf(menu).clickMenuItem(Menu.FIRST + 5);
		clickPositive();
		ListView files = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		int row = 0;
		while (!zip.getName().equals(files.getItemAtPosition(row)))
			row++;
		// A null view is enough here; the list's click listener works from the position.
		files.performItemClick(null, row, row);
		// Waits for the recovery toast, then checks that its text is the success message.
		Host.settle(() -> ShadowToast.getTextOfLatestToast().startsWith("Data Recovery"));

		assertEquals("Data Recovery is Success !", ShadowToast.getTextOfLatestToast());
		// '%' matches every team name, so all games in the restored database are listed; only the
		// backed-up game must remain.
		java.util.List games = new GameDao(app).findByTeamName("%");
		assertEquals(1, games.size());
		assertEquals("Lions", ((GameRecord) games.get(0)).getOpponent());
	}

	/** Ads and links: the free build shows the appC view; the links and games items open their stand-in screens. */
	@Test
	public void freeBuild_showsAdAndOpensLinks() {
		MainMenu menu = startRegistered();
		LinearLayout base = menu.findViewById(R.id.LinearLayoutBase);
		// In the free build, the ad view is the last child of the base layout.
		assertTrue(base.getChildAt(base.getChildCount() - 1) instanceof LinearFloatView);

		shadowOf(menu).clickMenuItem(Menu.FIRST + 6);
		Intent link = shadowOf(menu).getNextStartedActivity();
		assertEquals(AppliLinkActivity.class.getName(), link.getComponent().getClassName());
		// resolveActivity confirms the target activity is declared, so the intent could really
		// start.
		assertNotNull(app.getPackageManager().resolveActivity(link, 0));
		// FIRST + 7 opens the FloatContents screen.
		shadowOf(menu).clickMenuItem(Menu.FIRST + 7);
		Intent games = shadowOf(menu).getNextStartedActivity();
		assertEquals(FloatContents.class.getName(), games.getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(games, 0));
	}
}
