/*
 * Client side of the group directory operations. Each method finds the host for the schema,
 * borrows a mapped group stub from a pooled provider, makes one remote call, and hands the stub
 * back in a finally block. getMembers borrows a stub without a security token, while addMember,
 * removeMember and modifyMembers pass the schema's token. Every failure becomes a
 * DirectoryException; when the message carries the modify-disallowed key, that exception wraps a
 * NoPermissionException with the key instead. modifyMembers also turns an unsuccessful
 * ModifyResponse into a message that lists each failed add and removal.
 */
package cat.cis.tuf.webservices.group.client;

import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.directory.group.GroupService;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.webservices.AbstractWebServiceClient;
import cat.cis.tuf.webservices.PooledWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceClientType;
import cat.cis.tuf.webservices.WebServiceClientTypeDetector;
import cat.cis.tuf.webservices.WebServiceInstantiationException;
import cat.cis.tuf.webservices.WebServiceNotFoundException;

/**
 * TUF Group client implementation.
 */
public class GroupWebServiceClient extends AbstractWebServiceClient implements GroupService {
    /**
     * Built lazily by getServiceProvider unless it is set through setServiceProvider first.
     */
    private PooledWebServiceProvider serviceProvider = null;

    public GroupWebServiceClient() {
        super();
    }

    public Person[] getMembers(Schema schema, String groupName) throws DirectoryException {
        MappedGroupWebService groupWebServiceStub  = null;

        try {
            groupWebServiceStub = getService(getSchemaHost(schema));

            return groupWebServiceStub.getMembersMapped(groupName);
        } catch (Exception e) {
            // Any failure, including the host lookup or borrowing the stub, is wrapped with the
            // group name in the message.
            throw new DirectoryException(e, "An error occurred retrieving the members of the " + groupName + " group.");
        } finally {
            // Runs whether or not the call succeeded, so a borrowed stub goes back to the pool. If
            // getService failed, the argument is still null here.
            freeService(groupWebServiceStub);
        }
    }

    public PooledWebServiceProvider getServiceProvider() {
        if (serviceProvider == null) {
            // The detected client type chooses both the provider name and the locator class loaded
            // by reflection. AXIS gets group-axis, and every other type gets group-websphere.
            if (WebServiceClientTypeDetector.getInstance().getType() ==  WebServiceClientType.AXIS) {
                serviceProvider =
                        new MappedPooledCachedGroupWebServiceProvider("group-axis",
                                                                "cat.cis.tuf.webservices.group.soap.MappedSecureGroupWebServiceServiceLocator");
            } else {
                serviceProvider =
                        new MappedPooledCachedGroupWebServiceProvider("group-websphere",
                                                                "cat.cis.tuf.webservices.group.websphere.soap." +
                                                                        "MappedSecureGroupWebServiceServiceLocator");
            }
        }
        return serviceProvider;
    }

