/*
 * Creates, deletes and updates CWS person accounts through a pooled web service provider. Each
 * operation reads the pool name and host from the schema, binds to a MappedCWSWebService with a
 * security token, and calls one mapped operation. A Response that is not successful becomes a
 * DirectoryException carrying its fault code. Every other failure is logged and rethrown as a
 * DirectoryException, and the bound service is freed in a finally block on every path. The
 * provider is created lazily from the detected client runtime unless one is injected first.
 */
package cat.cis.tuf.webservices.directory.cws.client;

import cat.cis.tuf.common.directory.Attribute;
import cat.cis.tuf.common.directory.CWS;
import cat.cis.tuf.common.directory.DirectoryException;
import cat.cis.tuf.common.directory.ICWSPerson;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.directory.person.CWSPersonService;
import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.webservices.AbstractWebServiceClient;
import cat.cis.tuf.webservices.PooledWebServiceProvider;
import cat.cis.tuf.webservices.WebServiceClientType;
import cat.cis.tuf.webservices.WebServiceClientTypeDetector;
import cat.cis.tuf.webservices.WebServiceInstantiationException;
import cat.cis.tuf.webservices.WebServiceNotFoundException;

import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.naming.NoPermissionException;

/**
 * WebService client for {@code CWSPersonService}.
 */
