package net.weltetia.vivaBaseball;

import android.view.View;

final class MenuGameEditEClickListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	MenuGameEditEClickListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click opens base data editing.
	 */
	public void onClick(View v) {
		edit.openBaseDataEdit();
	}
}
