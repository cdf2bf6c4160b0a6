/*
 * One spinner entry: an item name, a label resource that the constructor always sets to
 * R.string.upgrade, and a managed state.
 */
package net.weltetia.vivaBaseball;

final class ItemOption {
	public String name;
	public int labelResId;
	public ManagedState state;

	public ItemOption(String name, ManagedState state) {
		this.name = name;
		this.labelResId = R.string.upgrade;
		this.state = state;
	}
}