public class CWSPersonWebServiceClient
        extends AbstractWebServiceClient implements CWSPersonService {
    /**
     * Value of the CWS.CATSSO property that marks an SSO account; comparisons ignore case.
     */
    private static final String SSO_INDICATOR = "Y";
    /**
     * Value of the CWS.AFFILIATION property that marks an E-Customer account; comparisons ignore
     * case.
     */
    private static final String ECUST_INDICATOR = "E-Customer";
    /**
     * Stays null until the first getServiceProvider call or an injected provider replaces it.
     */
    private PooledWebServiceProvider serviceProvider = null;

    public PooledWebServiceProvider getServiceProvider() {
        // The first call fixes the provider, so a later change to the detector's type has no
        // effect here unless setServiceProvider replaces or clears it.
        if( serviceProvider == null) {
            // Create the provider matching the detected client type
            if( WebServiceClientTypeDetector.getInstance().getType() ==
                    WebServiceClientType.AXIS) {
                // The two branches differ only in the two strings passed to the provider; AXIS is
                // chosen when the detector could load the Axis version class.
                serviceProvider = new MappedPooledCachedCWSWebServiceProvider(
                        "cws-axis", "cat.cis.tuf.webservices.directory.cws." +
                        "soap.MappedSecureCWSWebServiceServiceLocator");
            } else {
                serviceProvider = new MappedPooledCachedCWSWebServiceProvider(
                        "cws-websphere", "cat.cis.tuf.webservices." +
                        "directory.cws.websphere.soap." +
                        "MappedSecureCWSWebServiceServiceLocator");
            }
        }

        return serviceProvider;
    }

    /**
     * Passing null makes the next getServiceProvider call build a provider from the detected
     * client type again.
     */
    public void setServiceProvider( PooledWebServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void insert(Schema schema, ICWSPerson person)
        throws DirectoryException {
        // Starts as null so that the finally block frees nothing when binding fails, because
        // freeService skips null.
        MappedCWSWebService service = null;
        // Declared outside the try so the catch blocks can log them; both stay null in the log
        // message if getSchemaPool throws.
        String poolName = null;
        String logonID = null;

        try {
            poolName = getSchemaPool(schema);
            logonID = person.getLogonId();

            // Bind to SecureCWSService using schema information
            service = getService( getSchemaHost(schema), getSecurityToken( schema));

            // Determine what kind of account is being added
            Response resp;
            // The SSO test runs first, so a person whose changes set both CATSSO to Y and
            // AFFILIATION to E-Customer is created as an SSO account.
            if( isNewSSOAccount( person)) {
                logDebugEvent("insert", new StringBuffer("Adding '").append(logonID).append("' as an SSO account using the ").append(poolName).append(" pool.").toString());

                // SSO addTo
                resp = service.createSSOAccountMapped( person);
            } else if( isNewEcustomerAccount( person)) {
                logDebugEvent("insert", new StringBuffer("Adding '").append(logonID).append("' as an E-Customer account using the ").append(poolName).append(" pool.").toString());

                // Ecustomer addTo
                resp = service.createECustomerAccountMapped( person);
            } else {
                // This DirectoryException is caught by the DirectoryException handler below, which
                // logs it a second time and rethrows it unchanged.
                logFatalEvent("insert", new StringBuffer("Unable to add '").append(logonID).append("' using the ").append(poolName).append(" pool. Only SSO or E-Customer accounts may be created.").toString(), null);
                throw new DirectoryException("Only SSO or E-Customer accounts can be created");
            }
            // A response that reports failure is turned into a DirectoryException whose message is
            // the remote fault code.
            if( !resp.isSuccess()) {
                logFatalEvent("insert", new StringBuffer("The insert service request for the user '").append(logonID).append("' was not successful using the ").append(poolName).append(" pool.  Fault Code=").append(resp.getFaultCode()).toString(), null);
                throw new DirectoryException( resp.getFaultCode());
            }
        } catch (DirectoryException de) {
            // Rethrown as is, so the original message and type are kept; only other exception
            // types are wrapped below.
            logFatalEvent("insert", new StringBuffer("An error occurred inserting a new person, '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), de);
            throw de;
        } catch (Exception e) {
            logFatalEvent("insert", new StringBuffer("An error occurred inserting a new person, '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), e);
            // A RemoteException from the mapped call or a cast failure also lands here and is
            // wrapped, because insert has no separate RemoteException handler.
            throw new DirectoryException(e, new StringBuffer("An error occurred inserting a new person: ").append(logonID).toString());
        } finally {
            // Runs on success and on failure, so a bound service always goes back through the
            // provider.
            freeService( service);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void delete( Schema schema, ICWSPerson person)
        throws DirectoryException {
        MappedCWSWebService service = null;
        String poolName = null;
        String logonID = null;

        try {
            poolName = getSchemaPool(schema);
            logonID = person.getLogonId();

            // Bind to SecureCWSService using schema information
            service = getService(
                getSchemaHost(schema), getSecurityToken( schema));

            // Perform delete
            logDebugEvent("delete", new StringBuffer("Deleting account for '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString());
            // Every delete uses the E-Customer delete operation, whatever the account type, and
            // passes the user ID and password from the schema's token provider.
            Response resp = service.deleteECustomerAccountMapped( person,
                getSchemaUserID( schema), getSchemaPassword( schema));

            if( !resp.isSuccess()) {
                logFatalEvent("delete", new StringBuffer("The delete service request for the user '").append(logonID).append("' was not successful using the ").append(poolName).append(" pool.  Fault Code=").append(resp.getFaultCode()).toString(), null);
                throw new DirectoryException(resp.getFaultCode());
            }
        } catch (RemoteException re) {
            // Only a message containing the delete-disallowed key is treated as a permission
            // failure; a null message or any other text takes the generic remote-error branch.
            if(( re.getMessage() != null) &&
                    ( re.getMessage().indexOf(
                    "error.cws.acct.delete.disallowed") >= 0)) {
                logFatalEvent("delete", new StringBuffer("Insufficient permissions to delete the person '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString(), re);

                // Wraps a NoPermissionException carrying the key, so callers can tell a denied
                // delete apart from other failures by the cause.
                throw new DirectoryException(
                    new NoPermissionException(
                    "error.cws.acct.delete.disallowed"),
                    new StringBuffer("Remote exception indicating the caller has no permission to delete person ").append(logonID).toString());
            } else {
                logFatalEvent("delete", new StringBuffer("A remote exception occurred while attempting to delete the person '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString(), re);
                throw new DirectoryException(re, new StringBuffer("A remote exception occurred deleting the person: ").append(logonID).toString());
            }
        } catch (DirectoryException de) {
            // Catches the fault-code exception thrown above; RemoteException is handled first
            // because it would otherwise fall into the generic Exception handler.
            logFatalEvent("delete", new StringBuffer("An error occurred deleting the person, '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), de);
            throw de;
        } catch (Exception e) {
            logFatalEvent("delete", new StringBuffer("An error occurred deleting the person, '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), e);
            throw new DirectoryException(e, new StringBuffer("An error occurred deleting a person: ").append(logonID).toString());
        } finally {
            freeService( service);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void update( Schema schema, ICWSPerson person)
        throws DirectoryException {
        MappedCWSWebService service = null;
        String poolName = null;
        String logonID = null;

        try {
            poolName = getSchemaPool(schema);
            logonID = person.getLogonId();

            Response resp;
            // An account with no CUPID binds with the schema pool's token. A joined account binds
            // with the caller's own inbound token, and getUserToken throws TUFSecurityException
            // when none exists, which the generic handler wraps.
            if( isUnjoinedAccount(person)) {
                logDebugEvent("update", new StringBuffer("Updating unjoined account for '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString());

                // Bind to SecureCWSService using schema information
                service = getService( getSchemaHost(schema), getSecurityToken( schema));

                // Perform update
                resp = service.modifyUnjoinedAccountMapped( person,
                    getSchemaUserID( schema), getSchemaPassword( schema));
            } else {
                // Modify self
                logDebugEvent("update", new StringBuffer("Updating joined account for '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString());

                // Bind to SecureCWSService using the user's own token
                service = getService(
                    getSchemaHost(schema), getUserToken());

                // Perform update
                resp = service.modifySelfMapped( person,
                    getSchemaUserID( schema), getSchemaPassword( schema));
            }
            if( !resp.isSuccess()) {
                logFatalEvent("update", new StringBuffer("The update service request for the user '").append(logonID).append("' was not successful using the ").append(poolName).append(" pool.  Fault Code=").append(resp.getFaultCode()).toString(), null);
                throw new DirectoryException( resp.getFaultCode());
            }
        } catch (RemoteException re) {
            // Same permission mapping as delete, keyed on the modify-disallowed text in the remote
            // message.
            if(( re.getMessage() != null) &&
                    ( re.getMessage().indexOf(
                    "error.cws.acct.modify.disallowed") >= 0)) {
                logFatalEvent("update", new StringBuffer("Insufficient permissions to modify the person '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString(), re);

                throw new DirectoryException(
                    new NoPermissionException(
                    "error.cws.acct.modify.disallowed"),
                    new StringBuffer("Remote exception indicating the caller has no permission to modify person ").append(logonID).toString());
            } else {
                logFatalEvent("update", new StringBuffer("A remote exception occurred while attempting to modify the person '").append(logonID).append("' using the ").append(poolName).append(" pool.").toString(), re);
                throw new DirectoryException(re, new StringBuffer("A remote exception occurred modifying the person, ").append(logonID).toString());
            }
        } catch (DirectoryException de) {
            logFatalEvent("update", new StringBuffer("An error occurred modifying the person '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), de);
            throw de;
        } catch (Exception e) {
            logFatalEvent("update", new StringBuffer("An error occurred modifying the person '").append(logonID).append("' for the ").append(poolName).append(" pool.").toString(), e);
            throw new DirectoryException(e, new StringBuffer("An error occurred modifying the person: ").append(logonID).toString());
        } finally {
            // The service may still be null here if token lookup or binding failed, in which case
            // nothing is freed.
            freeService( service);
        }
    }

    private boolean isNewSSOAccount(ICWSPerson person) {
        // True only when CATSSO is among the changed properties and now equals Y in any case.
        return isChangedAttrEqual( person, CWS.CATSSO, SSO_INDICATOR);
    }

    private boolean isNewEcustomerAccount(ICWSPerson person) {
        // True only when AFFILIATION is among the changed properties and now equals E-Customer in
        // any case.
        return isChangedAttrEqual(
            person, CWS.AFFILIATION, ECUST_INDICATOR);
    }

    // True when the attribute was changed and now holds the given value.
    private boolean isChangedAttrEqual(ICWSPerson person,
            Attribute tgtAttr, String tgtValue) {
        Attribute attr;

        // Walks only the changed properties. If CATSSO was changed to y, the match succeeds; if
        // CATSSO already held Y but was not changed in this edit, the method returns false.
        for( Enumeration enumeration = person.getChangedProperties();
                enumeration.hasMoreElements();) {
            attr =  (Attribute) enumeration.nextElement();
            if( attr.equals( tgtAttr)) {
                // The current value is read from the person, not from the changed set, and
                // compared without regard to case.
                if( person.getProperty(tgtAttr).
                        equalsIgnoreCase( tgtValue)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean isSSOAccount(ICWSPerson person) {
        // Checks the current CATSSO value whether or not it was changed.
        return person.getProperty( CWS.CATSSO).
            equalsIgnoreCase( SSO_INDICATOR);
    }

    private boolean isEcustomerAccount(ICWSPerson person) {
        // Checks the current AFFILIATION value whether or not it was changed.
        return person.getProperty( CWS.AFFILIATION).
            equalsIgnoreCase( ECUST_INDICATOR);
    }

    private boolean isUnjoinedAccount(ICWSPerson person) {
        String cupid = person.getCUPID();
        // A null or empty CUPID both count as unjoined, and update then takes the schema-token
        // path.
        if( ( cupid == null) || ( cupid.length() == 0)) {
            return true;
        }

        return false;
    }

    private MappedCWSWebService getService(String ldapHost, SecurityToken token)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        // The cast requires the provider to return a MappedCWSWebService; any other type raises
        // ClassCastException, which the calling operation wraps in a DirectoryException.
        return (MappedCWSWebService)
            getServiceProvider().getService( ldapHost, token);
    }

    private MappedCWSWebService getService(String ldapHost)
        throws WebServiceNotFoundException,
            WebServiceInstantiationException {
        // Binds without any security token, unlike the overload the account operations use.
        return (MappedCWSWebService)
            getServiceProvider().getService(ldapHost);
    }
}
