/*
 * Copies the app's scorebook database into a folder named after the package on external storage,
 * packs that copy into a password-protected zip, then deletes the copy. onPreExecute shows a
 * cancelable spinner on the UI thread. doInBackground runs the copy and zip off that thread.
 * onPostExecute dismisses the spinner and passes the boolean outcome to the context, which must be
 * a MainMenu. The first execute argument supplies the zip file's base name.
 */
package net.weltetia.vivaBaseball;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.hishidama.zip.ZipEntry;
import jp.hishidama.zip.ZipOutputStream;

public final class BackupTask extends AsyncTask {
	Context context;
	ProgressDialog progressDialog;

	static final String zipPassword = "BACKUP_ZIP_PASSWORD";

	public BackupTask(Context context) {
		this.context = context;
	}

	/**
	 * Returns true only when every step finishes; any exception along the way is caught and yields
	 * false. vars[0] must be present because it forms the zip file name.
	 */
	private Boolean backupToSdCard(String... vars) {
		try {
			// バックアップ保存先をSDカードにする。
			String path = Environment.getExternalStorageDirectory().getPath();
			// 保存先フォルダはパッケージ名。
			path += "/" + context.getPackageName();
			// フォルダがない場合は作成する。
			File f = new File(path);
			// mkdirs is tried only when the folder is missing, so an existing folder is not an
			// error.
			if (!f.exists() && !f.mkdirs()) {
				throw new IOException("FAILED_TO_CREATE_PATH_ON_SD");
			}

			String dbPresentPath = this.context.getDatabasePath("scorebook").getPath();
			String dbBackupPath = path + "/BbPad.dat";

			// The timestamp suffix gives names like "name." followed by fourteen digits, so
			// backups taken at different seconds do not overwrite each other.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			// zipファイルの出力先ファイル名は、指定された名前と現在日時。
			String zipFilePath = path + "/" + vars[0] + "." + format.format(new Date());

			// データベースファイルを dbBackupPath にコピーする。
			FileChannel inData = new FileInputStream(dbPresentPath).getChannel();
			FileChannel outData = new FileOutputStream(dbBackupPath).getChannel();
			// Requests the whole database file, from offset 0 to its size, in one channel transfer
			// to the backup copy.
			inData.transferTo(0, inData.size(), outData);
			inData.close();
			outData.close();

			// 1K の入力バッファー
			byte[] buf = new byte[1024];
			int read = 0;
			InputStream gzin = new FileInputStream(dbBackupPath);
			// Entry names and the password are both encoded as MS932.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFilePath), "MS932");
			// パスワード付きで圧縮する。
			zos.setPassword(zipPassword.getBytes("MS932") );

			// zip内のファイル名
			ZipEntry entry = new ZipEntry("BbPad.dat");
			zos.putNextEntry(entry);
			// Streams the copy into the single zip entry in chunks of up to 1024 bytes until read
			// returns -1.
			while ((read = gzin.read(buf)) != -1) {
				zos.write(buf, 0, read);
			}
			gzin.close();
			zos.close();
			// コピーしたDBファイルの削除。
			f = new File(dbBackupPath);
			if (f.exists()) f.delete();
			return true;
		} catch (Exception e) {
			Log.getStackTraceString(e);
		}
		return false;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The Boolean result travels to onPostExecute, which reports it to the activity.
		Boolean isBackuped = this.backupToSdCard((String[])params);
		return isBackuped;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Boolean)result);
		// The dialog created in onPreExecute is dismissed before reporting; the context is cast to
		// MainMenu, so the task must be started from that activity.
		progressDialog.dismiss();
		((MainMenu)this.context).showBackupResult((Boolean)result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Data Backup...");
		// ダイアログをキャンセルしたときの処理
		progressDialog.setOnCancelListener(new BackupCancelListener(this));
		progressDialog.show();
	}
}
