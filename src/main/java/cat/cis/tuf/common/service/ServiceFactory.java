package cat.cis.tuf.common.service;

/** *
 * 
 * TUF factories for creating TUF services implement this interface
 * 
 */
public interface ServiceFactory {

    /**
     * Get a TUF service instance
     * 
     * @param id
     *            the unique identifier of the service to be instantiated
     * @exception ServiceLocatorException
     *                generated due to a failure in looking up the service
     * @return a TUF service instance
     */
    public Object getService(String id) throws ServiceLocatorException;

}
