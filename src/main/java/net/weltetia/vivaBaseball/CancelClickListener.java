/*
 * Handles the file dialog's Cancel button; the empty body leaves closing to AlertDialog, which
 * dismisses itself after a button click.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    
	final FileChooser picker;
    
    CancelClickListener(FileChooser filechooser) {
		picker = filechooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
