/*
 * Declares a JAX-RPC service that reports the group endpoint address and hands out GroupWebService
 * stubs for either that address or a caller-supplied URL.
 */
package cat.cis.tuf.webservices.group.soap;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface GroupWebServiceService extends Service {
    public String getgroupAddress();

    public GroupWebService getgroup() throws ServiceException;

    public GroupWebService getgroup(java.net.URL portAddress) throws ServiceException;
}
