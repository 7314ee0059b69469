/*
 * Keeps the inherited retry, timeout and delay settings but turns off retries.
 */
package cat.cis.tuf.common.connector.ldap.v2;

public class SearchLDAPInterruptibleMethodCnfg extends
		LDAPInterruptibleMethodCnfg {
	public SearchLDAPInterruptibleMethodCnfg(int newRetries, long newTimeout,
			long newRetryDelay) {
		super(newRetries, newTimeout, newRetryDelay);
	}

	/**
	 * No throwable is considered retryable.
	 */
	public boolean isThrowableRetryable(Object proxiedObject, Object[] params,
			Throwable throwable) {
		// Returning false means every exception fails at once, whatever retry count was passed in.
		return false;
	}

}
