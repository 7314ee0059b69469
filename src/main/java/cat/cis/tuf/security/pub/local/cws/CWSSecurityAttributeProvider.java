package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.security.pub.crypto.PersistentKeyEncoder;
import cat.cis.tuf.security.pub.directory.ModuleNameMapper;
import cat.cis.tuf.security.pub.directory.SecurityModule;
import cat.cis.tuf.security.pub.directory.SecurityModuleLDAPMapper;
import cat.cis.tuf.security.pub.directory.SecurityModuleProvider;
import cat.cis.tuf.security.pub.local.SecurityAttributeProvider;
import cat.cis.tuf.security.pub.local.SecurityTokenVersion;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.security.Key;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Obtains the security module attributes from CWS.
 *
 */
public class CWSSecurityAttributeProvider implements SecurityAttributeProvider {

    /** attributes */
    private static final String HOST_PROPERTY = "host";
    private static final String DEFAULT_POOL = "cws";
    private static final String DEFAULT_OU = "AppConfig";
    private static final String DN_DELIMITER = ",";
    private static final String CN_ATTRIBUTE = "cn=";
    private static final String OU_ATTRIBUTE = "ou=";
    private static final String OTHER_DN_ATTRIBUTES = "dc=cat,dc=com";
    private static final String KEY_ENCODER_PROPERTY
        = "local-consumer.keyencoder";
    private static final String DEFAULT_KEY_ENCODER
        = cat.cis.tuf.security.pub.crypto.PEMRSAPublicKeyEncoder.class.getName();

    /** The key encoder implementation to reconstruct a key from persistent
     * storage */
    private PersistentKeyEncoder keyEncoder = null;

    /** The list of security module attributes keyed by the module name */
    private Map moduleAttributes = null;

    /**
     * Clears the security module attributes, if any, so they can be refreshed.
     *
     * @param moduleName The name of the module to reset.
     */
    private void clearAttributes(String moduleName) {
        moduleAttributes.remove(moduleName);
    }

    /**
     * Converts the security module attributes obtained from Directory to the
     * common map format.
     *
     * @param moduleAttributes The security module attributes map.
     *
     * @return The converted map.
     */
    private Map convertAttributes(Map moduleAttributes) {

        Hashtable securityAttributes = null;

        // Only the version and public key attributes are carried over. A missing or empty version
        // is left out; an empty key collection is still stored when every key fails to convert.
        if (moduleAttributes != null) {

            SecurityTokenVersion version = null;

            Collection attrList = null;

            securityAttributes = new Hashtable();

            version = getVersionAttribute(moduleAttributes);
            if (version != null) {
                securityAttributes.put(
                    CWSSecurityAttributes.TOKEN_VERSION,
                    version
                );
            }

            attrList = getKeyValues(moduleAttributes);

            if (attrList != null) {
                securityAttributes.put(
                    CWSSecurityAttributes.PUBLIC_KEY,
                    attrList
                );
            }
        }

        return securityAttributes;
    }

    /**
     * Converts the persisted key to a Key for use in validation.
     *
     * @param encoder The PersistentKeyEncoder implementation.
     * @param value The key value.
     *
     * @return A Key representing the persisted value.
     */
    private Key convertToKey(PersistentKeyEncoder encoder, String value) {

        Key key = null;

        // A null key tells getKeyValues to skip this value, so one unreadable entry does not drop
        // the other keys.
        try {
            key = encoder.createKey(value);
        } catch (Throwable t) {
            new WarningEvent(
                "tuf",
                0,
                getClass().getName(),
                "convertToKey",
                "Unable to reconstruct key from persistent key value: "
                    + t.toString()
            );
        }

        return key;
    }

