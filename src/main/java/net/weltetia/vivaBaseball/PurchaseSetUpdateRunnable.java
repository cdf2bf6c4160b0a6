/*
 * Merges the given ids into the owner's owned set, then passes that set to the spinner adapter so
 * purchased managed items become disabled.
 */
package net.weltetia.vivaBaseball;

import java.util.Set;

final class PurchaseSetUpdateRunnable implements Runnable {
	final FormItemPurchase owner;
	private final Set ids;

	PurchaseSetUpdateRunnable(FormItemPurchase owner, Set ids) {
		this.owner = owner;
		this.ids = ids;
	}

	@Override
	public final void run() {
		this.owner.ownedIds.addAll(this.ids);
		this.owner.itemAdapter.setPurchasedIds(this.owner.ownedIds);
	}
}
