/*
 * Handles a tap in the owner's bench list by marking that row as selected in the owner's bench
 * adapter, then handing the owner code 12 through onKeyAction, so the owner sees the new
 * selection.
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;

final class BenchItemClickListener implements AdapterView.OnItemClickListener {
	final FormChangePosition owner;

	BenchItemClickListener(FormChangePosition owner) {
		this.owner = owner;
	}

	/**
	 * Highlights the tapped bench row, then passes code 12 to the owner.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View item, int pos, long id) {
		this.owner.benchList.getItemAtPosition(pos);
		this.owner.benchAdapter.setSelectedPosition(pos);
		this.owner.onKeyAction(12);
	}
}
