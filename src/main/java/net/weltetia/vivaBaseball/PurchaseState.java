/*
 * Order states stored by ordinal in PurchaseDatabase's history. valueOf(int) maps 0, 1 and 2 to
 * them, and an out-of-range code such as 7 to CANCELED.
 */
package net.weltetia.vivaBaseball;

/**
 * The state of an order as the market reports it; the ordinal is the code on the wire.
 */
public enum PurchaseState {
	PURCHASED,
	CANCELED,
	REFUNDED;

	/** An unknown code counts as CANCELED. */
	public static PurchaseState valueOf(int index) {
		PurchaseState[] values = values();
		if (index < 0 || index >= values.length) {
			return CANCELED;
		}
		return values[index];
	}
}
