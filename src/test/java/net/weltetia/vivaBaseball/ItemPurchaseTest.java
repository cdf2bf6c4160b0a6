/*
 * Robolectric tests of FormItemPurchase against a bound MarketBillingService and a local
 * StandInServer that receives the registration post. setUp binds the billing service under the
 * vending component name and points the registerUrl system property at the server; tearDown undoes
 * both and destroys the activity. Each test sets the billing service's behaviour before open. open
 * starts the activity and settles until its database is initialized or a dialog shows. The test
 * then drives the buy button and checks preferences, the owned-items list and the posted form.
 */
package net.weltetia.vivaBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.MarketBillingService;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/**
 * Buying the upgrade: FormItemPurchase with the market stand-in bound.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemPurchaseTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Billing service the activity binds to; completePurchases and setBillingUnsupported choose
	 * its answers.
	 */
	private MarketBillingService market;
	/**
	 * HTTP server on a free port (0) that records form posts to its register path.
	 */
	private StandInServer server;
	/**
	 * Kept so that tearDown can take the activity through pause, stop and destroy; it stays null
	 * when a test never opens the activity.
	 */
	private ActivityController<FormItemPurchase> controller;

	@Before
	public void setUp() throws Exception {
		market = new MarketBillingService(app);
		// Robolectric answers bindService for this component with the given service, so the
		// activity's bind reaches market.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", MarketBillingService.class.getName()), market);
		server = new StandInServer(0);
		// The registration post is expected at this URL, given through the system property.
		System.setProperty("vivaBaseball.registerUrl", server.url(StandInServer.REGISTER_PATH));
	}

	@After
	public void tearDown() {
		// Only an opened activity is torn down.
		if (controller != null)
			controller.pause().stop().destroy();
		server.stop();
		// Cleared so that a later test does not post to a stopped server.
		System.clearProperty("vivaBaseball.registerUrl");
	}

	private FormItemPurchase open() throws InterruptedException {
		controller = Robolectric.buildActivity(FormItemPurchase.class).setup();
		// Waits for either outcome of startup: the db_initialized flag in the activity's
		// preferences, or a dialog such as the billing-not-supported one.
		Host.settle(() -> controller.get().getPreferences(0).getBoolean("db_initialized", false)
				|| ShadowAlertDialog.getLatestAlertDialog() != null);
		return controller.get();
	}

	/** Buying the upgrade, unpaid: billing is supported, but the user does not pay; no order, still the free build. */
	@Test
	public void buyWithoutPaying_leavesFreeBuild() throws Exception {
		FormItemPurchase activity = open();
		Button buy = activity.findViewById(R.id.buy_button);
		assertTrue(buy.isEnabled());
		buy.performClick();
		// Settles once no further service start is queued, so the purchase request has been
		// handled.
		Host.settle(() -> shadowOf(app).peekNextStartedService() == null);
		// The activity launched the purchase intent sender, but the billing service was not told
		// to complete it.
		assertNotNull(shadowOf(activity).getLastIntentSenderRequest());
		// isReleaseBuild true here is the locked free build; it turns false once the upgrade is
		// bought.
		assertTrue(BuildInfo.isReleaseBuild(activity));
		// No order id is stored when no purchase arrives.
		assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("product_lisence_order_id", null));
		assertEquals(0, ((ListView) activity.findViewById(R.id.owned_items)).getAdapter().getCount());
	}

	/** Buying the upgrade, paid by the test's call: the purchase broadcast unlocks the build; the registration is posted. */
	@Test
	public void paidPurchase_unlocksAndRegisters() throws Exception {
		// Must be set before open so that the purchase broadcast follows the buy click.
		market.completePurchases();
		FormItemPurchase activity = open();
		((Button) activity.findViewById(R.id.buy_button)).performClick();
		// The dialog awaited is the registration form shown after the purchase.
		Host.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		assertFalse(BuildInfo.isReleaseBuild(activity));
		ListView owned = activity.findViewById(R.id.owned_items);
		View row = owned.getAdapter().getView(0, null, owned);
		assertEquals("upgrade_license", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
		// One owned row: the upgrade item with quantity 1.
		assertEquals("1", ((TextView) row.findViewById(R.id.item_quantity)).getText().toString());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditTextName)).setText("Taro");
		((EditText) dialog.findViewById(R.id.EditTextEmail)).setText("taro@example.com");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// nextForm gives the next form posted to the register path, waiting with the limit 10;
		// assertNotNull then catches a missing post.
		Map<String, String> form = server.nextForm(StandInServer.REGISTER_PATH, 10);
		assertNotNull(form);
		assertEquals("Taro", form.get("uName"));
		assertEquals("taro@example.com", form.get("eMail"));
		assertEquals("upgrade_license", form.get("itemId"));
		// The posted order id must equal the one the purchase stored in preferences.
		assertEquals(PreferenceManager.getDefaultSharedPreferences(app).getString("product_lisence_order_id", null),
				form.get("orderId"));
	}

	/** Buying the upgrade, billing not supported (the stand-in's other answer): the dialog shows, Buy stays disabled. */
	@Test
	public void billingUnsupported_showsDialog() throws Exception {
		// Set before open so that the support check at startup gets the unsupported answer.
		market.setBillingUnsupported();
		FormItemPurchase activity = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.billing_not_supported_title), shadowOf(dialog).getTitle().toString());
		// Buy stays disabled because no purchase can proceed.
		assertFalse(((Button) activity.findViewById(R.id.buy_button)).isEnabled());
	}
}
