/*
 * Runnable that, when run, loads the owner's owned items through FormItemPurchase.loadOwnedItems.
 */
package net.weltetia.vivaBaseball;

final class DbInitRunnable implements Runnable {
	final FormItemPurchase owner;

	DbInitRunnable(FormItemPurchase owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		FormItemPurchase.loadOwnedItems(this.owner);
	}
}
