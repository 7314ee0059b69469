/*
 * Stand-in for the site's "group" web service (test sources only), deployed on Axis's
 * SimpleAxisServer: reads and changes the uniquemember values of the groups under
 * ou=Groups,dc=cat,dc=com. Changes need the SSOCookie header of a signed-in user.
 */
package cat.cis.tuf.webservices.standin;

import cat.cis.tuf.webservices.group.soap.GroupWebService;
import cat.cis.tuf.webservices.group.soap.ModifyResponse;
import cat.cis.tuf.webservices.group.soap.ModifyStatus;
import cat.cis.tuf.webservices.group.soap.Person;
import cat.cis.tuf.webservices.group.soap.UniqueIdTypes;
import cat.cis.tuf.webservices.group.soap.UniqueIdentifier;

import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.SearchResultEntry;

import java.rmi.RemoteException;
import java.util.Vector;

import org.apache.axis.AxisFault;

public class GroupStandIn implements GroupWebService {

	private static final String REFUSED = "error.cws.group.modify.disallowed";

	public Person[] getMembers(String groupName) throws RemoteException {
		try {
			String[] dns = group(groupName).getAttributeValues("uniquemember");
			Vector members = new Vector();
			for (int i = 0; (dns != null) && (i < dns.length); i++) {
				SearchResultEntry e = StandInSite.directory().getEntry(dns[i]);
				if ((e != null) && e.getParsedDN().isDescendantOf(StandInSite.PEOPLE, false)) {
					Person p = new Person();
					p.setCUPID(e.getAttributeValue("catCUPID"));
					p.setDN(e.getDN());
					p.setEmailId(e.getAttributeValue("mail"));
					p.setLogonId(e.getAttributeValue("uid"));
					p.setName(e.getAttributeValue("cn"));
					members.add(p);
				}
			}
			return (Person[]) members.toArray(new Person[members.size()]);
		} catch (LDAPException e) {
			throw new AxisFault(e.getMessage());
		}
	}

	public void addMember(String groupName, String cupId) throws RemoteException {
		StandInSite.caller(REFUSED);
		change(groupName, ModificationType.ADD, UniqueIdTypes.CUPID, cupId);
	}

	public void removeMember(String groupName, String cupId) throws RemoteException {
		StandInSite.caller(REFUSED);
		change(groupName, ModificationType.DELETE, UniqueIdTypes.CUPID, cupId);
	}

	public ModifyResponse modifyMembers(String groupName, UniqueIdentifier[] addMembers,
			UniqueIdentifier[] removeMembers) throws RemoteException {
		StandInSite.caller(REFUSED);
		ModifyResponse resp = new ModifyResponse();
		resp.setAddStatuses(change(groupName, ModificationType.ADD, addMembers));
		resp.setRemoveStatuses(change(groupName, ModificationType.DELETE, removeMembers));
		resp.setSuccess(succeeded(resp.getAddStatuses()) && succeeded(resp.getRemoveStatuses()));
		return resp;
	}

	private ModifyStatus[] change(String groupName, ModificationType type, UniqueIdentifier[] ids) {
		ModifyStatus[] statuses = new ModifyStatus[(ids == null) ? 0 : ids.length];
		for (int i = 0; i < statuses.length; i++) {
			statuses[i] = new ModifyStatus();
			statuses[i].setId(ids[i]);
			try {
				change(groupName, type, ids[i].getUniqueIdType(), ids[i].getValue());
				statuses[i].setSuccess(true);
			} catch (RemoteException e) {
				statuses[i].setFaultCode(e.getMessage());
			}
		}
		return statuses;
	}

	private boolean succeeded(ModifyStatus[] statuses) {
		for (int i = 0; i < statuses.length; i++) {
			if (!statuses[i].isSuccess()) {
				return false;
			}
		}
		return true;
	}

	/** Adds or removes the DN of the person with the CUPID or UID in the group's uniquemember. */
	private void change(String groupName, ModificationType type, UniqueIdTypes idType, String id)
			throws RemoteException {
		try {
			SearchResultEntry person = StandInSite.person(
				(idType == UniqueIdTypes.CUPID) ? "catCUPID" : "uid", id);
			if (person == null) {
				throw new AxisFault("error.cws.person.notfound");
			}
			StandInSite.directory().modify(group(groupName).getDN(),
				new Modification(type, "uniquemember", person.getDN()));
		} catch (LDAPException e) {
			throw new AxisFault(e.getResultCode().getName());
		}
	}

	private SearchResultEntry group(String groupName) throws LDAPException, AxisFault {
		SearchResultEntry group = StandInSite.directory().getEntry("cn=" + groupName + "," + StandInSite.GROUPS);
		if (group == null) {
			throw new AxisFault("error.cws.group.notfound");
		}
		return group;
	}
}
