package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Filter;

/**
 * <p/> Title: LDAPFilter </p>
 * <p/> Description: Extends the Filter interface. Designed
 * to be optimized around LDAP adhoc searches and as such
 * wraps the LDAP query data in a format supported by
 * lightweight LDAP implementations such as
 * OpenLDAP and SunOne.</p>
 *
 */

public interface LDAPFilter extends Filter {
    /**
     * Method returns the query format of the LDAP
     * filter.</p>
     * @return String query string value LDAP format
     */

    String getQueryString(String basePath);

} //end LDAPFilter interface
