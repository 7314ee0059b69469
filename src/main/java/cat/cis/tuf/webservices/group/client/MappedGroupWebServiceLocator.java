/*
 * Factory that returns a mapped group stub bound to a given endpoint URL.
 */
package cat.cis.tuf.webservices.group.client;

import java.net.URL;

public interface MappedGroupWebServiceLocator {
    MappedGroupWebService getGroupMapped(URL endpoint) throws javax.xml.rpc.ServiceException;

}
