/*
 * Later button of MainMenu's rating dialog. It only closes the dialog and leaves the rating state
 * as it was.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class RateLaterListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	RateLaterListener(MainMenu menu){
		this.menu = menu;
	}

	public void onClick(View v) {
		// Dismisses through the view's context rather than menu, and that context must be a
		// MainMenu.
		MainMenu parent = (MainMenu) v.getContext();
		parent.dialog.dismiss();
	}
}
