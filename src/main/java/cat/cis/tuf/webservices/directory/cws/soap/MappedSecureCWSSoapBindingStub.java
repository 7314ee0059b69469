/*
 * Each mapped method turns a directory person into SOAP attribute beans with map, sends them
 * through the inherited secure operation, and copies the SOAP Response into the client Response
 * with unmap, so callers never handle the SOAP beans. The userID and password arguments are sent
 * as the appUID and appPwd of the call.
 */
package cat.cis.tuf.webservices.directory.cws.soap;

import cat.cis.tuf.common.directory.ICWSPerson;
import cat.cis.tuf.webservices.directory.cws.client.MappedCWSWebService;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Secure cws stub that takes a directory person. A new account sends all of the person's
 * attributes, a modification only the changed ones; the person's logon id names the account.
 */
public class MappedSecureCWSSoapBindingStub extends SecureCWSSoapBindingStub implements MappedCWSWebService {

    public MappedSecureCWSSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service)
        throws org.apache.axis.AxisFault
    {
        super(endpointURL, service);
    }

    public cat.cis.tuf.webservices.directory.cws.client.Response
    deleteECustomerAccountMapped(ICWSPerson person, String userID, String password) throws RemoteException {
        return unmap(deleteECustomerAccount(person.getLogonId(), userID, password));
    }

    public cat.cis.tuf.webservices.directory.cws.client.Response
    createECustomerAccountMapped(ICWSPerson person) throws RemoteException {
        return unmap(createECustomerAccount(map(person, person.getPropertyNames())));
    }

    public cat.cis.tuf.webservices.directory.cws.client.Response
    createSSOAccountMapped(ICWSPerson person) throws RemoteException {
        return unmap(createSSOAccount(map(person, person.getPropertyNames())));
    }

    public cat.cis.tuf.webservices.directory.cws.client.Response
    modifyUnjoinedAccountMapped(ICWSPerson person, String userID, String password) throws RemoteException {
        return unmap(modifyUnjoinedAccount(person.getLogonId(), userID, password,
                                           map(person, person.getChangedProperties())));
    }

    public cat.cis.tuf.webservices.directory.cws.client.Response
    modifySelfMapped(ICWSPerson person, String userID, String password) throws RemoteException {
        // Unlike modifyUnjoinedAccount, this sends no logon id of the person; only the changed
        // attributes and the application credentials are sent.
        return unmap(modifySelf(userID, password, map(person, person.getChangedProperties())));
    }

    /**
     * One AttributeValue per named attribute, keyed by its LDAP name, with all of its values.
     */
    private AttributeValue[] map(ICWSPerson person, Enumeration names) {
        Vector result = new Vector();
        while (names.hasMoreElements()) {
            // Each enumerated element must be a directory Attribute, otherwise a
            // ClassCastException is thrown.
            cat.cis.tuf.common.directory.Attribute name = (cat.cis.tuf.common.directory.Attribute) names.nextElement();
            Attribute key = new Attribute();
            key.setLdapName(name.getLdapName());
            Vector values = new Vector();
            // Every value is sent as its String.valueOf text, so a null element becomes the text
            // null. A property with no values gives an empty array.
            for (Enumeration e = person.getMultiValueProperty(name); e.hasMoreElements();) {
                values.addElement(String.valueOf(e.nextElement()));
            }
            AttributeValue value = new AttributeValue();
            value.setKey(key);
            value.setValues((String[]) values.toArray(new String[values.size()]));
            result.addElement(value);
        }
        return (AttributeValue[]) result.toArray(new AttributeValue[result.size()]);
    }

    /**
     * Expects a non-null reply. The copy keeps only the success flag and fault code, the two
     * fields the client Response holds.
     */
    private cat.cis.tuf.webservices.directory.cws.client.Response unmap(Response resp) {
        cat.cis.tuf.webservices.directory.cws.client.Response result = new cat.cis.tuf.webservices.directory.cws.client.Response();
        result.setSuccess(resp.isSuccess());
        result.setFaultCode(resp.getFaultCode());
        return result;
    }
}
