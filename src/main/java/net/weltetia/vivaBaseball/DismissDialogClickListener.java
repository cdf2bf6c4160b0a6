package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * The Class DismissDialogClickListener.
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * {@inheritDoc}.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Any button closes the dialog; the which value is not read.
        dialog.dismiss();
    }
}
