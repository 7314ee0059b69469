/*
 * Supplies the web service token settings to the AbstractCookieUtils base. The token name, secret
 * attribute name and module name are fixed, while the default host and attribute names come from
 * CWSCookieUtils so the two stay aligned. getInstance calls initialize on the single shared
 * instance on every call before returning it. getProperties and getCacheProperties build their
 * configuration from resource bundles and fall back to empty Properties when a bundle is missing.
 * They then overlay environment values, or a cache period derived from the CWS refresh rate.
 */
package cat.cis.tuf.webservices.security.token;

import cat.cis.tuf.common.security.cws.AbstractCookieUtils;
import cat.cis.tuf.common.security.cws.CWSCookieUtils;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.MissingResourceException;
import java.util.Properties;

public class WebServiceAuthCookieUtils extends AbstractCookieUtils {

    private static final String WEB_SERVICE_AUTH_MODULE_NAME = "TUF Web Services Module";
    private static final String WEB_SERVICE_AUTH_TOKEN_NAME = "WebServicesSSOCookie";
    private static final String WEB_SERVICE_AUTH_SECRET_NAME = "cookiecheckhashsecret";
    private static final WebServiceAuthCookieUtils INSTANCE = new WebServiceAuthCookieUtils();

    protected WebServiceAuthCookieUtils() {
        super();
    }

    public static WebServiceAuthCookieUtils getInstance() {
        INSTANCE.initialize();
        return INSTANCE;
    }

    public String getTokenName() {
        return WEB_SERVICE_AUTH_TOKEN_NAME;
    }

    protected String getCookieSecretAttributeName() {
        return WEB_SERVICE_AUTH_SECRET_NAME;
    }

    public String getDefaultHost() {
        return CWSCookieUtils.getInstance().getDefaultHost();
    }

    public String getLdapModuleName() {
        return WEB_SERVICE_AUTH_MODULE_NAME;
    }

    protected Properties getProperties() {

        Properties props = null;

        try {
            props = TUFUtils.getInstance().getProperties("tuf-security-public");
        } catch (MissingResourceException e) {
            // A missing bundle is not fatal; the host and environment values below are still
            // applied to the empty set.
            props = new Properties();
        }

        // use the default host as configured in CWS to stay consistent with
        // CWS authentication.
        props.setProperty("tuf.security.defaultHost", getDefaultHost());
        // Environment-specific values replace any producer and consumer from the bundle. A missing
        // one is left out, since Properties rejects null values.
        String producer = TUFUtils.getInstance().getEnvProperty("tuf-security-public",
                "tuf.security.TokenProducer");
        String consumer = TUFUtils.getInstance().getEnvProperty("tuf-security-public",
                "tuf.security.TokenConsumer");
        if (producer != null) props.setProperty("tuf.security.TokenProducer", producer);
        if (consumer != null) props.setProperty("tuf.security.TokenConsumer", consumer);
        return props;
    }

    protected Properties getCacheProperties() {
        // The cache time is derived from the CWS group refresh rate (given in
        // milliseconds, stored in seconds).

        Properties props = null;
        try {
            props = TUFUtils.getInstance().getProperties("tuf-security-cache");
        } catch (MissingResourceException e) {
            props = new Properties();
        }

        // No fallback wraps this lookup; the 3600000 default is used only when the key is absent
        // from the returned properties.
        String periodInMs = TUFUtils.getInstance().getProperties("cws").getProperty(
                "cws.groupRefreshRate", "3600000");
        // Converts milliseconds to whole seconds, so the default 3600000 becomes "3600". Integer
        // division drops the remainder, so 1500 becomes "1". A non-numeric value throws
        // NumberFormatException.
        String period = new Integer(Integer.parseInt(periodInMs) / 1000).toString();

        // Both settings get the same period and override any values from the cache bundle.
        props.setProperty("cache.RefreshPeriod", period);
        props.setProperty("cache.MaxInactiveTime", period);

        return props;
    }

    public String[] getAttrNames() {
        return CWSCookieUtils.getInstance().getAttrNames();
    }

}
