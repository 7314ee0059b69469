package cat.cis.tuf.webservices;

import cat.cis.tuf.common.util.TUFException;

/**
 * The exception that is thrown when a web service needs to be located but
 * cannot be found based on a specific criteria. This may be the wrong host
 * name is being used to challenge a given host or location for a web service
 * or it may indicate that there is something wrong with at the web service
 * provider which needs to be analyzed by the caller.
 */
public class WebServiceNotFoundException extends TUFException {

    /**
     * Creates a WebServiceNotFoundException instance.
     */
    public WebServiceNotFoundException() {
    }

    /**
     * Creates a WebServiceNotFoundException instance.
     *
     * @param  msg    The message describing this exception.
     */
    public WebServiceNotFoundException(String msg) {
        // Message only; no cause is recorded.
        super(msg);
    }

    /**
     * Creates a WebServiceNotFoundException instance.
     *
     * @param  cause   The exception that triggered this exception.
     */
    public WebServiceNotFoundException(Exception cause) {
        super(cause);
    }

    /**
     * Creates a WebServiceNotFoundException instance.
     *
     * @param  msg     The message describing this exception.
     * @param  cause   The exception that triggered this exception.
     */
    public WebServiceNotFoundException(String msg, Exception cause) {
        // TUFException takes the cause before the message, so the arguments are passed to it in
        // swapped order relative to this constructor.
        super(cause, msg);
    }
}
