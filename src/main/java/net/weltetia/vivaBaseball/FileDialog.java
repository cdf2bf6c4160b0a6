/*
 * Plain AlertDialog that also keeps a reference to the FileChooser that builds and shows it.
 */
package net.weltetia.vivaBaseball;

import android.app.AlertDialog;
import android.content.Context;

public final class FileDialog extends AlertDialog {

	final FileChooser owner;

	protected FileDialog(FileChooser chooser, Context context) {
		super(context);
		owner = chooser;
	}
}
