package cat.cis.tuf.common.connector.ldap;

/**
 * <p/>Title: </p>
 * <p/>Description: </p>
 * The <code>DefaultLDAPURLFormatter</code> returns a URL String of the form:
 * <blockquote>
 * <pre><code>ldap://[host]:[port]</code></pre>
 * </blockquote>
 * 
 * <br><b>Example:</b><br>
 * <pre><code>
 *     DefaultLDAPURLFormatter formatter = new DefaultLDAPURLFormatter();
 *     String url = formatter.format(false, "dir1.example", 389);
 *     // URL is set to "ldap://dir1.example:389"
 * </code></pre>
 *
 * @see cat.cis.tuf.common.connector.ldap.LDAPConnector
 * @see cat.cis.tuf.common.connector.ldap.LDAPConnectorFactory
 * @see cat.cis.tuf.common.connector.ldap.LDAPURLFormatter
 */

public class DefaultLDAPURLFormatter implements LDAPURLFormatter
{

	/**
	 * Constructs an <code>DefaultLDAPURLFormatter</code> instance.
	 */
    public DefaultLDAPURLFormatter() {}

	/**
	 * Formats the URL.
     * <br>
	 * @return The formatted URL.
	 */
	public String format(boolean isSecure, String host, int port)
	{
		// create the url identifying ldap and the hostname
		StringBuffer url = new StringBuffer();

        url.append( "ldap://" );
        url.append( host );
        url.append( ":" );
        url.append( port );

        return url.toString();

	} //end format method
} // end DefaultLDAPURLFormatter
