/*
 * Never button of MainMenu's rating dialog. It records through markRatingChecked that the rating
 * was handled and then closes the dialog.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class RateNeverListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	RateNeverListener(MainMenu menu) {
		this.menu = menu;
	}

	/**
	 * Marks the rating as checked, then dismisses. The view's context must be a MainMenu.
	 */
	public void onClick(View v) {
		menu.markRatingChecked();
		MainMenu parent = (MainMenu) v.getContext();
		parent.dialog.dismiss();
	}
}
