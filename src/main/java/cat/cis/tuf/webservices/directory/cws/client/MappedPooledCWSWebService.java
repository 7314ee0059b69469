/*
 * Pooled wrapper around a mapped CWS web service stub. The constructor asks the locator passed in
 * as the pool subject for a stub bound to the pool's "url" property, and that stub becomes the
 * pooled subject. Every service method then casts getSubject() back to MappedCWSWebService and
 * forwards the call. The two create methods first write one masked debug line per attribute of the
 * person, so the log shows attribute names and how many values each has, but no values.
 * setCredential goes to the same stub through SecureSoapBindingStub, so the stub has to implement
 * that interface as well.
 */
package cat.cis.tuf.webservices.directory.cws.client;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.ICWSPerson;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

public class MappedPooledCWSWebService extends PooledObject implements MappedCWSWebService, SecureSoapBindingStub {

    public MappedPooledCWSWebService(Pool pol, Object sub, Long inc) throws Exception {
        // The sub argument has to be a MappedCWSWebServiceLocator, or the cast fails. The endpoint
        // is resolved in a static helper because the stub built from it must exist before super
        // runs.
        super(pol, ((MappedCWSWebServiceLocator)sub).getCwsMapped(MappedPooledCWSWebService.getServiceEndpointInterface(pol)), inc);
    }

    // infer the endpoint from the pool properties
    private static URL getServiceEndpointInterface(Pool pol) throws MalformedURLException {
        URL url = null;

        // The pool wrapper's properties must hold a String under "url". A value of another type
        // fails the cast with ClassCastException, and a malformed string raises
        // MalformedURLException out of the constructor.
        url = new URL((String) pol.getWrapper().getProperties().get("url"));

        new DebugEvent("tuf", 0, "MappedPooledCWSWebService", "getServiceEndpointInterface", "The web service URL is " + url.toString());

        return url;
    }

    /**
     * Writes one debug line per attribute, with that attribute's values masked and joined by
     * commas.
     */
    private void logAttributeValues(ICWSPerson cwsPerson) {
        Enumeration theNames = cwsPerson.getPropertyNames();

        StringBuffer theLogString = null;

        while (theNames.hasMoreElements()) {
            Attribute theAttr = (Attribute) theNames.nextElement();

            // A fresh buffer is made for each attribute, so each DebugEvent carries exactly one
            // attribute.
            theLogString = new StringBuffer();

            theLogString.append("Attribute = '" + theAttr.getLdapName() + "', Value = '");

            Enumeration theAttrValues = cwsPerson.getMultiValueProperty(theAttr);

            // Each value is read only to count it, and "****," is written in its place. With no
            // values the comma check below finds the quote instead, and the line ends as Value =
            // ''.
            while (theAttrValues.hasMoreElements()) {
                theAttrValues.nextElement();
                theLogString.append("****,");
            }

            // Drops the comma left after the last value. For example, two values give "****,****,"
            // and then "****,****".
            if (theLogString.charAt(theLogString.length() - 1) == ',') {
                theLogString.deleteCharAt(theLogString.length() - 1);
            }
            theLogString.append("'");
            new DebugEvent("tuf", 0, getClass().getName(), "logAttributeValues", theLogString.toString());
        }

    }

    // implement the secure soap binding stub
    public void setCredential(String cred) {
        ((SecureSoapBindingStub) getSubject()).setCredential(cred);
    }

    /**
     * Delete and modify calls pass straight through; only the two create methods log attributes
     * first.
     */
    public Response deleteECustomerAccountMapped(ICWSPerson cwsPerson, java.lang.String userID, java.lang.String password) throws RemoteException {
        return ((MappedCWSWebService) getSubject()).deleteECustomerAccountMapped(cwsPerson, userID, password);
    }

    public Response createECustomerAccountMapped(ICWSPerson cwsPerson) throws RemoteException {
        logAttributeValues(cwsPerson);
        return ((MappedCWSWebService) getSubject()).createECustomerAccountMapped(cwsPerson);
    }

    public Response createSSOAccountMapped(ICWSPerson cwsPerson) throws RemoteException {
        logAttributeValues(cwsPerson);
        return ((MappedCWSWebService) getSubject()).createSSOAccountMapped(cwsPerson);
    }

    public Response modifyUnjoinedAccountMapped(ICWSPerson cwsPerson, java.lang.String userID, java.lang.String password) throws RemoteException {
        return ((MappedCWSWebService) getSubject()).modifyUnjoinedAccountMapped(cwsPerson, userID, password);
    }

    public Response modifySelfMapped(ICWSPerson cwsPerson, java.lang.String userID, java.lang.String password) throws RemoteException {
        return ((MappedCWSWebService) getSubject()).modifySelfMapped(cwsPerson, userID, password);
    }
}
