/*
 * Holds one shared RequestIdProvider behind a singleton and forwards every get, set and clear call
 * to it; registering a provider swaps it for all later calls.
 */
package cat.cis.tuf.common.logging;

public class RequestIdFactory {
	/**
	 * Starts as DefaultRequestIdProvider until registerRequestIdProvider replaces it.
	 */
	private RequestIdProvider provider = new DefaultRequestIdProvider();
	private static final RequestIdFactory INSTANCE = new RequestIdFactory();

	private RequestIdFactory() {
	}

	public static RequestIdFactory getInstance() {
		return INSTANCE;
	}

	public int getRequestId(int currentRequestId) {
		return provider.getRequestId(currentRequestId);
	}

	public void setRequestId(int newRequestId) {
		provider.setRequestId(newRequestId);
	}

	public synchronized void registerRequestIdProvider(RequestIdProvider newProvider) {
		provider = newProvider;
	}

	public void clearRequestId() {
		provider.clearRequestId();
	}
}
