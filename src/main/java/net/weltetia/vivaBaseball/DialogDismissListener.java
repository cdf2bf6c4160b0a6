/*
 * Dialog button listener that closes whichever dialog was clicked and ignores which button; one
 * instance can serve several dialogs.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

/**
 * DialogDismissListener.
 * <p/>
 * クリック時にダイアログをDismissして閉じるリスナー
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * {@inheritDoc}.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
