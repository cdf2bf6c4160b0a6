/*
 * Dialog button handler that opens the Uri given at construction with an ACTION_VIEW intent
 * started from the owner. Which button was pressed is ignored.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUriDialogListener implements DialogInterface.OnClickListener {
	final FormItemPurchase owner;
	private final Uri uri;

	OpenUriDialogListener(FormItemPurchase owner, Uri uri) {
		this.owner = owner;
		this.uri = uri;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		Intent uriIntent = new Intent(Intent.ACTION_VIEW, this.uri);
		this.owner.startActivity(uriIntent);
	}
}
