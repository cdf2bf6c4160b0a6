/*
 * Turns the market's integer response codes into names by ordinal. valueOf(int) accepts any int,
 * so 4 gives RESULT_ITEM_UNAVAILABLE and 9 gives RESULT_ERROR.
 */
package net.weltetia.vivaBaseball;

/**
 * The market's response codes. The ordinal of each is its code on the wire, so the order matters.
 */
public enum ResponseCode {
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR;

	/** An unknown code counts as RESULT_ERROR. */
	public static ResponseCode valueOf(int index) {
		ResponseCode[] values = values();
		if (index < 0 || index >= values.length) {
			return RESULT_ERROR;
		}
		return values[index];
	}
}
