package cat.cis.tuf.common.connector.ldap.v2;

/**
 * @see Server
 */
public class DefaultServer 
	implements Server
{
	/**
	 * The string name of the Server.
	 */
	private String name = null;

	/**
	 * Create a Server instance and populate the internal members.
	 * 
	 * @param newName The name to be associated with the {@link #getName() name}.
	 */
	protected DefaultServer(String newName)
	{
		// The name is the server's only identity; DefaultServerCache matches servers by equals on
		// it.
		this.setName(newName);
	}

	/**
	 * {@inheritDoc}
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Sets the {@link #getName() name} of the server.
	 * 
	 * @param name The name to set.
	 */
	protected void setName(String name)
	{
		this.name = name;
	}
}
