package net.weltetia.vivaBaseball;

/**
 * Billing constants shared by the requests.
 */
final class Consts {
	/** The request id of a request the market did not take, or that has no id. */
	static final long BILLING_RESPONSE_INVALID_REQUEST_ID = -1L;
}
