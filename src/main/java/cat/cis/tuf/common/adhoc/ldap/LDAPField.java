package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Field;

/**
 * <p/> Title: LDAPField </p>
 * <p/> Description:
 * Extends the Field interface.
 * SimpleLDAPFilter and LDAPListFilter take fields of this type
 * </p>
 * @see SimpleLDAPFilter
 * @see LDAPListFilter
 * @see LDAPFilter
 */

public interface LDAPField extends Field {

    /**
     * SimpleLDAPFilter passes its own basePath argument in as fieldPrefix.
     */
    String getQueryString(String fieldPrefix);

} // end LDAPField interface
