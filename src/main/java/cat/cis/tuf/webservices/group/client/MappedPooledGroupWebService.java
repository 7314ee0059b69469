/*
 * Pooled wrapper around a mapped group stub. The constructor treats the pool subject as a
 * MappedGroupWebServiceLocator, asks it for a stub at the pool's "url" property, and stores that
 * stub as the pooled subject. Every group method and setCredential forwards to that stub
 * unchanged, so the stub has to implement both MappedGroupWebService and SecureSoapBindingStub.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;

public class MappedPooledGroupWebService extends PooledObject implements MappedGroupWebService, SecureSoapBindingStub {

    public MappedPooledGroupWebService(Pool pol, Object sub, Long inc) throws Exception {
        // The endpoint comes from a static helper because no instance code can run before super.
        super(pol, ((MappedGroupWebServiceLocator)sub).getGroupMapped(MappedPooledGroupWebService.getServiceEndpointInterface(pol)), inc);
    }

    // infer the endpoint from the pool properties
    private static URL getServiceEndpointInterface(Pool pol) throws MalformedURLException {
        URL url = null;

		// A malformed url property, or one that is not a String, throws here and fails
		// construction of the wrapper.
		url = new URL((String) pol.getWrapper().getProperties().get("url"));

        new DebugEvent("tuf", 0, "PooledGroupWebService", "getServiceEndpointInterface", "The web service URL is " + url.toString());

        return url;
    }

    public Person[] getMembersMapped(String groupName) throws java.rmi.RemoteException {
        return ((MappedGroupWebService) getSubject()).getMembersMapped(groupName);
    }

    public void addMemberMapped(String groupName, String cupid) throws java.rmi.RemoteException {
        ((MappedGroupWebService) getSubject()).addMemberMapped(groupName, cupid);
    }

    public void removeMemberMapped(String groupName, String cupid) throws java.rmi.RemoteException {
        ((MappedGroupWebService) getSubject()).removeMemberMapped(groupName, cupid);

    }

    public ModifyResponse modifyMembersMapped(String groupName, Person[] addlist, Person[] removeList) throws java.rmi.RemoteException {
        return ((MappedGroupWebService) getSubject()).modifyMembersMapped(groupName, addlist, removeList);
    }

    // implement the secure soap binding stub
    public void setCredential(String cred) {
        ((SecureSoapBindingStub) getSubject()).setCredential(cred);
    }
}
