package cat.cis.tuf.webservices.directory.cws.client;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locates a {@code MappedCWSWebService} at a given URL.
 */
public interface MappedCWSWebServiceLocator {
    /**
     * Binds a mapped CWS service to the given endpoint URL.
     */
    MappedCWSWebService getCwsMapped(final URL port) throws ServiceException;
}
