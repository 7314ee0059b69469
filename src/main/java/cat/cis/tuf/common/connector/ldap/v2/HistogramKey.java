package cat.cis.tuf.common.connector.ldap.v2;

/**
 * Provides a keying ability for a histogram.  Keying is provided by 
 * a composite key that possesses an operation and a server.
 */
public class HistogramKey 
	implements Comparable
{
	/**
	 * The server to use in the key.
	 */
	private String server = null;

	/**
	 * The operation to use in the key.
	 */
	private String operation = null;

	/**
	 * Initialises the HistogramKey.
	 * 
	 * @param newServer The string representation of the server associated
	 * with the key
	 * @param newOperation The string representation of the operation associated
	 * with the key
	 */
	public HistogramKey(String newServer, String newOperation)
	{
		// Both parts are plain assignments, so the order of these calls has no effect.
		this.setOperation(newOperation);
		this.setServer(newServer);
	}
	
	/**
	 * Returns the operation part of the key.
	 * 
	 * @return String The string representation of the operation which forms 
	 * part of the key.
	 */
	protected String getOperation()
	{
		return this.operation;
	}
	
	/**
	 * Sets the value of the operation.
	 * 
	 * @param operation The string representation of the operation which forms 
	 * part of the key
	 */
	private void setOperation(String operation)
	{
		this.operation = operation;
	}
	
	/**
	 * Returns the string representation of the server part of the key.
	 * 
	 * @return String The string representation of the server which forms 
	 * part of the key. 
	 */
	protected String getServer() 
	{
		return this.server;
	}
	
	/**
     * Sets the value of the server name part of the key.
     * 
     * @param server The string representation of the server which forms
     * part of the key.
	 */
	private void setServer(String server)
	{
		this.server = server;
	}

    /**
     * {@inheritDoc}
     */
	public String toString()
	{
		return new StringBuffer(String.valueOf(this.getServer())).append(":").
			append(this.getOperation()).
			toString();
   	}

    /**
     * {@inheritDoc}
     */
	public int hashCode()
	{
		// Sums the server and operation hashes; both must be non-null, although toString tolerates
		// a null server.
		return this.getServer().hashCode() + this.getOperation().hashCode();
	}

    /**
     * {@inheritDoc}
     * <p>
     * Overridden to compare the server and operation parts of the key.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof HistogramKey
            && (this.getServer() == null
                ? ((HistogramKey)obj).getServer() == null
                : this.getServer().equals(((HistogramKey)obj).getServer()))
            && (this.getOperation() == null
                ? ((HistogramKey)obj).getOperation() == null
                : this.getOperation().equals(((HistogramKey)obj).getOperation())))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * {@inheritDoc} 
     */
    public int compareTo(
        Object o)
    {
        // The argument must be a HistogramKey or the cast fails.
        HistogramKey key = (HistogramKey)o;
        // order by server first, then by operation
        int serverCompare = this.getServer().
            compareToIgnoreCase(key.getServer());
        // Servers are compared ignoring case, then operations are compared the same way. "SRV1:b"
        // sorts before "srv2:a", and keys that differ only in case compare as 0.
        if (serverCompare == 0)
        {
            return this.getOperation().
                compareToIgnoreCase(key.getOperation());
        }
        else
        {
            return serverCompare;
        }
    }
}
