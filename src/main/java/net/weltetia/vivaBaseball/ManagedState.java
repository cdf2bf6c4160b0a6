/*
 * Marks whether an item is MANAGED. ItemSpinnerAdapter disables a MANAGED item once it has been
 * purchased.
 */
package net.weltetia.vivaBaseball;

enum ManagedState {
	MANAGED, UNMANAGED;
}