    /**
     * Setting a provider before first use stops getServiceProvider from choosing one by client
     * type.
     */
    public void setServiceProvider(PooledWebServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    private MappedGroupWebService getService(String ldapHostName)
            throws WebServiceNotFoundException, WebServiceInstantiationException {
        return (MappedGroupWebService) getServiceProvider().getService(ldapHostName);
    }

    /**
     * Token-bearing variant, used by the three member-changing methods.
     */
    private MappedGroupWebService getService(String ldapHostName, SecurityToken token)
            throws WebServiceNotFoundException, WebServiceInstantiationException {
        return (MappedGroupWebService) getServiceProvider().getService(ldapHostName, token);
    }

    public void addMember(Schema schema, String groupName, Person person) throws DirectoryException {
        MappedGroupWebService groupWebServiceStub = null;

        String poolName = null;
        String logonID = null;
        
        try {
            poolName = getSchemaPool(schema);
            // poolName and logonID are filled first so the catch block can name them in its log
            // line. If the failure comes before these assignments, they are logged as null.
            logonID = person.getLogonId();

            logDebugEvent("addMember", "Adding the person '" + logonID + "' to the " + groupName +
                     " group using the " + poolName + " pool.");

            groupWebServiceStub = getService(getSchemaHost(schema), getSecurityToken(schema));

            // The person is identified to the service by CUPID, while the log lines use the logon
            // ID.
            groupWebServiceStub.addMemberMapped(groupName, person.getCUPID());
        } catch (Exception e) {
            // A permission refusal is recognised only by the key appearing in the exception
            // message. In that case the caller gets a NoPermissionException cause, and the
            // original exception is only logged.
            if ((e.getMessage() != null) && (e.getMessage().indexOf("error.cws.group.modify.disallowed") >= 0 )) {
                logFatalEvent("addMember", "Insufficient permisions to add '" + logonID +
                         "' to the '" + groupName + "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(new javax.naming.NoPermissionException("error.cws.group.modify.disallowed"));
            } else {
                logFatalEvent("addMember", "An error occurred adding '" + logonID +
                         "' to the '" + groupName + "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(e, "An error occurred modifying members in the " + groupName + " group.");
            }
        } finally {
            freeService(groupWebServiceStub);
        }

    }

    public void removeMember(Schema schema, String groupName, Person person) throws DirectoryException {
        MappedGroupWebService groupWebServiceStub = null;

        String poolName = null;
        String logonID = null;
        
        try {
            poolName = getSchemaPool(schema);
            logonID = person.getLogonId();

            groupWebServiceStub = getService(getSchemaHost(schema), getSecurityToken(schema));
            
            logDebugEvent("removeMember", "Removing the person '" + logonID + "' to the '" + groupName + "' group using the " + poolName + " pool.");

            // Same flow as addMember, again keyed on the CUPID.
            groupWebServiceStub.removeMemberMapped(groupName, person.getCUPID());
        } catch (Exception e) {
            if ((e.getMessage() != null) && (e.getMessage().indexOf("error.cws.group.modify.disallowed") >= 0 )) {
                logFatalEvent("removeMember", "Insufficient permissions to remove '" + logonID +
                         "' to the '" + groupName + "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(new javax.naming.NoPermissionException("error.cws.group.modify.disallowed"));
            } else {
                logFatalEvent("removeMember", "An error occurred removing '" + logonID +
                         "' from the '" + groupName + "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(e, "An error occurred modifying members in the " + groupName + " group.");
            }
        } finally {
            freeService(groupWebServiceStub);
        }

    }

    public void modifyMembers(Schema schema, String groupName, Person[] addList, Person[] removeList)
            throws DirectoryException {
        MappedGroupWebService groupWebServiceStub = null;

        String poolName = null;
        
        try {
            poolName = getSchemaPool(schema);
            groupWebServiceStub = getService(getSchemaHost(schema), getSecurityToken(schema));
            // Both lists go in one request. The response gives an overall success flag plus a
            // status for each entry in each list.
            ModifyResponse resp = groupWebServiceStub.modifyMembersMapped(groupName, addList, removeList);
            if (!resp.isSuccess()) {
                // Example: two adds with one failing and no removals give "Web service
                // faults=[Some adds failed, details=[[CUPID=id, faultCode=code]]]".
                String message = buildExceptionMessage(resp);
                logFatalEvent("modifyMembers", "The modification service request for the group '" + groupName + "' was not successful using the " + poolName + " pool: " + message, null);
                // This is thrown inside the try, so the catch below receives it. It becomes a
                // NoPermissionException if a fault code carries the disallowed key; otherwise it
                // is wrapped again with the group name.
                throw new DirectoryException(message);
            }
        } catch (Exception e) {
            if ((e.getMessage() != null) && (e.getMessage().indexOf("error.cws.group.modify.disallowed") >= 0 )) {
                logFatalEvent("modifyMembers", "Insufficient permissions to modify the '" + groupName +
                         "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(new javax.naming.NoPermissionException("error.cws.group.modify.disallowed"));
            } else {
                logFatalEvent("modifyMembers", "An error occurred removing modifying the members of the '" + groupName +
                         "' group using the " + poolName + " pool.", e);
                throw new DirectoryException(e, "An error occurred modifying members in the " + groupName + " group.");
            }
        } finally {
            // Frees through the provider directly, and only when a stub was actually borrowed.
            if (groupWebServiceStub != null) {
                getServiceProvider().freeService(groupWebServiceStub);
            }
        }
    }

    /**
     * The adds section comes before the removals. A section with no failures adds nothing, so an
     * unsuccessful response with no failed statuses yields just the prefix.
     */
    private String buildExceptionMessage(ModifyResponse resp) {
        StringBuffer sb = new StringBuffer();

        sb.append("Web service faults=");
        sb.append(buildExceptionMessage(resp.getAddStatuses(), "adds"));
        sb.append(buildExceptionMessage(resp.getRemoveStatuses(), "removals"));

        return sb.toString();
    }

    /**
     * "All" versus "Some" compares the failure count with the array length. A null array counts
     * zero failures and returns an empty string, so statuses.length is never read for it.
     */
    private String buildExceptionMessage(ModifyStatus[] statuses, String type) {
        StringBuffer sb = new StringBuffer();

        int failures = countFailures(statuses);

        if (failures > 0) {
            sb.append("[");

            if (failures == statuses.length) {
                sb.append("All ");
            } else {
                sb.append("Some ");
            }

            sb.append(type);
            sb.append(" failed, details=[");

            for (int ii = 0; ii < statuses.length; ii++) {
                if (!statuses[ii].isSuccess()) {
                    sb.append("[");
                    // Each failed entry prints its identifier type value, the identifier value,
                    // and the fault code.
                    sb.append(statuses[ii].getId().getUniqueIdType().getValue());
                    sb.append("=");
                    sb.append(statuses[ii].getId().getValue());
                    sb.append(", faultCode=");
                    sb.append(statuses[ii].getFaultCode());
                    sb.append("]");
                }
            }

            sb.append("]]");
        }

        return sb.toString();
    }

    /**
     * Counts entries whose isSuccess is false; a null array counts as zero.
     */
    private int countFailures(ModifyStatus[] statuses) {
        if (statuses == null) {
            return 0;
        }

        int count = 0;

        for (int ii = 0; ii < statuses.length; ii++) {
            if (!statuses[ii].isSuccess()) {
                count++;
            }
        }

        return count;
    }
}
