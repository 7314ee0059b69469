/*
 * Builds a flat, environment-resolved view of pool settings keyed as "pool.key". On first lookup
 * it loads the application "pools" resource and then the system "tuf-pools" resource, each from
 * XML when readable and otherwise from a properties file, with system entries overwriting
 * application ones. XML is parsed through the mappers set up in initialize into Pool and Attribute
 * items, flattened by convert into "pool.key.env" entries, and reduced by filter to one value per
 * key for the current environment. Entries added through addAdditionalProperties are merged
 * underneath on every lookup, and getPropertiesForPool slices out one pool's settings.
 */
package cat.cis.tuf.common.pool.config;

import COM.objectspace.jgl.Container;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.UnaryPredicate;
import COM.objectspace.jgl.algorithms.Filtering;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.common.xml.DTDSystemIdEntityResolver;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.XMLReader;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * Create a configuration for pools.
 */
public class ConfigFactory {
    /**
     * Returns the location of the system pool properties, either as a
     * property file or as xml.
     */
    protected static String getSystemPropertiesLocation() {
        // Static and independent of any instance: prefers tuf-pools.properties, falls back to
        // tuf-pools.xml, and yields null when locateResource finds neither.
        String location = null;

        location = TUFUtils.getInstance().locateResource(
                SYSTEM_PROPERTIES + ".properties");

        if (location == null) {
            // try xml
            location = TUFUtils.getInstance().locateResource(
                    SYSTEM_PROPERTIES + ".xml");
        }

        return location;
    }

    /**
     * Merged application and system properties; stays null until the first getProperties call,
     * then is cached and never reloaded for this instance.
     */
    private Properties properties = null;

    /**
     * Entries from addAdditionalProperties, keyed "pool.key"; getProperties copies them in before
     * the loaded properties, so a loaded value wins on the same key.
     */
    private Properties programmaticProperties = new Properties();

    /**
     * XML element mappers built by initialize; parseXML hands them to the reader, so initialize
     * must run before any XML is parsed.
     */
    private ArrayList mappers = null;

    /**
     * Environment name cached by getEnvironment; once set it is always one of the SEARCH_LIST
     * entries.
     */
    private String env = null;

    private static final String NAME = "tuf";

    private static final String APP_PROPERTIES = "pools";

    private static final String SYSTEM_PROPERTIES = "tuf-pools";

    /**
     * Order matters: getEnvironment picks an entry by position, and selectKey searches from the
     * current environment toward the end of this list, so later entries act as fallbacks for
     * earlier ones.
     */
    private static final Vector SEARCH_LIST = new Vector();

    static {
        SEARCH_LIST.addElement(TUFUtils.DEVELOPMENT);
        SEARCH_LIST.addElement(TUFUtils.TEST);
        SEARCH_LIST.addElement(TUFUtils.QA);
        SEARCH_LIST.addElement(TUFUtils.STAGING);
        SEARCH_LIST.addElement(TUFUtils.PRODUCTION);
    }

    public ConfigFactory() {
        super();

        // Builds the mappers up front; property loading itself is deferred to the first lookup.
        initialize();
    }

    /**
     * Provide a simple adaptation for properties that need to be in the new
     * config format to support multiple environments.
     * 
     */
    public Properties adaptOldProperties(Properties props) {
        // Each legacy step sits in its own try, so one failure skips only that step; a put with a
        // null value throws NullPointerException in Hashtable, so a missing source property leaves
        // the target unchanged, e.g. without "maxconn" maxPoolSize is not touched.
        try {
            String s = props.getProperty("drivers");
            if (s == null) {
                // Falls back to the factory-wide "drivers" value, which triggers loading of this
                // factory's properties on first use.
                props.put("drivers", this.getProperty("drivers"));
            }
        } catch (Throwable t) {
        }

        // new maxPoolSize
        try {
            // When "maxconn" is present it overwrites any existing maxPoolSize; the same holds for
            // the two mappings below.
            props.put("maxPoolSize", props.getProperty("maxconn"));
        } catch (Throwable t) {
        }

        // new initPoolSize
        try {
            props.put("initPoolSize", props.getProperty("initconn"));
        } catch (Throwable t) {
        }

        // new maxObjectLife
        try {
            props.put("maxObjectLife", props.getProperty("reapTime"));
        } catch (Throwable t) {
        }

        // new validator
        try {
            String s = props.getProperty("validator");
            // An absent validator becomes NullValidator; a name is mapped only when the marker
            // occurs after its first character, since indexOf must exceed zero, and any other name
            // is kept as given.
            if (s == null) {
                s = "cat.cis.tuf.common.pool.NullValidator";
            } else {
                if (s.indexOf("Oracle") > 0) {
                    s = "cat.cis.tuf.server.connector.jdbc.oracle.OracleConnectionValidator";
                } else if (s.indexOf("DB2") > 0) {
                    s = "cat.cis.tuf.server.connector.jdbc.db2.DB2ConnectionValidator";
                } else if (s.indexOf("LDAP") > 0) {
                    s = "cat.cis.tuf.common.connector.ldap.LDAPConnectionValidator";
                }
            }

            props.put("validator", s);
        } catch (Throwable t) {
        }

        // new terminator
        try {
            String s = props.getProperty("terminator");
            // Same pattern as the validator: absent means NullTerminator, and only names
            // containing "Oracle" past position zero are replaced.
            if (s == null) {
                s = "cat.cis.tuf.common.pool.NullTerminator";
            } else {
                if (s.indexOf("Oracle") > 0) {
                    s = "cat.cis.tuf.server.connector.jdbc.oracle.OracleConnectionTerminator";
                }
            }

            props.put("terminator", s);
        } catch (Throwable t) {
        }

        return props;
    }

