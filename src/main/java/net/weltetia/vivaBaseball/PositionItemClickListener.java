/*
 * Handles taps on FormChangePosition's position list by selecting the tapped row in
 * positionAdapter and running onKeyAction(10).
 */
package net.weltetia.vivaBaseball;

import android.view.View;
import android.widget.AdapterView;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final FormChangePosition owner;

	PositionItemClickListener(FormChangePosition owner) {
		this.owner = owner;
	}

	/**
	 * Only rows whose position holds a saved player, one with an id, react; empty or unsaved rows
	 * ignore the tap.
	 */
	@Override
	public final void onItemClick(AdapterView<?> adapter, View item, int pos, long id) {
		// pos indexes owner.positions directly, so that array must match the list rows one to one.
		if (this.owner.positions[pos] != null && this.owner.positions[pos].getId() != null) {
			this.owner.positionAdapter.setSelectedPosition(pos);
			this.owner.onKeyAction(10);
		}
	}
}
