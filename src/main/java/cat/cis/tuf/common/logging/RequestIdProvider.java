/*
 * Contract for storing, reading and clearing a current request identifier.
 */
package cat.cis.tuf.common.logging;

public interface RequestIdProvider {
	public int getRequestId(int currentRequestId);
	public void setRequestId(int newRequestId);
	public void clearRequestId();
}
