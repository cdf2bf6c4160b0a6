/*
 * Cancels the backup task without interrupting its running worker thread whenever the user cancels
 * the progress dialog.
 */
package net.weltetia.vivaBaseball;

import android.content.DialogInterface;

final class BackupCancelListener implements DialogInterface.OnCancelListener {

	final BackupTask task;

	/** コンストラクタ */
	BackupCancelListener(BackupTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.cancel(false);
	}
}
