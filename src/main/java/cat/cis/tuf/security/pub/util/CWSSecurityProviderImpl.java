/*
 * Creates and initializes one token producer and one token consumer chosen by nickname from merged
 * properties, and puts the shared subject cache in front of them. The constructor fills a table
 * from nickname to implementation class, with system implementations added only when their classes
 * load. initialize merges the "tuf-security" system properties with the caller's local ones,
 * unions their LDAP server lists, then builds the producer and consumer, falling back to the web
 * service implementations. parseToken resolves tokens through the cache via a value provider that
 * calls the consumer, and createSubject asks the producer and stores each new subject under its
 * token. initialize must complete before either call.
 */
package cat.cis.tuf.security.pub.util;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.SecurityProvider;
import cat.cis.tuf.interfaces.security.cws.TokenConsumer;
import cat.cis.tuf.interfaces.security.cws.TokenProducer;
import cat.cis.tuf.security.pub.webservices.cws.WebServiceCWSTokenConsumer;
import cat.cis.tuf.security.pub.webservices.cws.WebServiceCWSTokenProducer;
import cat.cis.tuf.sys.common.cache.CacheProvider;
import cat.cis.tuf.sys.common.exception.TUFException;
import cat.cis.tuf.sys.common.security.CWSSubjectCache;
import cat.cis.tuf.sys.common.util.TUFSysUtils;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/* ------------------------------------------------------------------------
 *
 * Security provider that creates and initializes the configured token 
 * producer and consumer, and caches the resulting security subjects.
 *
 *-------------------------------------------------------------------------
 */
public class CWSSecurityProviderImpl implements SecurityProvider
{

    /**
     * Named only as strings and loaded in the constructor, so their absence leaves the "sys-"
     * nicknames unregistered instead of failing.
     */
    private static final String SYSTEM_TOKEN_PRODUCER = "cat.cis.tuf.security.priv.system.cws.SystemCWSTokenProducer";
    private static final String SYSTEM_TOKEN_CONSUMER = "cat.cis.tuf.security.priv.system.cws.SystemCWSTokenConsumer";
    private static final String LOCAL_CONSUMER_ID = "local-consumer";
    private static final String LOCAL_ONLY_CONSUMER_ID = "local-only-consumer";
    private TokenProducer producer = null;
    private TokenConsumer consumer = null;

    /**
     * Maps a nickname such as "ws-consumer" to the Class to instantiate. The class getters either
     * return a class or throw, so no null value is put here.
     */
    private Hashtable classTable = new Hashtable();

    /* -------------------------------------------------------------------------
     *
     * Registers the available token consumer/producer implementations.
     *
     *-------------------------------------------------------------------------
     */
    public CWSSecurityProviderImpl()
    {

        // "local-consumer" is registered with the surrogate class, while "local-only-consumer" is
        // registered with LocalCWSTokenConsumer itself.
        getClassTable().put(LOCAL_CONSUMER_ID,
                getSurrogateClass());

        getClassTable().put(LOCAL_ONLY_CONSUMER_ID,
                getLocalConsumerClass());

        getClassTable().put("ws-consumer",
                getWsConsumerClass());

        getClassTable().put("ws-producer",
                getWsProducerClass());

        try
        {
            // Both entries share one try. If the consumer class is missing, neither is registered,
            // and if only the producer class is missing, sys-consumer stays registered without
            // sys-producer.
            getClassTable().put("sys-consumer", Class.forName(SYSTEM_TOKEN_CONSUMER));
            getClassTable().put("sys-producer", Class.forName(SYSTEM_TOKEN_PRODUCER));
        } catch(Throwable ct) {
            // If the system producer/consumer are not found then there are no 
            // local system cookie producers/consumers available.
            new WarningEvent("tuf", 0,
                    this.getClass().getName(),
                    "CWSSecurityProviderImpl",
                    "The system token consumer/producer are not available.");
        }
    }


    /* ------------------------------------------------------------------------
     *
     * Merges the system and local properties and initializes the token 
     * producer and consumer.
     * 
     *-------------------------------------------------------------------------
     */
    public void initialize( Properties localProps )
    {
        // Protected so a subclass can supply the system properties. A null result is replaced by
        // an empty set after a warning.
        Properties systemProps = getProperties();

        if ( systemProps == null )
        {
            new WarningEvent("tuf", 0,
                    this.getClass().getName(),
                    "initialize",
                    "The system security properties were not found.");
            systemProps = new Properties();
        }

        if ( localProps == null )
        {
            new WarningEvent("tuf", 0,
                    this.getClass().getName(),
                    "initialize",
                    "The local security properties were not found.");
            localProps = new Properties();
        }

        // Both server lists are read before the merge because putAll would let the local value
        // replace the system one. For example, system "a,b" and local "b,c" union to a, b and c,
        // with no duplicates.
        String systemLdapServers = systemProps.getProperty("ldap.servers", "");
        String localLdapServers = localProps.getProperty("ldap.servers", "");
        String allLdapServers = listUnion(systemLdapServers, localLdapServers);

        // Local entries override system entries with the same key. The merged result is the
        // Properties object returned by getProperties, which is modified in place.
        systemProps.putAll(localProps);
        localProps = systemProps;

        // Size is zero only when both sources are missing or empty. The method then returns with
        // the producer and consumer still null, so later createSubject or name calls throw
        // NullPointerException.
        if ( localProps.size() == 0 )
        {
            new FatalEvent("tuf", 0,
                    this.getClass().getName(),
                    "initialize",
                    "Unable to initialize security implementation because no properties were found.");
            return;
        }

        // Written after the merge so the union replaces whichever single list putAll left under
        // this key.
        localProps.put("ldap.servers", allLdapServers);

        // Initialize the local application's subject cache
        CWSSubjectCache.getInstance();

        // Initialize the producing implementation
        initProducer(localProps);

        // Initialize the consuming implementation
        initConsumer(localProps);
    }


