/*
 * Click handler that forwards a view tap to the MenuGameEdit it was built with.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class BaseDataButtonListener implements View.OnClickListener {
	
	final MenuGameEdit edit;
	
	BaseDataButtonListener(MenuGameEdit edit) {
		this.edit = edit;
	}

	/**
	 * Any click opens base data editing.
	 */
	public void onClick(View v) {
		edit.openBaseDataEdit();
	}
}
