/*
 * Keeps each thread's request id in an inheritable thread local, so new threads start with their
 * creator's value.
 */
package cat.cis.tuf.common.logging;

public class ThreadLocalRequestIdProvider implements RequestIdProvider {
	private static InheritableThreadLocal Local = new InheritableThreadLocal();

	public int getRequestId(int currentRequestId) {
		Object o = Local.get();
		// Unset or cleared gives 0; the argument is ignored.
		return (o == null) ? 0 : ((Integer) o).intValue();
	}

	public void setRequestId(int newRequestId) {
		Local.set(new Integer(newRequestId));
	}

	public void clearRequestId() {
		Local.set(null);
	}
}
