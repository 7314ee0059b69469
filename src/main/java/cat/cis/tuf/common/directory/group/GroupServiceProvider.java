/*
 * Holds one process-wide GroupService that callers reach through getInstance().getService(). A
 * GroupWebServiceClient is created lazily on first use, unless setService has already installed
 * another implementation.
 */
package cat.cis.tuf.common.directory.group;

import cat.cis.tuf.webservices.group.client.GroupWebServiceClient;

public class GroupServiceProvider {
    
    private static final GroupServiceProvider INSTANCE = new GroupServiceProvider();
    
    private GroupService impl = null;
    
    private GroupServiceProvider() {
        super();
    }
    
    private GroupService getDefaultImpl() {
        return new GroupWebServiceClient();
    }
    
    public static GroupServiceProvider getInstance() {
        return INSTANCE;
    }
    
    public GroupService getService() {
        // A null impl, including one set by setService(null), makes the next call create a fresh
        // default client.
        if (impl == null) {
            setService(getDefaultImpl());
        }
        return impl;
    }
    
    public void setService(GroupService service) {
        this.impl = service;
    }
}
