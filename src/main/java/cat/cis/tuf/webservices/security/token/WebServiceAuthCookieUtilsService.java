/*
 * Connects WebServiceAuthCookieUtils to the AbstractCookieUtilsService base. It supplies the utils
 * instance, along with the name, description and Runnable of a periodic cache-refresh task.
 * initialize runs the base initialization first. It then registers a Verifier for a servlet path,
 * with a description built from getDescription.
 */
package cat.cis.tuf.webservices.security.token;

import cat.cis.tuf.common.registry.Verifier;
import cat.cis.tuf.common.security.cws.AbstractCookieUtils;
import cat.cis.tuf.common.security.cws.AbstractCookieUtilsService;
import cat.cis.tuf.common.security.cws.cache.AbstractPersonCacheRefresher;

public class WebServiceAuthCookieUtilsService extends AbstractCookieUtilsService {

    protected AbstractCookieUtils getUtils() {
        // Goes through getInstance, so the shared utils instance is initialized again on each
        // call.
        return WebServiceAuthCookieUtils.getInstance();
    }

    protected String getTaskName() {
        return "TUF CWS ApplicationId Cache Refresher";
    }

    protected String getTaskDescription() {
        return "Internal TUF job to periodically refresh expired objects in the CWS ApplicationId cache.";
    }

    protected Runnable getTask() {
        // A new refresher instance is created on each call; it refreshes this service's own
        // person cache, not the one of CWSCookieUtils.
        return new AbstractPersonCacheRefresher() {
            // Points the refresher at the same shared web service utils instance that the service
            // itself uses.
            protected AbstractCookieUtils getUtils() {
                return WebServiceAuthCookieUtils.getInstance();
            }
        };
    }

    public String getDescription() {
        return "CWS ApplicationId Cookie Utils Service";
    }

    public void initialize(Object obj) {
        super.initialize(obj);
        //
        // Add the URL for verification.
        //
        addVerifier(new Verifier(
                "/servlet/cat.cis.tuf.server.tools.WebServiceAuthCookieUtilsServlet",
                getDescription() + " Installation Verification"));
    }
}
