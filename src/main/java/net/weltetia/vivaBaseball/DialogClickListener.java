/*
 * Click listener base carrying a Dialog for subclasses; the protected field stays null until
 * setDialog is called.
 */
package net.weltetia.vivaBaseball;

import android.app.Dialog;
import android.view.View;

/**
 * DialogClickListener.
 *
 * @see View.OnClickListener
 */
public abstract class DialogClickListener implements View.OnClickListener {

    protected Dialog dialog;

    public final void setDialog(final Dialog dialog) {
        this.dialog = dialog;
    }
}