    //-------------------------------------------------------------------------
    private String listUnion(String initial, String scnd)
    {
        // A HashSet drops duplicates but keeps no order, so the joined result can list servers in
        // any order. Two empty inputs give an empty string.
        StringBuffer str = new StringBuffer("");
        HashSet list = new HashSet();

        // Create an initial set
        Enumeration iter = TUFSysUtils.getInstance().parseList(initial, ",");
        while (iter.hasMoreElements())
        {
            list.add(iter.nextElement());
        }

        // Union with the second list
        iter = TUFSysUtils.getInstance().parseList(scnd, ",");
        while (iter.hasMoreElements())
        {
            list.add(iter.nextElement());
        }

        // Change back to comma separated string
        Iterator it = list.iterator();
        while (it.hasNext())
        {
            str.append((String) it.next());
            // The comma is added only when another element follows, so there is no trailing
            // separator.
            if (it.hasNext()) str.append(",");
        }

        return str.toString();
    }


    //-------------------------------------------------------------------------
    protected Properties getProperties()
    {
        // Reads the system-wide property set registered under "tuf-security".
        return TUFSysUtils.getInstance().getProperties("tuf-security");
    }


    private TokenConsumer getConsumer()
    {
        return consumer;
    }


    public String getConsumerName()
    {
        // Throws NullPointerException if no consumer was created by initialize.
        return consumer.toString();
    }


    private TokenProducer getProducer()
    {
        return producer;
    }


    public String getProducerName()
    {
        return producer.toString();
    }


    private void initProducer( Properties props )
    {
        Class producerToLoad = null;
        // A missing property or an unknown nickname both fall back to the ws-producer class from
        // the table.
        String clsNickName = props.getProperty("tuf.security.TokenProducer");

        try
        {
            new InformationalEvent("tuf", 0,
                    this.getClass().getName(),
                    "initProducer",
                    "Attempting to initialize the " +
                    clsNickName + " token producer.");

            producerToLoad = clsNickName == null ? null : (Class) getClassTable().get(clsNickName);
            if (producerToLoad == null)
            {
                new WarningEvent("tuf", 0,
                        this.getClass().getName(),
                        "initProducer",
                        "Token producer not configured, defaulting to ws-producer.");
                producerToLoad = (Class) getClassTable().get("ws-producer");
            }

            // newInstance needs an accessible no-argument constructor. Instantiation failures and
            // a class that is not a TokenProducer are both caught below.
            setProducer((TokenProducer) producerToLoad.newInstance());
        }
        catch(Throwable t)
        {
            new FatalEvent("tuf", 0,
                    this.getClass().getName(),
                    "initProducer",
                    "An error occurred creating the " + clsNickName + "producer implementation.  Defaulting to ws-producer.",
                    t);
            // The fallback is constructed directly rather than through the table.
            setProducer(new WebServiceCWSTokenProducer());
        }
        // Outside the try, so an exception from the producer's own initialize propagates out of
        // initialize() and the success event below is not logged.
        getProducer().initialize(props);

        new InformationalEvent("tuf", 0,
                this.getClass().getName(),
                "initProducer",
                "The " + getProducer().getClass().getName() + " token producer was successfully initialized.");
    }


    private void initConsumer( Properties props )
    {
        Class consumerToLoad = null;
        String clsNickName = props.getProperty("tuf.security.TokenConsumer");
        try
        {
            new InformationalEvent("tuf", 0,
                    this.getClass().getName(),
                    "initConsumer",
                    "Attempting to initialize the " + clsNickName + " token consumer.");

            // Same selection as initProducer but driven by "tuf.security.TokenConsumer", falling
            // back to ws-consumer.
            consumerToLoad = clsNickName == null ? null : (Class) getClassTable().get(clsNickName);
            if (consumerToLoad == null)
            {
                new WarningEvent("tuf", 0,
                        this.getClass().getName(),
                        "initConsumer",
                        "Token consumer not configured, defaulting to ws-consumer.");
                consumerToLoad = (Class) getClassTable().get("ws-consumer");
            }

            setConsumer((TokenConsumer) consumerToLoad.newInstance());
        }
        catch(Throwable t)
        {
            new FatalEvent("tuf", 0,
                    this.getClass().getName(),
                    "initConsumer",
                    "An error occurred creating the " + clsNickName + "consumer implementation.  Defaulting to ws-consumer.",
                    t);
            setConsumer(new WebServiceCWSTokenConsumer());
        }
        // Like the producer, a failure in the consumer's initialize propagates to the caller.
        getConsumer().initialize(props);

        new InformationalEvent("tuf", 0,
                this.getClass().getName(),
                "initConsumer",
                "The " + getConsumer().getClass().getName() + " token consumer was successfully initialized.");
    }