    /**
     * Returns the programmatic properties merged with the application and
     * system pool properties, which are loaded on first use.
     */
    private Properties getProperties() {
        // Cached after the first load, so later changes to the resources are not seen by this
        // instance.
        if (properties == null) {
            properties = getPoolPropertiesForResource(APP_PROPERTIES);
            addSystemProperties(properties);
        }

        // A fresh merged copy on every call, so edits to the result never reach the cache and
        // later programmatic additions are always visible.
        Properties allProps = new Properties();
        allProps.putAll(programmaticProperties);
        allProps.putAll(properties);

        return allProps;
    }

    /**
     * Adds the properties of <code>System properties</code> into the given
     * properties instance.
     * 
     * @param newProperties
     *            the properties to extend.
     */
    private void addSystemProperties(Properties newProperties) {
        Properties props = null;

        try {
            // A MissingResourceException from the properties lookup falls back to the XML-first
            // loader; any other exception propagates to the caller.
            props = TUFUtils.getInstance().getProperties(SYSTEM_PROPERTIES);
        } catch (MissingResourceException e) {
            props = getPoolPropertiesForResource(SYSTEM_PROPERTIES);
        }

        Enumeration keys = props.keys();
        String key = null;
        while (keys.hasMoreElements()) {
            key = (String) keys.nextElement();
            newProperties.put(key, props.get(key));
        }
    }

    /**
     * First try to get properties based on the resource name as xml.
     * 
     * If this fails try to get properties based on resource name as a
     * property file.
     * 
     * If this fails too, just ignore it with a warning.
     * 
     * @param resource
     *            name not containing the extension.
     */
    private Properties getPoolPropertiesForResource(String resource) {
        Properties props = null;

        // Any Throwable while reading or parsing the XML, including a missing environment value
        // from filter, drops to the properties file; if that also fails the result is an empty
        // Properties with a warning.
        try {
            Reader reader = DefaultPlatformUtilityImpl.getInstance().getReader(
                    resource + ".xml");
            if (reader == null) {
                new InformationalEvent(
                        NAME,
                        0,
                        "ConfigFactory",
                        "getProperties",
                        "Can't read xml file: "
                                + resource
                                + ".xml, defaulting to: "
                                + resource
                                + ".properties");

                // A null reader means no XML resource, so the plain properties file is used.
                props = TUFUtils.getInstance().getProperties(resource);
            } else {
                new InformationalEvent("tuf",
                        0, "ConfigFactory", "getProperties",
                        "Found xml file: " + resource + ".xml");

                props = parseXML(reader);
            }
        } catch (Throwable t) {
            try {
                new InformationalEvent("tuf",
                        0, "ConfigFactory", "getProperties",
                        "Can't read xml file: " + resource + ", exception: "
                                + t + ", defaulting to: " + resource);
                props = TUFUtils.getInstance().getProperties(resource);
            } catch (Exception e) {
                new WarningEvent("tuf",
                        0, "ConfigFactory", "getProperties",
                        "Can't read properties file: " + resource, e);
                props = new Properties();
            }
        }

        return props;
    }

