package cat.cis.tuf.common.logging;

/**
 * Keeps no request id: each event carries the id it was created with.
 */
public class DefaultRequestIdProvider implements RequestIdProvider {

	public int getRequestId(int currentRequestId) {
		return currentRequestId;
	}

	public void setRequestId(int newRequestId) {
	}

	public void clearRequestId() {
	}
}
