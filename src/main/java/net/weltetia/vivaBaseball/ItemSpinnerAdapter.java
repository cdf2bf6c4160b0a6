/*
 * Spinner adapter for purchasable items. It adds one label per ItemOption in the same order, so a
 * position indexes both the adapter and options. It disables managed items whose name is in the
 * purchased set.
 */
package net.weltetia.vivaBaseball;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashSet;
import java.util.Set;

final class ItemSpinnerAdapter extends ArrayAdapter {
	private ItemOption[] options;
	private Set purchasedIds = new HashSet();

	public ItemSpinnerAdapter(Context context, ItemOption[] options) {
		super(context, android.R.layout.simple_spinner_item);
		this.options = options;
		for (ItemOption currentItem : options) {
			this.add(context.getString(currentItem.labelResId));
		}
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * Keeps the given set itself rather than a copy, then redraws so the enabled states follow it.
	 */
	public final void setPurchasedIds(Set ids) {
		this.purchasedIds = ids;
		this.notifyDataSetChanged();
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final View getDropDownView(int pos, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(pos, convertView, parent);
		// Greys out the drop-down row whenever isEnabled refuses its position.
		view.setEnabled(this.isEnabled(pos));
		return view;
	}

	// managed items that are already purchased cannot be chosen again
	@Override
	public final boolean isEnabled(int pos) {
		// An UNMANAGED option is always enabled. A MANAGED option is disabled only once its name
		// is in purchasedIds.
		ItemOption currentOption = this.options[pos];
		return currentOption.state != ManagedState.MANAGED ||
			!this.purchasedIds.contains(currentOption.name);
	}
}
