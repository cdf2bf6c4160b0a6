/*
 * Gives the file chooser the root path of external storage, through static methods of a class that
 * is never instantiated.
 */
package net.weltetia.vivaBaseball;

import android.os.Environment;

/**
 * Storage paths for the file chooser.
 */
public final class StorageUtils {

	private StorageUtils() {
	}

	/** The root of external storage. */
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
