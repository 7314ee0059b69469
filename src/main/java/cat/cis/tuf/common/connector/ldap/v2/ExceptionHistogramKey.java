package cat.cis.tuf.common.connector.ldap.v2;

/**
 * Provides a composite key to apply to an exception histogram.
 * {@link Throwable} class name is coupled with server name and
 * operation (method signature).
 */
public class ExceptionHistogramKey 
	extends HistogramKey
{
	/**
	 * The Throwable class name.
	 */
	private String throwableName = null;

	/**
	 * Create a key for a {@link Throwable} histogram and populate
	 * internal members.
	 * 
	 * @param newServer Sets the server name.
	 * @param newOperation Sets the operation.
	 * @param newThrowableName Sets the Throwable class name.
	 */
	public ExceptionHistogramKey(
		String newServer, 
		String newOperation, 
		String newThrowableName)
	{
		super(newServer, newOperation);
		this.setThrowableName(newThrowableName);
	}
	
    /**
     * {@inheritDoc} 
     */
	public String toString()
	{
		// For example, server "srv1", operation "search" and a CommunicationException give
		// "srv1:search:javax.naming.CommunicationException".
		return new StringBuffer(String.valueOf(this.getServer())).append(":").
			append(this.getOperation()).append(":").
			append(this.getThrowableName()).
			toString();
   	}

    /**
     * {@inheritDoc} 
     */
	public int hashCode()
	{
		// Sums the three component hashes, so server, operation and throwable name must all be
		// non-null.
		return this.getServer().hashCode() + 
			this.getOperation().hashCode() +
			this.getThrowableName().hashCode();
	}

	/**
     * {@inheritDoc}
	 * <p>
	 * Compares server, operation and Throwable class name.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof ExceptionHistogramKey
            && this.getServer().equals(((ExceptionHistogramKey) obj).getServer())
            && this.getOperation().equals(((ExceptionHistogramKey) obj).getOperation())
            && this.getThrowableName().equals(((ExceptionHistogramKey) obj).getThrowableName()))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Gets the Throwable class name.
     * 
     * @return Returns the throwableName.
     */
	private String getThrowableName()
	{
		return this.throwableName;
	}

    /**
     * Sets the Throwable class name.
     * 
     * @param throwableName The throwableName to set.
     */
	private void setThrowableName(String throwableName)
	{
		this.throwableName = throwableName;
	}
}
