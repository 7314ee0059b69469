package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.connector.ldap.DirContextProvider;
import cat.cis.tuf.common.connector.ldap.LDAPSearchScope;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * An implementation of the {@link DirContextProvider} responsible for
 * the creation of {@link ServerDirContext} instances.  In the
 * {@link #createContext(Hashtable)} method the {@link ServerDirContext}
 * instance returns an instance linked to the {@link Server} instance 
 * representing the transient server name associated with the 
 * {@link ServerDirContext}.
 * <p>
 * Server names are retrieved from the result of a search
 * operation.  The <code>sn</code> attribute associated with a search on 
 * <code>"uid=servername,ou=local"</code> is applied.  The caching of 
 * {@link Server} instances is provided by the {@link ServerCache}.
 * 
 * @see ServerDirContext
 * @see ServerNamingException
 * @see ServerCache
 */

public class LDAPContextProviderV2 
	implements DirContextProvider
{
	/**
	 * The {@link ServerCache} site in with the {@link Server}
	 * instances reside.
	 */
	private ServerCache serverCache = null;

	/**
	 * Create a {@link LDAPContextProviderV2} instance populated with
	 * the arguments provided.
	 * 
	 * @param newCache the server cache site to associate with the 
	 * {@link LDAPContextProviderV2} instance.
	 */
	public LDAPContextProviderV2(ServerCache newCache)
	{
		this.setServerCache(newCache);
	}

	/** 
	 * Wraps the given context in a {@link ServerDirContext} associated
	 * with its {@link Server}.  The context is closed if the server
	 * cannot be determined.
	 */
	private DirContext wrapContext(DirContext context)
    	throws NamingException
	{
		Server server = null;
		// A context whose server cannot be determined is closed before the exception propagates,
		// so no half-built connection is left open.
		try
		{
			server = this.getServer(context);
		}
		catch (NamingException ne)
		{
			context.close();
			throw ne;
		}	
		// The returned context carries its Server, which the handlers and connections use for
		// per-server histograms.
		return new ServerDirContextImpl(context, server);
	}

	/**
	 * {@inheritDoc}
	 */
	public DirContext createContext(Hashtable env)
		throws NamingException
	{
		// The context is created first and then named; subclasses can replace either step through
		// createNewContext or getServerName.
		return this.wrapContext(this.createNewContext(env));
	}

	/**
	 * Create a {@link DirContext} instance.  
	 * <p>
	 * This is provided for overridden versions of the 
	 * {@link LDAPContextProviderV2}.
	 * 
	 * @param env The environment with which to create the connection.
	 * @return The newly created {@link DirContext}.
	 */
	protected DirContext createNewContext(Hashtable env)
		throws NamingException
	{
		// Hook for subclasses that create the underlying context differently.
		return new InitialDirContext(env);
	}

	/**
	 * Provides an association between a {@link ServerDirContext} and a {@link Server}. 
	 * Two separate steps are involved;
	 * <ol>
	 * <li> Extract the {@link Server#getName() name} of the server from 
	 * {@link ServerDirContext} which has just been created;
	 * <li> Retrieve the {@link Server} instance with the matching names, note
	 * that this may have required the {@link ServerCache} 
	 * {@link ServerCache#addServer(Server) adding}.
	 * </ol>
	 * 
	 * @param context The created {@link ServerDirContext} which requires
	 * an association with the {@link Server} instance.
	 */
	protected Server getServer(DirContext context)
		throws NamingException
	{
		String serverName = this.getServerName(context);
		// A missing name is reported as a ServerNamingException rather than returned as a null
		// server.
		if (serverName == null)
		{
			throw new ServerNamingException("Unable to retrieve server name");
		}

		// Each distinct name maps to one cached Server, created the first time the name is seen
		// and reused after that.
		Server server = this.getServerCache().getServer(serverName);
		if (server == null)
		{
			server = this.createServer(serverName);
			this.getServerCache().addServer(server);
		}
		
		return server;
	}

	/**
	 * Retrieves the {@link Server#getName() name} of the
	 * server associated with the given {@link ServerDirContext}.
	 * 
	 * @param context The context associated with the required name.
	 * @return The name of the server.
	 * @throws NamingException
	 */
	protected String getServerName(DirContext context)
		throws NamingException
	{
		// The server name is read from the sn attribute of this fixed entry.
		String base = "uid=servername,ou=local";
		SearchControls sc = new SearchControls();
		// Object scope reads only the base entry, so exactly that entry's attributes come back.
		sc.setSearchScope(LDAPSearchScope.OBJECT_SCOPE.getScope());
		NamingEnumeration enumeration = null;
		try
		{
			enumeration = context.search(base, "(objectclass=*)", sc);
			// Only the first result is read; with object scope there is at most one.
			if (!enumeration.hasMoreElements())
			{
				return null;
			}
			SearchResult result = (SearchResult)enumeration.nextElement();
			Attributes attrs = result.getAttributes();
			Attribute serverName = attrs.get("sn");
			if (serverName == null || serverName.size() == 0)
			{
				return null;
			}
			return (String)serverName.get();
		}
		finally
		{
			// The enumeration is still null if the search threw, so only an opened result set is
			// closed.
			if (enumeration != null)
			{
				enumeration.close();
			}
		}
	}

	/**
	 * Create a {@link Server} instance the {@link Server#getName() name}
	 * of which is given.
	 * <p>
	 * This allows another {@link Server} implementation to be used instead.
	 *   
	 * @param serverName The {@link Server#getName() name} to be assigned
	 * to the {@link Server}.
	 * @return The newly created {@link Server} instance.
	 */
	protected Server createServer(String serverName)
	{
		// Hook that lets subclasses supply another Server implementation.
		return new DefaultServer(serverName);
	}

	/**
	 * {@inheritDoc}
	 */
	public void cleanUp()
	{
	}

	/**
	 * <p>
	 * The {@link ServerCache} site in with the {@link Server}
	 * instances reside.
	 * </p>
	 *
	 * @return Returns the serverCache.
	 */
	protected ServerCache getServerCache()
	{
		return this.serverCache;
	}

	/**
	 * Sets the {@link ServerCache} instance.
	 * 
	 * @param serverCache The serverCache to set.
	 */
	private void setServerCache(ServerCache serverCache)
	{
		this.serverCache = serverCache;
	}
}
