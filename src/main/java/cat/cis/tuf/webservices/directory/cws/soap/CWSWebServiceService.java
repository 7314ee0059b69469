package cat.cis.tuf.webservices.directory.cws.soap;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CWSWebServiceService extends Service {
    public String getcwsAddress();

    /**
     * The no-argument form binds to the address from getcwsAddress.
     */
    public CWSWebService getcws() throws ServiceException;

    public CWSWebService getcws(java.net.URL portAddress) throws ServiceException;
}
