/*
 * Routes security token parsing to one of two TokenConsumer implementations whose class names come
 * from properties. initialize must run before parseToken: it instantiates each consumer by
 * reflection and initializes it with the same properties, leaving a slot null and logging a
 * warning when that fails. parseToken uses the primary consumer when present, otherwise the
 * alternate. When parsing throws UnsupportedSecurityTokenException and an alternate exists, the
 * alternate is called with the same arguments.
 */
package cat.cis.tuf.security.pub.local.cws;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.TokenConsumer;
import cat.cis.tuf.security.pub.local.UnsupportedSecurityTokenException;
import cat.cis.tuf.sys.common.exception.TUFException;
import cat.cis.tuf.sys.common.security.TUFSecurityException;

import java.util.Properties;

/**
 * Parses the CWS security token value into an object for use in authentication
 * and authorization decisions.
 *
 */
public class CWSTokenConsumerSurrogate implements TokenConsumer {

    /**
     * Null until initialize runs, and stays null when the class name is blank or creating or
     * initializing the consumer fails.
     */
    private TokenConsumer primaryConsumer = null;
    private TokenConsumer alternateConsumer = null;

    /**
     * The default applies only when the key is absent; setting it to an empty value gives "",
     * which initConsumer treats as no consumer, so the slot is disabled.
     */
    private static final String PRIMARY_CONSUMER_PROPERTY
        = "local-primary-consumer";
    private static final String DEFAULT_PRIMARY_CONSUMER
        = "cat.cis.tuf.security.pub.local.cws.LocalCWSTokenConsumer";

    private static final String ALTERNATE_CONSUMER_PROPERTY
        = "local-alt-consumer";
    private static final String DEFAULT_ALTERNATE_CONSUMER
        = "cat.cis.tuf.security.pub.webservices.cws.WebServiceCWSTokenConsumer";

    /* (non-Javadoc)
     * @see cat.cis.tuf.interfaces.security.cws.TokenConsumer
     *   #initialize(java.util.Properties)
     */
    public void initialize(Properties props) {
        // Each consumer receives the full property set, so both read their own settings from the
        // same source.
        primaryConsumer = initConsumer(
            props,
            PRIMARY_CONSUMER_PROPERTY,
            props.getProperty(
                PRIMARY_CONSUMER_PROPERTY,
                DEFAULT_PRIMARY_CONSUMER
            )
        );

        alternateConsumer = initConsumer(
           props,
           ALTERNATE_CONSUMER_PROPERTY,
           props.getProperty(
               ALTERNATE_CONSUMER_PROPERTY,
               DEFAULT_ALTERNATE_CONSUMER
           )
       );
    }

    /**
     * Creates the token consumer instance.
     *
     * @param props The properties describing the environment.
     * @param type The name of the primary or alternate consumer.
     * @param className The name of the class to use for the consumer.
     * @return TokenConsumer implementor instance.
     */
    private TokenConsumer initConsumer(
        Properties props,
        String type,
        String className
    ) {
        TokenConsumer consumer = null;

        try {
            if ((className != null) && (!className.equals(""))) {
                // The class needs a public no-argument constructor and must implement
                // TokenConsumer, or the cast fails and the catch below handles it.
                consumer = (TokenConsumer)Class.forName(className)
                    .newInstance();
                consumer.initialize(props);

            } else {
                new WarningEvent(
                    "tuf",
                    0,
                    this.getClass().getName(),
                    "initConsumer",
                    "No consumer implementation defined for "
                        + type
                );
            }

        } catch (Throwable t) {
            // Resets the consumer because initialize may throw after the instance was created;
            // keeping it would leave a consumer that was never fully set up.
            consumer = null;
            new WarningEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "initConsumer",
                "An error occurred creating '"
                    + className
                    + "' for the "
                    + type
                    + " token consumer: "
                    + t.toString()
            );
        }

        return consumer;
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.interfaces.security.cws.TokenConsumer
     */
    public CWSSecuritySubject parseToken(
            String token,
            String host,
            String loginIPAddress,
            String module,
            String[] attrNames
    ) throws TUFException {

        // Checked before the try so a configuration with neither consumer fails with a clear
        // TUFSecurityException instead of a NullPointerException.
        if ((primaryConsumer == null) && (alternateConsumer == null)) {
            throw new TUFSecurityException(
                "No token consumer implementation is available."
            );
        }

        CWSSecuritySubject subject = null;
        try {
            if (primaryConsumer != null) {
                subject = primaryConsumer.parseToken(
                    token,
                    host,
                    loginIPAddress,
                    module,
                    attrNames
                );

            } else {
                subject = alternateConsumer.parseToken(
                    token,
                    host,
                    loginIPAddress,
                    module,
                    attrNames
                );
            }
        } catch (UnsupportedSecurityTokenException e) {
            // With no alternate, the unsupported-version failure is wrapped with the original
            // exception as its cause.
            if (alternateConsumer == null) {
                throw new TUFSecurityException(
                    e,
                    "Unable to parse the security token.  The token version "
                        + "was not recognized and an alternate consumer has not "
                        + "been configured."
                );
            }

            new InformationalEvent(
                "tuf",
                0,
                this.getClass().getName(),
                "parseToken",
                "The security token version is not supported, using the "
                    + "alternate consumer: "
                    + e.toString()
            );

            // An exception thrown by the alternate here is not caught again and reaches the caller
            // directly.
            subject = alternateConsumer.parseToken(
                token,
                host,
                loginIPAddress,
                module,
                attrNames
            );
        }

        return subject;
    }
}
