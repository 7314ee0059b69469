/*
 * Stand-in for the site's "cws" web service (test sources only), deployed on Axis's
 * SimpleAxisServer: creates, modifies and deletes the person entries under ou=People,dc=cat,dc=com.
 * Every call needs the SSOCookie header of a signed-in user; modifySelf changes that user's own
 * entry. Only the account operations that the clients call are offered.
 */
package cat.cis.tuf.webservices.standin;

import cat.cis.tuf.webservices.directory.cws.soap.Attribute;
import cat.cis.tuf.webservices.directory.cws.soap.AttributeValue;
import cat.cis.tuf.webservices.directory.cws.soap.CWSWebService;
import cat.cis.tuf.webservices.directory.cws.soap.Person;
import cat.cis.tuf.webservices.directory.cws.soap.PersonWithAttrs;
import cat.cis.tuf.webservices.directory.cws.soap.Response;

import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.SearchResultEntry;

import java.rmi.RemoteException;

import org.apache.axis.AxisFault;

public class CWSStandIn implements CWSWebService {

	private static final String MODIFY_REFUSED = "error.cws.acct.modify.disallowed";
	private static final String DELETE_REFUSED = "error.cws.acct.delete.disallowed";

	public Response createSSOAccount(AttributeValue[] attrList) throws RemoteException {
		StandInSite.caller(MODIFY_REFUSED);
		return create(attrList);
	}

	public Response createECustomerAccount(AttributeValue[] attrList) throws RemoteException {
		StandInSite.caller(MODIFY_REFUSED);
		return create(attrList);
	}

	public Response modifySelf(String appUID, String appPwd, AttributeValue[] attributeValues)
			throws RemoteException {
		return modify(StandInSite.caller(MODIFY_REFUSED), attributeValues);
	}

	public Response modifyUnjoinedAccount(String cwsUID, String appUID, String appPwd,
			AttributeValue[] attrList) throws RemoteException {
		StandInSite.caller(MODIFY_REFUSED);
		return modify(cwsUID, attrList);
	}

	/** Only E-Customer accounts may be deleted. */
	public Response deleteECustomerAccount(String cwsUID, String appUID, String appPwd)
			throws RemoteException {
		StandInSite.caller(DELETE_REFUSED);
		try {
			SearchResultEntry e = StandInSite.person("uid", cwsUID);
			if (e == null) {
				return response("error.cws.person.notfound");
			}
			if (!"E-Customer".equalsIgnoreCase(e.getAttributeValue("cataffiliation"))) {
				throw new AxisFault(DELETE_REFUSED);
			}
			StandInSite.directory().delete(e.getDN());
			return response(null);
		} catch (LDAPException e) {
			return response(e.getResultCode().getName());
		}
	}

	/** A new entry uid=...,ou=People with the attributes given. */
	private Response create(AttributeValue[] attrList) {
		Entry e = new Entry("");
		e.addAttribute("objectClass", new String[] {"top", "person", "organizationalPerson", "inetOrgPerson"});
		for (int i = 0; i < attrList.length; i++) {
			if (attrList[i].getValues() != null) {
				e.addAttribute(attrList[i].getKey().getLdapName(), attrList[i].getValues());
			}
		}
		try {
			e.setDN("uid=" + e.getAttributeValue("uid") + "," + StandInSite.PEOPLE);
			StandInSite.directory().add(e);
			return response(null);
		} catch (LDAPException ex) {
			return response(ex.getResultCode().getName());
		}
	}

	/** Replaces the values of each attribute given; one given without values is removed. */
	private Response modify(String uid, AttributeValue[] attrList) {
		Modification[] mods = new Modification[attrList.length];
		for (int i = 0; i < mods.length; i++) {
			String[] values = attrList[i].getValues();
			mods[i] = new Modification(ModificationType.REPLACE, attrList[i].getKey().getLdapName(),
				(values == null) ? new String[0] : values);
		}
		try {
			SearchResultEntry e = StandInSite.person("uid", uid);
			if (e == null) {
				return response("error.cws.person.notfound");
			}
			StandInSite.directory().modify(e.getDN(), mods);
			return response(null);
		} catch (LDAPException ex) {
			return response(ex.getResultCode().getName());
		}
	}

	/** Success without a fault code. */
	private Response response(String faultCode) {
		Response r = new Response();
		r.setSuccess(faultCode == null);
		r.setFaultCode(faultCode);
		return r;
	}

	public Attribute[] getAttributes() throws RemoteException {
		throw notOffered();
	}

	public Person getPersonByUniqueIdentifier(String cupid) throws RemoteException {
		throw notOffered();
	}

	public Person getPersonByLogonId(String logonId) throws RemoteException {
		throw notOffered();
	}

	public Person[] getPeople(String searchString) throws RemoteException {
		throw notOffered();
	}

	public AttributeValue[] getPersonDetails(String cupid, Attribute[] attributes) throws RemoteException {
		throw notOffered();
	}

	public AttributeValue[] getPersonDetailsByLogonId(String logonId, Attribute[] attributes)
			throws RemoteException {
		throw notOffered();
	}

	public Response createJoinedAccount(String cupid, String uid, String email) throws RemoteException {
		throw notOffered();
	}

	public PersonWithAttrs[] getPeopleDetails(String filter, Attribute[] attributes) throws RemoteException {
		throw notOffered();
	}

	private AxisFault notOffered() {
		return new AxisFault("Not offered by the stand-in: no client calls it.");
	}
}
