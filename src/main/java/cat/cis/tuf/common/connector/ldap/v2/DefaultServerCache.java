package cat.cis.tuf.common.connector.ldap.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * @see ServerCache
 * @see DefaultServer
 */
public class DefaultServerCache implements ServerCache
{
	/**
	 * The cache for this instance.
	 */
	private ArrayList serverCache = new ArrayList();

	/**
	 * Create a {@link DefaultServerCache} instance.  This instance
	 * is empty upon creation, {@link #addServer(Server)} must be 
	 * called in order to populate the instance. 
	 */
	protected DefaultServerCache()
	{
	}

	/**
	 * {@inheritDoc}
	 */
	public Server getServer(String name)
	{
		Server server = null;
		// This is a linear scan, and the first match wins. If two servers with the same name are
		// added, only the earlier one is ever returned.
		for (int i = 0; i < this.getServers().size(); i++)
		{
			server = (Server)this.getServers().get(i);
			if (server.getName().equals(name))
			{
				return server;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addServer(Server server)
	{
		this.getServers().add(server);
	}

	/**
	 * {@inheritDoc}
	 */
	public List getServers() 
	{
		// The live list is returned, so callers that add to or remove from it change the cache.
		return this.serverCache;
	}
}
