package cat.cis.tuf.common.connector.ldap.v2;

/**
 * Interface Server decorates a server getter.
 */
public interface Server {
    /**
     * LDAPPoolV2 matches idle connections to servers by exact equality of this name.
     */
    String getName();
}
