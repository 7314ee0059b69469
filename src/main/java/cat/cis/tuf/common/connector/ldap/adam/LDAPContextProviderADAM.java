package cat.cis.tuf.common.connector.ldap.adam;

import cat.cis.tuf.common.connector.ldap.LDAPSearchScope;
import cat.cis.tuf.common.connector.ldap.v2.LDAPContextProviderV2;
import cat.cis.tuf.common.connector.ldap.v2.ServerCache;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Extends the {@link LDAPContextProviderV2} instance so that a specific
 * implementation is provided to retrieve the server name from an ADAM server.
 * <p>
 * Instead of the search used by {@link LDAPContextProviderV2}, the 
 * dnsHostName attribute associated with a base (object) search on the
 * root entry is used, i.e. the name of the ADAM server itself.
 * 
 * @see LDAPContextProviderV2
 * @see LDAPPoolADAM
 */

public class LDAPContextProviderADAM 
	extends LDAPContextProviderV2
{
	/**
	 * {@inheritDoc} 
	 */
	public LDAPContextProviderADAM(ServerCache newCache)
	{
		super(newCache);
	}

	/**
	 * {@inheritDoc} 
	 * 
	 * This method modifies the LDAP query being used to retrieve the server name.
	 */
	protected String getServerName(DirContext context)
		throws NamingException
	{
		// empty base with object scope searches the root entry
		String base = "";
		SearchControls sc = new SearchControls();
		// Object scope with an empty base reads only the root entry itself, so a single
		// nextElement call gives the one entry that carries dnsHostName.
		sc.setSearchScope(LDAPSearchScope.OBJECT_SCOPE.getScope());
		NamingEnumeration enumeration = null;
		try
		{
			enumeration = context.search(base, "(objectclass=*)", sc);
			if (!enumeration.hasMoreElements())
			{
				return null;
			}
			SearchResult result = (SearchResult)enumeration.nextElement();
			Attributes attrs = result.getAttributes();
			// Unlike the superclass, which reads sn from a fixed entry, the server name here is
			// the root entry's dnsHostName value.
			Attribute serverName = attrs.get("dnsHostName");
			if (serverName == null || serverName.size() == 0)
			{
				return null;
			}
			return (String)serverName.get();
		}
		finally
		{
			// The enumeration is still null if the search itself threw, so only a result set that
			// was actually opened gets closed.
			if (enumeration != null)
			{
				enumeration.close();
			}
		}
	}
}
