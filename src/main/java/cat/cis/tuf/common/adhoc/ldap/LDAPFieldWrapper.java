package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Field;

/**
 * Wrapper for <code>cat.cis.tuf.common.adhoc.Field</code> implements the 
 * interface <code>cat.cis.tuf.common.adhoc.ldap.LDAPField</code> interface.
 */
public class LDAPFieldWrapper implements LDAPField {
	
	/**
	 * Every method forwards to this field, so a null field makes each call throw
	 * NullPointerException.
	 */
	private Field delegate;
	
	/**
	 * Wraps a <code>cat.cis.tuf.common.adhoc.Field</code> so it implements 
	 * the <code>cat.cis.tuf.common.adhoc.ldap.LDAPField</code> interface.
	 * 
	 * @param field the object to wrap
	 */
	public LDAPFieldWrapper(Field field) {
		delegate = field;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		return delegate.equals(obj);
	}

	/**
	 * @see cat.cis.tuf.common.adhoc.Field#getDescriptiveString()
	 */
	public String getDescriptiveString() {
		return delegate.getDescriptiveString();
	}

	public String getQueryString() {
		return delegate.getQueryString();
	}
	
	public String getQueryString(String pool) {
		return delegate.getQueryString();
	}
	
	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// This matches equals, which also forwards, so equal objects keep equal hash codes.
		return delegate.hashCode();
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return delegate.toString();
	}

}
