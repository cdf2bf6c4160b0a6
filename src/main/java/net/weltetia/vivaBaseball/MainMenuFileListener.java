package net.weltetia.vivaBaseball;

import java.io.File;

final class MainMenuFileListener implements FileChosenListener {
	
	final MainMenu menu;
	
	MainMenuFileListener(MainMenu menu){
		this.menu = menu;
	}

	public void onFileChosen(File file) {
		// A null file is ignored, so a backup starts only for a chosen file.
		if (file != null){
			menu.startBackup(file);
		}
	}
}
