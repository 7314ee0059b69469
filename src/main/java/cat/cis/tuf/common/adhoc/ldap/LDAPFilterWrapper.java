package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Filter;

/**
 * <p/> Title: LDAPFilterWrapper </p>
 * <p/> Description: Wraps a base filter object (plain old filter)
 * inside a LDAP filter object.  This class is used to
 * make it possible to cast a plain filter as an LDAP
 * filter..</p>
 *
 */

public class LDAPFilterWrapper implements LDAPFilter {

    /**
     * Filter object to wrap.</p>
     */

    private Filter delegate;

    /**
     * Constructor.  Simply assigns var to
     * filter object.</p>
     * @param newFilter Filter object to wrap.
     */

    public LDAPFilterWrapper(Filter newFilter) {
        // The delegate is stored as given. If it is null, every method below throws
        // NullPointerException.
        delegate = newFilter;
    } // end constructor

    public boolean equals(Object obj) {
        // Equality and hash code both come from the wrapped filter, so they stay consistent with
        // each other.
        return delegate.equals(obj);
    }
    /**
     * Method returns the descriptive string value of the filter.</p>
     *
     * @return java.lang.String The descriptive string value of the filter.
     */

    public java.lang.String getDescriptiveString() {

        return delegate.getDescriptiveString();

    } // end getDescriptiveString method

    /**
     * Method returns the query string value of the filter.</p>
     *
     * @return java.lang.String Query string value of the filter.
     */

    public java.lang.String getQueryString() {
        return delegate.getQueryString();
    } // end getQueryString method

     /**
      * Method returns the query string value of the filter.
      * @param basePath String
      * @return java.lang.String Query string value of the filter.
      */

    public java.lang.String getQueryString(java.lang.String basePath) {
        // basePath is not passed on. A plain Filter has no basePath form, so the wrapped filter's
        // plain query string is returned.
        return delegate.getQueryString();
    } // end getQueryString method with basePath argument

    public int hashCode() {
        // This matches equals, which also goes to the delegate.
        return delegate.hashCode();
    }

    /**
     * Method returns a string representation of the object
     * @return java.lang.String The string representation of the object.
     */

    public java.lang.String toString() {

        return delegate.toString();

    } // end toString method

} // end LDAPFilterWrapper class
