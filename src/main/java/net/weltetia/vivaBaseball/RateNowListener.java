/*
 * Rate-now button of MainMenu's rating dialog. It opens the market page, records the rating as
 * handled, then closes the dialog.
 */
package net.weltetia.vivaBaseball;

import android.view.View;

final class RateNowListener implements View.OnClickListener {
	
	final MainMenu menu;
	
	RateNowListener(MainMenu menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		// Order is: open market page, mark rating checked, dismiss. The view's context must be a
		// MainMenu.
		menu.openMarketPage();
		menu.markRatingChecked();
		MainMenu parent = (MainMenu) v.getContext();
		parent.dialog.dismiss();
	}
}
