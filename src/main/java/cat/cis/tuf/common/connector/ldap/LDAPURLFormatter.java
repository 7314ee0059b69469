package cat.cis.tuf.common.connector.ldap;

/**
 * Interface for defining an LDAP URL formatter.
 */
public interface LDAPURLFormatter {

	/**
	 * Formats a URL for location of the LDAP server.
	 * 
	 * @param	ssl
	 * @param	host
	 * @param	port
	 * @return 	String
	 */
	public String format(boolean ssl, String host, int port);

}
