/*
 * Offers one managed in-app item and shows the items already owned, using BillingService for
 * requests and PurchaseDatabase for local records. PurchaseCallback is registered with
 * PurchaseManager while the activity is started and cleared in onStop, and each onStart also runs
 * DbInitRunnable on a worker thread. loadOwnedItems reads owned ids off the UI thread and posts
 * them back through handler. After a purchase, showRegistrationDialog collects a name and email,
 * and submitRegistration saves them to the default shared preferences before starting
 * RegisterPurchaseRunnable. saveOrderId marks the product version in the same preferences.
 */
package net.weltetia.vivaBaseball;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FormItemPurchase extends Activity 
						implements View.OnClickListener, AdapterView.OnItemSelectedListener 
{

	/**
	 * The spinner lists these entries in order, so a spinner position is used directly as an index
	 * here.
	 */
	private static final ItemOption[] ITEMS = new ItemOption[]
	   {
	       new ItemOption("upgrade_license", ManagedState.MANAGED)
       };

	Handler handler;
	private PurchaseCallback billingObserver;
	BillingService billingService;
	PurchaseDatabase purchaseDb;
    /**
     * Ids of owned items, kept as a set so each id appears only once.
     */
    Set ownedIds = new HashSet();
    Cursor ownedCursor;

	private Spinner itemSpinner;
	private ListView ownedList;
	private SimpleCursorAdapter ownedAdapter;

	ItemSpinnerAdapter itemAdapter;
    Button buyButton;
	private String itemTitle;
    private String payload = null;
	private String itemSku;	
	
	private TextView nameField;
	private TextView emailField;

	
	
	private Dialog buildHelpDialog(int titleResId, int messageResId)
	{
		String helpUrl = getString(R.string.help_url);
		// Placeholders are replaced only when present; for example, a default locale of en_US
		// turns "%lang%" into "en" and "%region%" into "us".
		if (helpUrl.contains("%lang%") || helpUrl.contains("%region%"))
		{
			Locale locale = Locale.getDefault();
			helpUrl = helpUrl.replace("%lang%", locale.getLanguage()
					.toLowerCase());
			helpUrl = helpUrl.replace("%region%", locale.getCountry()
					.toLowerCase());
		}
		Uri helpUri = Uri.parse(helpUrl);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled with Back: OK only dismisses it, and the other button
		// opens the help address.
		builder.setTitle(titleResId)
			.setIcon(android.R.drawable.stat_sys_warning)
			.setMessage(messageResId)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, null)
			.setNegativeButton(R.string.learn_more, 
					new OpenUriDialogListener(this, helpUri));
		return builder.create();
	}
	
	// Restores the purchase transactions unless the local database was already initialized.
	static void restoreDatabaseIfNeeded(FormItemPurchase purchase)
	{
		// getPreferences reads this activity's own preference file, not the default shared
		// preferences that submitRegistration and saveOrderId write.
		if (!purchase.getPreferences(MODE_PRIVATE).getBoolean("db_initialized", false))
		{
			purchase.billingService.restoreTransactions();
		}
	}
	
	// Builds a bold-labelled entry; the result is not used.
	static void logPurchase(String label, String text)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(Html.fromHtml("<b>" + label + "</b>: "));
		builder.append(text);
	}
	
	// Reads the ids of the owned items and hands them to the UI thread.
	static void loadOwnedItems(FormItemPurchase purchase)
	{
		// A null cursor means nothing is posted and the owned set is left as it was.
		Cursor cursor = purchase.purchaseDb.queryOwned();
		if (cursor != null)
		{
			Set ids = new HashSet();
			try
			{
				// A missing "_id" column throws here; the finally block still closes the cursor,
				// but nothing is posted.
				int idColumn = cursor.getColumnIndexOrThrow("_id");
				while (cursor.moveToNext())
				{
					ids.add(cursor.getString(idColumn));
				}
			}
			finally
			{
				cursor.close();
			}
			// A new set is built on every call, so the runnable receives a complete list rather
			// than additions to the old one.
			purchase.handler.post(new PurchaseSetUpdateRunnable(purchase, ids));
		}
	}
	
	protected final void submitRegistration()
	{	
		yourName = "";
		// Each field is read on its own, so a failure on one leaves that value as an empty string
		// without losing the other.
		try {yourName = nameField.getText().toString();}
		catch (Exception e) { e.printStackTrace(); };
		yourEmail = "";
		try {yourEmail = emailField.getText().toString();}
		catch (Exception e) { e.printStackTrace(); };
		
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();

			edit.putString("key_your_name", yourName);
			edit.putString("key_your_email", yourEmail);
			// commit writes synchronously, so the values are stored before the registration thread
			// starts.
			edit.commit();
		}
		catch (Exception e)
		{ e.printStackTrace(); };
		
		
		// The static name and email are set before start, and Thread.start makes those writes
		// visible to the new thread.
		Thread connEx = new Thread(
				new RegisterPurchaseRunnable(this));
		
		connEx.start();	
	}

	
	
	/**
	 * Stores the product flag and the order id in a single commit, so both are written together.
	 */
	public final void saveOrderId(String id)
	{
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();

			edit.putBoolean("key_version_product", true);
			edit.putString("product_lisence_order_id", id);
			edit.commit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		};	
	}
	
	
	/**
	 * Static, so these values stay in place after the dialog closes and can be reached without
	 * this instance.
	 */
	static String yourName;
	static String yourEmail;
	static String registeredItemId;
	static String registeredOrderId;
	
	public final void showRegistrationDialog(String itemId, String orderId)
	{
		// A null or empty item id shows no dialog and leaves the stored values unchanged.
		if ((itemId != null) && (itemId.length() > 0))
		{
			FormItemPurchase.registeredItemId = itemId;
			FormItemPurchase.registeredOrderId = orderId;
			
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_user_regist, null);

	
			this.nameField = (TextView)view.findViewById(R.id.EditTextName);
			this.emailField = (TextView)view.findViewById(R.id.EditTextEmail);
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			
			alertDialog.setTitle(this.getResources().getString(
					R.string.dialog_user_regist));
			
			alertDialog.setView(view);
			
			alertDialog.setNegativeButton("Cancel", new PurchaseDismissListener(this));
			alertDialog.setPositiveButton("OK", new PurchaseConfirmListener(this));
		
			alertDialog.setCancelable(true);
		
			AlertDialog alert = alertDialog.create();
			alert.show();						
		}
	}
	
	/**
     * Called when the user clicks the Buy button; shows an error dialog
     * when the purchase request cannot be sent.
     */
	@Override
	public void onClick(View v) 
    {
        // The view is compared by identity because this activity is the click listener for the Buy
        // button.
        if (v == buyButton) 
        {
        	// A false return means the request could not be sent, so an error dialog is shown
        	// instead.
        	if (!billingService.requestPurchase(itemSku, payload)) 
        	{
	        	showDialog(2);      		
        	}
        }
     }

    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_perchase);

        handler = new Handler();
        billingObserver = new PurchaseCallback(
                this, handler);

        billingService = new BillingService();
        billingService.setContext(this);

        purchaseDb = new PurchaseDatabase(this);

        buyButton = (Button) findViewById(R.id.buy_button);
        buyButton.setEnabled(false);
        buyButton.setOnClickListener(this);
        itemSpinner = (Spinner) findViewById(R.id.item_choices);

        itemAdapter = new ItemSpinnerAdapter(this, ITEMS);
        itemSpinner.setAdapter(itemAdapter);
        itemSpinner.setOnItemSelectedListener(this);

		// startManagingCursor ties this cursor's lifecycle to the activity's.
		ownedCursor = purchaseDb.queryOwned();
		startManagingCursor(ownedCursor);
		String[] from = new String[] {
				"_id",
				"quantity"
		};
		int[] to = new int[] { R.id.item_name, R.id.item_quantity };
		// Maps the "_id" column to the name view and "quantity" to the quantity view; the adapter
		// needs the "_id" column to be present.
		ownedAdapter = new SimpleCursorAdapter(this,
				R.layout.item_row, ownedCursor, from, to);
		ownedList = (ListView) findViewById(R.id.owned_items);
		ownedList.setAdapter(ownedAdapter);

        PurchaseManager.setObserver(billingObserver);
        
        // Check if billing is supported.
        if (!billingService.checkBillingSupported())
        {
            // Dialogs shown by id are built once through onCreateDialog below.
            showDialog(1);
        }

    }
	
	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 1:
            dialog = buildHelpDialog(
                R.string.cannot_connect_title,
                R.string.cannot_connect_message);
            break;
        case 2:
            dialog = buildHelpDialog(
                R.string.billing_not_supported_title,
                R.string.billing_not_supported_message);
            break;
        
        // An unknown id returns no dialog.
        default:
            dialog = null;
            break;
        }
        return dialog;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registered again on every start because onStop clears it.
        PurchaseManager.setObserver(billingObserver);
        new Thread(new DbInitRunnable(
        		this)).start();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Cleared here so billing callbacks are not delivered while the activity is stopped.
        PurchaseManager.clearObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database and the billing service are released only when the activity is destroyed,
        // not when it is stopped.
        purchaseDb.close();
        billingService.unbind();
    }


    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) 
    {
        // Position indexes ITEMS, so the spinner adapter must keep the same order as that array.
        itemTitle = getString(ITEMS[position].labelResId);
        itemSku = ITEMS[position].name;
    }

    /**
     * With nothing selected, the previously chosen title and SKU are left in place.
     */
    @Override
    public void onNothingSelected(AdapterView arg0) 
    {
    }


}