    /**
     * Returns the security module attribute names to be retrieved.
     *
     * @return The security module attribute names.
     */
    private String[] getAttributeNames() {
        return CWSSecurityAttributes.ATTRIBUTES;
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.SecurityAttributeProvider
     */
    public synchronized Map getAttributes(String moduleName) throws TUFSecurityException {

        // This check holds the same lock as refresh. A module is looked up once and then served from the map
        // until refresh runs again for it.
        if (!moduleAttributes.containsKey(moduleName)) {
            refresh(moduleName);
        }

        return (Map)moduleAttributes.get(moduleName);
    }

    /**
     * Retrieves a connection for retrieving the security module attributes.
     *
     * @return A LDAP connection from the pool.
     *
     * @throws PoolException Occurs when the connection cannot be allocated.
     */
    private LDAPConnection getConnection() throws PoolException {
        return (LDAPConnection)PoolManager.getCurrent().allocate(
            DEFAULT_POOL,
            0
        );
    }

    /**
     * Returns the LDAP host name configured for the CWS connection pool.
     *
     * @return host name.
     */
    private String getLDAPHostName() {

        PoolManager mgr = PoolManager.getCurrent();

        PoolWrapper pw = null;

        Map props = null;

        String hostName = null;

        // Null when no pool named "cws" is registered, in which case the OU lookup receives a null
        // host.
        pw = mgr.getPoolWrapper(DEFAULT_POOL);

        if (pw != null) {
            props = pw.getProperties();
            hostName = (String)props.get(HOST_PROPERTY);
        }
        return hostName;
    }

    /**
     * Returns the key encoder implementing class to reconstruct a key.
     *
     * @return The <code>PersistentKeyEncoder</code> implementor.
     */
    private PersistentKeyEncoder getKeyEncoder() {
        return keyEncoder;
    }

    /**
     * Converts the public key string values to Keys for use in signature
     * validation.
     *
     * @param attributes The security module attributes map.
     */
    private Collection getKeyValues(Map attributes) {

        Vector keys = null;

        List attrList = null;

        Key key = null;

        PersistentKeyEncoder encoder = null;

        Iterator itr = null;

        attrList = (List)attributes.get(
            CWSSecurityAttributes.PUBLIC_KEY
        );

        if (attrList != null) {

            keys = new Vector();

            // Ensure the most recent keys are first in the list to accelerate
            // matching.
            Collections.reverse(attrList);

            // Null if no encoder could be created. In that case every conversion is logged as a
            // warning and skipped.
            encoder = getKeyEncoder();

            itr = attrList.iterator();

            while (itr.hasNext()) {

                // Both checks must pass. When the IP check fails, the timeout is not evaluated or
                // logged.
                key = convertToKey(encoder, (String)itr.next());

                if (key != null) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }

    /**
     * Returns the configured security module.
     *
     * @return <code>SecurityModule</code> instance.
     */
    private SecurityModule getModule() {

        SecurityModuleProvider provider = null;

        provider = SecurityModuleProvider.getInstance();

        return provider.getModule();
    }

    /**
     * Returns the security module's distinguished name where the attributes are
     * stored.
     *
     * @param moduleName The name of the security module.
     *
     * @return The distinguished name.
     */
    private String getModuleDN(String moduleName) {

        ModuleNameMapper mapper = null;

        String mappedName = null;

        StringBuffer dn = null;

        mapper = ModuleNameMapper.getInstance();

        mappedName = mapper.map(moduleName);

        // For example, a mapped name of X with no OU configured for the host gives
        // "cn=X,ou=AppConfig,dc=cat,dc=com".
        dn = new StringBuffer()
            .append(CN_ATTRIBUTE)
            .append(mappedName)
            .append(DN_DELIMITER)
            .append(OU_ATTRIBUTE)
            .append(getOrganizationalUnit())
            .append(DN_DELIMITER)
            .append(OTHER_DN_ATTRIBUTES);

        return dn.toString();
    }

    /**
     * Returns the token version.
     *
     * @param moduleAttributes The security module attributes.
     *
     * @return A <code>SecurityTokenVersion</code> instance.
     */
    private SecurityTokenVersion getVersionAttribute(Map moduleAttributes) {

        SecurityTokenVersion version = null;

        Collection attrList = null;

        attrList = (Collection)moduleAttributes.get(
            CWSSecurityAttributes.TOKEN_VERSION
        );

        // Only the first value is used when the attribute holds several.
        if ((attrList != null) && !attrList.isEmpty()) {
            version = new CWSSecurityTokenVersion(
                (String)attrList.toArray()[0]
            );
        }

        return version;
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.SecurityAttributeProvider#initialize(
     * java.util.Properties)
     */
    public void initialize(Properties props) {
        // Replacing the map drops every cached module, so calling initialize again makes all
        // modules be looked up afresh.
        moduleAttributes = new Hashtable();
        initKeyEncoder(props);
    }

    /**
     * Creates the key encoder implementation to reconstruct keys from their
     * persistent form.
     *
     * @param props The configuration properties.
     */
    private void initKeyEncoder(Properties props) {

        String className = null;
        PersistentKeyEncoder encoderImpl = null;

        try {

            // The default applies only when the property is absent. A class name that is set but
            // cannot be loaded falls through to the catch below.
            className = props.getProperty(
                KEY_ENCODER_PROPERTY,
                DEFAULT_KEY_ENCODER
            );

            // Instantiate the encoder implementor.
            encoderImpl = (PersistentKeyEncoder)Class.forName(className)
                .newInstance();

            setKeyEncoder(encoderImpl);

        } catch (Throwable t1) {
            new WarningEvent(
                "tuf",
                0,
                getClass().getName(),
                "initKeyEncoder",
                "The default key encoder will be used due to an error that "
                    + "occurred instantiating the specified key encoder:"
                    + t1.toString()
            );

            // If the default also fails, the encoder is left as it was and a fatal event is logged
            // instead of throwing.
            try {
                setKeyEncoder(
                    (PersistentKeyEncoder)Class.forName(DEFAULT_KEY_ENCODER)
                        .newInstance()
                );

            } catch (Throwable t2) {
                new FatalEvent(
                    "tuf",
                    0,
                    getClass().getName(),
                    "initKeyEncoder",
                    "The key encoder implementation could not be successfully "
                        + "created.",
                    t2
                );
            }
        }
    }

    /**
     * Returns the organizational unit name to use for the security module DN.
     *
     * @return A string representing the OU.
     */
    private String getOrganizationalUnit() {

        SecurityModuleLDAPMapper mapper = null;
        String orgUnit = null;

        mapper = SecurityModuleLDAPMapper.getInstance();

        orgUnit = mapper.getOrganizationalUnit(getLDAPHostName());

        // A host with no mapped OU, including a null host, uses AppConfig.
        if (orgUnit == null) {
            orgUnit = DEFAULT_OU;
        }

        return orgUnit;
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.security.pub.local.SecurityAttributeProvider
     */
    public synchronized void refresh(String moduleName)
        throws TUFSecurityException {

        // Cleared before the lookup so that a failed lookup leaves no stale entry and the next
        // getAttributes call retries.
        clearAttributes(moduleName);

        LDAPConnection conn = null;

        SecurityModule module = null;

        // This local shadows the field of the same name. The cache changes only through
        // clearAttributes and setAttributes.
        Map moduleAttributes = null;

        String moduleDN = null;

        moduleDN = getModuleDN(moduleName);

        try {
            new DebugEvent(
                "tuf",
                0,
                getClass().getName(),
                "refresh",
                "Retrieving security module attributes for the "
                    + moduleName
                    + " module."
            );

            conn = getConnection();
            module = getModule();

            moduleAttributes = module.getAttributes(
                conn,
                moduleDN,
                getAttributeNames()
            );

            // Convert the attributes map to a common format and set the values.
            setAttributes(
                moduleName,
                convertAttributes(moduleAttributes)
            );

        } catch (Throwable t) {
            // Any failure, including pool allocation, is reported with the DN that was queried,
            // and the module's entry stays cleared.
            throw new TUFSecurityException(
                t,
                "Unable to retrieve the security attributes using '"
                    + moduleDN
                    + "'."
            );

        } finally {
            // Returns the connection to its pool whether or not the lookup succeeded. conn is
            // still null if allocation failed.
            if (conn != null) {
                conn.free();
            }
        }
    }

    /**
     * Adds the specified security module attributes as the most recent list.
     *
     * @param moduleName The name of the parent module.
     * @param newAttributes The module attributes.
     */
    private void setAttributes(String moduleName, Map newAttributes) {
        moduleAttributes.put(moduleName, newAttributes);
    }

    /**
     * Sets the key encoder implementation to reconstruct the keys.
     *
     * @param newEncoder The encoder to set.
     */
    private void setKeyEncoder(PersistentKeyEncoder newEncoder) {
        keyEncoder = newEncoder;
    }
}
