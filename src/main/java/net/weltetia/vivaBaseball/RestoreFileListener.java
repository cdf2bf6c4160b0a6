/*
 * Receives the file picked for a restore and hands it to MainMenu.restoreFrom.
 */
package net.weltetia.vivaBaseball;

import java.io.File;

final class RestoreFileListener implements FileChosenListener {
	
	final MainMenu menu;
	
	RestoreFileListener(MainMenu menu){
		this.menu = menu;
	}

	public void onFileChosen(File file) {
		// A null file is ignored, so a restore starts only for a chosen file.
		if (file != null){
			menu.restoreFrom(file);
		}
	}
}
