/*
 * Item-click handler for FormChangePosition's out list that works through outAdapter and
 * onKeyAction.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;

final class OutPlayerClickListener implements AdapterView.OnItemClickListener {
	final FormChangePosition owner;

	OutPlayerClickListener(FormChangePosition owner) {
		this.owner = owner;
	}

	/**
	 * Highlights the tapped row in the out list, then passes code 15 to the owner.
	 */
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		this.owner.outList.getItemAtPosition(pos);
		// Set before onKeyAction(15), so the adapter already holds the new position when the owner
		// acts.
		this.owner.outAdapter.setSelectedPosition(pos);
		this.owner.onKeyAction(15);
	}
}
