/*
 * Runs the restore off the main thread. onPreExecute shows a spinner, doInBackground restores from
 * the zip File passed to execute, and onPostExecute dismisses the spinner and reports the result
 * to the context, which must be a MainMenu. The restore first extracts the database entry into a
 * temporary file in the app's folder on external storage, then copies that file byte for byte over
 * the scorebook database.
 */
package net.weltetia.vivaBaseball;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

/**
 * Restores the scorebook database from a backup zip that BackupTask wrote, with a spinner dialog
 * shown while it runs.
 */
public final class DataRecoveryTask extends AsyncTask {
	Context context;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
	 */
	ProgressDialog progressDialog;

	public DataRecoveryTask(Context context) {
		this.context = context;
	}

	/**
	 * Unpacks BbPad.dat from the zip with BackupTask's password into the backup folder, copies it
	 * over the database and deletes it. Returns true only if every step completes.
	 */
	private Boolean restoreFromSdCard(File zipFile) {
		try {
			String path = StorageUtils.getExternalStoragePath() + "/" + context.getPackageName();
			File dbBackup = new File(path, "BbPad.dat");

			// The password and the MS932 file-name charset must match how the backup was written,
			// or the entries cannot be read.
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile),
					BackupTask.zipPassword.toCharArray(), Charset.forName("MS932"));
			try {
				LocalFileHeader entry;
				// The loop condition does all the work, reading entries until BbPad.dat or the end
				// of the zip.
				while ((entry = zis.getNextEntry()) != null && !entry.getFileName().equals("BbPad.dat")) {
				}
				// A zip without that entry ends the restore with false through the catch below,
				// before the database file is opened.
				if (entry == null) {
					throw new IOException("NO_DATABASE_IN_BACKUP");
				}
				OutputStream out = new FileOutputStream(dbBackup);
				byte[] buf = new byte[1024];
				int read;
				// Reading stops at the end of the current entry, so only that entry's bytes are
				// written.
				while ((read = zis.read(buf)) != -1) {
					out.write(buf, 0, read);
				}
				out.close();
			} finally {
				zis.close();
			}

			FileChannel inData = new FileInputStream(dbBackup).getChannel();
			// Opening the database file for output truncates it before the copy starts.
			FileChannel outData = new FileOutputStream(context.getDatabasePath("scorebook")).getChannel();
			inData.transferTo(0, inData.size(), outData);
			inData.close();
			outData.close();
			dbBackup.delete();
			return true;
		} catch (Exception e) {
			Log.e("vivaBaseball", Log.getStackTraceString(e));
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// params[0] must be the backup File; this runs on a worker thread.
		return restoreFromSdCard((File) params[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Runs on the main thread; the cast below means only a MainMenu can start this task.
		progressDialog.dismiss();
		((MainMenu) context).showRecoveryResult((Boolean) result);
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Data Recovery...");
		progressDialog.show();
	}
}