    private void setConsumer( TokenConsumer theConsumer )
    {

        consumer = theConsumer;
    }


    private void setProducer( TokenProducer theProducer )
    {
        producer = theProducer;
    }


    //-------------------------------------------------------------------------
    private Hashtable getClassTable()
    {
        return classTable;
    }


    public CWSSecuritySubject parseToken(
            String token,
            String host,
            String loginIP,
            String ldapModuleId,
            String[] attributeFilters
    )
            throws TUFException
    {
        // The raw token string is the cache key, and the value provider carries the consumer and
        // this request's host, IP, module and filters so it can parse the token through the
        // consumer.
        CacheProvider cache = CWSSubjectCache.getInstance().getCacheProvider();
        CWSSubjectCacheValueProvider provider = new CWSSubjectCacheValueProvider(
                getConsumer(), host, loginIP, ldapModuleId, attributeFilters);
        return (CWSSecuritySubject) cache.getValue(token, provider);
    }


    /* ------------------------------------------------------------------------
     *
     * Creates a new subject from the given credentials.
     * 
     *-------------------------------------------------------------------------
     */
    public CWSSecuritySubject createSubject(
            String uid,  // the user's unique id
            String password,  // the user's password
            String host,  // the host's unique id
            String ip,  // the user's IP address
            String ldapModuleId,  // the ldap module to retrieve properties from
            String[] attributeFilters
    )
            throws TUFException
    {

        // Throws NullPointerException if initialize did not create a producer.
        CWSSecuritySubject subject = getProducer().createSubject(uid, password, host, ip, ldapModuleId, attributeFilters);
        if (subject != null)
        {
            // Store it in the cache
            CacheProvider cache = CWSSubjectCache.getInstance().getCacheProvider();
            // Keyed by the credentials' token so parseToken, which also uses a token string as its
            // key, can look the subject up in the cache.
            cache.addValue(subject.getCredentials().getToken(), subject);
        }
        return subject;
    }


    /**
     * Cached class object for {@code CWSTokenConsumerSurrogate}.
     */
    static Class surrogateClassCache;

    /**
     * Cached class object for {@code LocalCWSTokenConsumer}.
     */
    static Class localConsumerClassCache;

    /**
     * Cached class object for {@code WebServiceCWSTokenConsumer}.
     */
    static Class wsConsumerClassCache;

    /**
     * Cached class object for {@code WebServiceCWSTokenProducer}.
     */
    static Class wsProducerClassCache;

    /**
     * Resolves the class by name on first use and keeps it in the static field. A missing class
     * becomes NoClassDefFoundError, which escapes the constructor.
     */
    private static Class getSurrogateClass()
    {
        // CWSTokenConsumerSurrogate.class
        Class cls = surrogateClassCache;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.CWSTokenConsumerSurrogate");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            surrogateClassCache = cls;
        }
        return cls;
    }

    /**
     * Same lazy lookup for LocalCWSTokenConsumer, the class registered as "local-only-consumer".
     */
    private static Class getLocalConsumerClass()
    {
        // LocalCWSTokenConsumer.class
        Class cls = localConsumerClassCache;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.local.cws.LocalCWSTokenConsumer");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            localConsumerClassCache = cls;
        }
        return cls;
    }

    /**
     * Same lazy lookup for the class registered as "ws-consumer" and used as the consumer
     * fallback.
     */
    private static Class getWsConsumerClass()
    {
        // WebServiceCWSTokenConsumer.class
        Class cls = wsConsumerClassCache;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.webservices.cws.WebServiceCWSTokenConsumer");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            wsConsumerClassCache = cls;
        }
        return cls;
    }

    /**
     * Same lazy lookup for the class registered as "ws-producer" and used as the producer
     * fallback.
     */
    private static Class getWsProducerClass()
    {
        // WebServiceCWSTokenProducer.class
        Class cls = wsProducerClassCache;
        if (cls == null) {
            try {
                cls = Class.forName("cat.cis.tuf.security.pub.webservices.cws.WebServiceCWSTokenProducer");
            }
            catch (java.lang.ClassNotFoundException e) {
                throw new java.lang.NoClassDefFoundError(e.getMessage());
            }

            wsProducerClassCache = cls;
        }
        return cls;
    }
}
