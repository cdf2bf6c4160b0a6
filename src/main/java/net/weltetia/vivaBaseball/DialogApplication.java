/*
 * Static helpers that build dialogs, mostly with AlertDialog.Builder, show them at once and return
 * them so callers can dismiss or adjust them. Helpers that take a listener attach it to every
 * button, so the listener tells buttons apart by the which value it is given; helpers with no
 * listener close the dialog through DialogDismissListener. showAlert with a listener, showConfirm
 * and showNotice are thin wrappers over showAlertDialog or showConfirmDialog.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Builds and shows the app's dialogs. Yes and OK are the positive button (BUTTON_POSITIVE, -1)
 * that the listeners test.
 */
final class DialogApplication {

	private DialogApplication() {
	}

	/**
	 * Shows the input dialog. The listener gets the dialog and handles both buttons.
	 */
	static Dialog showInputDialog(Context context, String title, String message,
			DialogClickListener listener) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_input);
		dialog.setTitle(title);
		((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);
		// The listener gets the dialog before the buttons are wired, so it already holds the
		// dialog when the first click reaches it.
		listener.setDialog(dialog);
		// Both buttons share one listener, which must tell them apart by the clicked view.
		dialog.findViewById(R.id.btn_ok).setOnClickListener(listener);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows a message from resources with an OK button that closes it.
	 */
	static AlertDialog showMessageDialog(Context context, int titleId, int messageId) {
		// Title and message are resource ids here, unlike the String overloads.
		return new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(messageId)
				.setPositiveButton(android.R.string.ok, new DialogDismissListener())
				.show();
	}

	/**
	 * Shows a message with an OK button that goes to the listener.
	 */
	static AlertDialog showMessageDialog(Context context, String message,
			DialogInterface.OnClickListener listener) {
		// No title; the dialog stays cancelable, so it can also close without the listener being
		// called.
		return new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}

	/**
	 * Shows an alert with a title only and an OK button that goes to the listener.
	 */
	static AlertDialog showAlertDialog(Context context, String title,
			DialogInterface.OnClickListener listener) {
		return new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}

	/**
	 * Shows an alert with an OK button that goes to the listener. It cannot be cancelled.
	 */
	static AlertDialog showAlertDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		// With back press and outside taps disabled, the OK button is the only way to close it, so
		// the listener always runs.
		return new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}

	/**
	 * Asks yes or no; both buttons go to the listener.
	 */
	static AlertDialog showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		// The labels come from R.string.label_yes and R.string.label_no.
		return showConfirmDialog(context, title, message, context.getString(R.string.label_yes),
				context.getString(R.string.label_no), listener);
	}

	/**
	 * Asks a question with the given button labels; both buttons go to the listener.
	 */
	static AlertDialog showConfirmDialog(Context context, String title, String message,
			String yes, String no, DialogInterface.OnClickListener listener) {
		// Yes arrives as BUTTON_POSITIVE (-1) and No as BUTTON_NEGATIVE (-2); a cancel closes the
		// dialog without calling the listener.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(yes, listener)
				.setNegativeButton(no, listener)
				.show();
	}

	/**
	 * Shows an alert titled from resources with an OK button that closes it.
	 */
	static AlertDialog showAlert(Context context, int titleId, String message) {
		// The message is plain text, while the title is a resource id.
		return new AlertDialog.Builder(context)
				.setTitle(titleId)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogDismissListener())
				.show();
	}

	/**
	 * Shows an alert with an OK button that goes to the listener. It cannot be cancelled.
	 */
	static AlertDialog showAlert(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return showAlertDialog(context, title, message, listener);
	}

	/**
	 * Asks yes or no and cannot be cancelled; both buttons go to the listener.
	 */
	static AlertDialog showNotice(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		AlertDialog dialog = showConfirmDialog(context, title, message, listener);
		// Turned off after showConfirmDialog has shown the dialog, which still applies to it from
		// then on.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Asks yes or no; both buttons go to the listener.
	 */
	static AlertDialog showConfirm(Context context, String title, String message,
			DialogInterface.OnClickListener listener) {
		return showConfirmDialog(context, title, message, listener);
	}

	/**
	 * Tells that the free version shows the first game's stats; OK goes to the listener.
	 */
	static AlertDialog showStatsDialog(Context context, DialogInterface.OnClickListener listener) {
		// No title; the text comes from R.string.dialog_stats_free_version.
		return new AlertDialog.Builder(context)
				.setMessage(R.string.dialog_stats_free_version)
				.setPositiveButton(android.R.string.ok, listener)
				.show();
	}

	/**
	 * Asks whether to delete a player; both buttons go to the listener.
	 */
	static AlertDialog showDeleteConfirmDialog(Context context,
			DialogInterface.OnClickListener listener) {
		// Title and message come from R.string.title_delete_alert and
		// R.string.mess_delete_player_alert.
		return showConfirmDialog(context, context.getString(R.string.title_delete_alert),
				context.getString(R.string.mess_delete_player_alert), listener);
	}
}
