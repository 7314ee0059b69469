/*
 * Pool entry that wraps a group stub so it can be handed out by a Pool. The constructor asks the
 * supplied locator for a stub at the address held in the pool's "url" property and passes that
 * stub to PooledObject as the subject. Every GroupWebService call, and the two credential methods,
 * cast the subject and forward to it unchanged.
 */
package cat.cis.tuf.webservices.group.soap;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.client.Call;

public class PooledGroupWebService extends PooledObject implements GroupWebService, 
                                                                   SecureSoapBindingStub {
    
    /**
     * subject must be a GroupWebServiceServiceLocator, or the cast throws ClassCastException. The
     * URL is resolved by a static helper because nothing may run on this object before the super
     * call.
     */
    public PooledGroupWebService(Pool pool, Object subject, Long rti) throws Exception {
        super(pool, ((GroupWebServiceServiceLocator)subject).getgroup(getServiceEndpointInterface(pool)), 
              rti);
    }
    
    private static URL getServiceEndpointInterface(Pool pool) throws MalformedURLException {
        URL url = null;
        // The "url" property must hold a String; any other type fails the cast.
        url = new URL((String)pool.getWrapper().getProperties().get("url"));
        new DebugEvent("tuf", 0, "PooledGroupWebService", "getServiceEndpointInterface", 
                       "The web service URL is " + url.toString());
        return url;
    }
    
    public Person[] getMembers(String groupName) throws RemoteException {
        return ((GroupWebService)getSubject()).getMembers(groupName);
    }
    
    public void addMember(String groupName, String cupId) throws RemoteException {
        ((GroupWebService)getSubject()).addMember(groupName, cupId);
    }
    
    public void removeMember(String groupName, String cupId) throws RemoteException {
        ((GroupWebService)getSubject()).removeMember(groupName, cupId);
    }
    
    public ModifyResponse modifyMembers(String groupName, UniqueIdentifier[] addMembers, 
                                        UniqueIdentifier[] removeMembers) throws RemoteException {
        return ((GroupWebService)getSubject()).modifyMembers(groupName, addMembers, removeMembers);
    }
    
    /**
     * This works only if the subject implements SecureSoapBindingStub, which is the case when it
     * came from SecureGroupWebServiceServiceLocator.
     */
    public void setCredential(String cred) {
        ((SecureSoapBindingStub)getSubject()).setCredential(cred);
    }
    
    public Call createCall() throws RemoteException {
        // This casts to the concrete secure stub class, so a pool filled from the plain locator
        // throws ClassCastException here.
        return ((SecureGroupSoapBindingStub)getSubject()).createCall();
    }
}