    /**
     * Return properties based on the pool name provided.
     * 
     * @return java.util.Properties
     * @param poolName
     *            java.lang.String
     */
    public Properties getPropertiesForPool(String poolName) {
        // Collects every merged name starting with "poolName." and keys its value by the part
        // after the last dot, e.g. "db.maxPoolSize" becomes "maxPoolSize"; the trailing dot keeps
        // pool "db" from matching "db2.url", while a deeper name such as "db.a.b" yields "b", and
        // two names ending alike overwrite each other.
        Properties props = new Properties();
        final String name = poolName + ".";
        Container c = Filtering.select(getPropertyNames(), new UnaryPredicate() {
            public boolean execute(Object obj) {
                return ((String) obj).startsWith(name);
            }
        });

        String subKey = null;
        String key = null;

        Enumeration enumeration = c.elements();

        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();

            subKey = key.substring(key.lastIndexOf(".") + 1);
            props.setProperty(subKey, getProperty(key));
        }

        return props;
    }

    /**
     * Return the value related to a specified property.
     * 
     * @param propName
     *            java.lang.String
     */
    public String getProperty(String propName) {
        return getProperty(propName, null);
    }

    /**
     * Return the value related to a specified property. Return the default
     * value, if provided, if the property can not be found.
     * 
     * @param propName
     *            java.lang.String
     * @param defaultValue
     *            java.lang.String
     */
    public String getProperty(String propName, String defaultValue) {
        return getProperties().getProperty(propName, defaultValue);
    }

    /**
     * Return a container of supported property names.
     * 
     * @return COM.objectspace.jgl.Container
     */
    public Container getPropertyNames() {
        // A JGL HashSet so Filtering.select can run over the names; the merged copy is rebuilt for
        // this call too.
        HashSet hs = new HashSet();
        Enumeration enumeration = getProperties().propertyNames();
        while (enumeration.hasMoreElements()) {
            hs.add(enumeration.nextElement());
        }
        return hs;
    }

    /**
     * Translates *.XML into filtered Properties.
     * 
     * @param reader
     *            java.io.Reader
     */
    protected Properties parseXML(Reader reader) throws Exception {
        // Parses with DTD validation; the "/pools" mapper makes the root a Vector of Pool items,
        // which convert flattens and filter resolves per environment.
        XMLReader xml = new XMLReader(reader);
        xml.setMappers(mappers);
        xml.setValidating(true);
        xml.setEntityResolver(new DTDSystemIdEntityResolver());
        return filter(convert((Vector) xml.parse()));
    }

    /**
     * Initialize this component.
     */
    private void initialize() {
        mappers = new ArrayList();
        mappers.add(new ReflectiveObjectMapper("/pools",
                "java.util.Vector"));
        mappers.add(new PoolMapper("/pools/poolname",
                "cat.cis.tuf.common.pool.config.PoolMapper", "add"));
        mappers.add(new AttributeMapper("*/dev",
                "cat.cis.tuf.common.pool.config.AttributeMapper",
                "add", new UniqueValueValidator()));
        mappers.add(new AttributeMapper("*/test",
                "cat.cis.tuf.common.pool.config.AttributeMapper",
                "add", new UniqueValueValidator()));
        mappers.add(new AttributeMapper("*/qa",
                "cat.cis.tuf.common.pool.config.AttributeMapper",
                "add", new UniqueValueValidator()));
        mappers.add(new AttributeMapper("*/staging",
                "cat.cis.tuf.common.pool.config.AttributeMapper",
                "add", new UniqueValueValidator()));
        mappers.add(new AttributeMapper("*/prod",
                "cat.cis.tuf.common.pool.config.AttributeMapper",
                "add", new UniqueValueValidator()));
        mappers.add(new PropertyAttributeMapper("*/property",
                "cat.cis.tuf.common.pool.config.PropertyAttributeMapper",
                "add",
                new UniqueValueValidator()));
    }

    /**
     * Convert the vector of ConfigItems to a properties object for the factory
     * to hold.
     * 
     * @param v
     *            Vector
     * @return Properties
     */
    private Properties convert(Vector v) {
        // Walks each item's Attributes into one table; every element must be an Attribute or a
        // ClassCastException follows, and a repeated key keeps the last value.
        Properties p = new Properties();
        Enumeration enumeration = v.elements();

        while (enumeration.hasMoreElements()) {
            Enumeration items = ((ConfigItem) enumeration.nextElement())
                    .elements();
            while (items.hasMoreElements()) {
                Attribute attr = (Attribute) items.nextElement();
                p.put(attr.getKey(), attr.getValue());
            }
        }

        return p;
    }

    /**
     * Filters properties based on the environment of the application.
     * 
     * @param props
     *            Properties
     * @return Properties
     */
    private Properties filter(Properties props) {
        // Example, writing E0..E4 for the SEARCH_LIST entries and running at E1: keys db.url.E0
        // and db.url.E4 give the base db.url; selectKey tries E1, E2 and E3, then finds db.url.E4,
        // so the result maps db.url to that value and the E0 value is ignored.
        Properties p = new Properties();

        final HashSet hs = new HashSet();

        Enumeration enumeration = props.propertyNames();

        while (enumeration.hasMoreElements()) {
            String s = (String) enumeration.nextElement();
            // A name without a dot makes lastIndexOf return -1 and substring throw, which aborts
            // the parse.
            hs.add(s.substring(0, s.lastIndexOf(".")));
        }

        HashSet hs2 = new HashSet();

        enumeration = props.keys();

        while (enumeration.hasMoreElements()) {
            hs2.add(enumeration.nextElement());
        }

        enumeration = hs.elements();

        while (enumeration.hasMoreElements()) {
            final String key = (String) enumeration.nextElement();
            // startsWith also catches longer siblings such as "db.urlx.E1" for base "db.url"; they
            // never win because selectKey compares exact names.
            Container c = Filtering.select(hs2, new UnaryPredicate() {
                public boolean execute(Object obj) {
                    return ((String) obj).startsWith(key);
                }
            });

            // Throws IllegalArgumentException when no entry exists for the current or any later
            // environment, failing the whole parse.
            String selectedKey = selectKey(key, (HashSet) c);

            p.put(selectedKey.substring(0, selectedKey.lastIndexOf(".")),
                    props.get(selectedKey));
        }

        return p;
    }

    /**
     * Select the most specific key that matches the current application
     * environment.
     * 
     * @param key
     *            java.lang.String
     * @param hs
     *            COM.objectspace.jgl.HashSet
     */
    private String selectKey(String key, HashSet hs) {
        HashSet found;

        // Starts at the current environment's index, so earlier environments are never consulted:
        // running at the last entry reads only that entry's values, while the first entry can fall
        // through all five.
        for (int i = SEARCH_LIST.indexOf(getEnvironment()); i < SEARCH_LIST
                .size(); i++) {
            final String s = key + "." + (String) SEARCH_LIST.elementAt(i);
            found = (HashSet) Filtering.select(hs, new UnaryPredicate() {
                public boolean execute(Object o) {
                    return ((String) o).equals(s);
                }
            });
            if (!found.isEmpty())
                return s;
        }
        throw new IllegalArgumentException("No valid property found for " + key);
    }

    /**
     * Returns the current application environment name.
     * 
     * @return java.lang.String
     */
    private String getEnvironment() {
        // Resolved once per instance: the first TUFUtils check that passes wins, and if none
        // passes every call throws IllegalArgumentException because env stays null.
        if (env == null) {
            if (TUFUtils.getInstance().isDevelopment()) {
                env = (String) SEARCH_LIST.elementAt(0);
            } else if (TUFUtils.getInstance().isTest()) {
                env = (String) SEARCH_LIST.elementAt(1);
            } else if (TUFUtils.getInstance().isQA()) {
                env = (String) SEARCH_LIST.elementAt(2);
            } else if (TUFUtils.getInstance().isStaging()) {
                env = (String) SEARCH_LIST.elementAt(3);
            } else if (TUFUtils.getInstance().isProduction()) {
                env = (String) SEARCH_LIST.elementAt(4);
            } else {
                throw new IllegalArgumentException(
                        "Could not determine execution environment.");
            }
        }

        return env;
    }

    /**
     * Adds additional pool properties to this instance.
     * 
     * @param poolName
     *            the name of the pool.
     * @param poolProperty
     *            the properties associated with the pool.
     */
    public void addAdditionalProperties(String poolName, Properties poolProperty) {
        // Clean out pool dups
        Iterator iter = getAdditionalPoolProperties().keySet().iterator();

        // Drops every existing "poolName." entry first, so a second call replaces that pool's
        // additions instead of merging; e.g. adding {url} and then {maxPoolSize} for "db" leaves
        // only db.maxPoolSize.
        while (iter.hasNext()) {
            String propName = (String) iter.next();
            if (propName.startsWith(poolName + ".")) {
                // Remove
                iter.remove();
            }
        }

        Set entries = poolProperty.entrySet();
        Iterator iter1 = entries.iterator();

        while (iter1.hasNext()) {
            Map.Entry entry = (Map.Entry) iter1.next();
            // Stored as "poolName.key" so getPropertiesForPool finds them, but a loaded value with
            // the same name still takes precedence.
            getAdditionalPoolProperties().put(
                    poolName + "." + entry.getKey(),
                    entry.getValue());
        }
    }

    /**
     * @return java.util.Properties
     */
    private Properties getAdditionalPoolProperties() {
        // Returns the live table, not a copy, so the caller's puts and removals change this
        // factory's state directly.
        return programmaticProperties;
    }
}
