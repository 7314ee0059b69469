/*
 * Holds one process-wide CWSPersonService, reached through getInstance().getService(). The first
 * call builds a CWSPersonWebServiceClient unless setService has already supplied an
 * implementation, so tests or other setups can swap in their own service by calling setService
 * first.
 */
package cat.cis.tuf.common.directory.person;

import cat.cis.tuf.webservices.directory.cws.client.CWSPersonWebServiceClient;

public class CWSPersonServiceProvider {
    
    private static final CWSPersonServiceProvider INSTANCE = new CWSPersonServiceProvider();
    
    private CWSPersonService impl = null;
    
    private CWSPersonServiceProvider() {
        super();
    }
    
    private CWSPersonService getDefaultImpl() {
        return new CWSPersonWebServiceClient();
    }
    
    public static CWSPersonServiceProvider getInstance() {
        return INSTANCE;
    }
    
    public CWSPersonService getService() {
        // Clearing impl with setService(null) makes the next call build a new default client.
        if (impl == null) {
            setService(getDefaultImpl());
        }
        return impl;
    }
    
    public void setService(CWSPersonService service) {
        this.impl = service;
    }
}
