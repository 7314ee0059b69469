package cat.cis.tuf.webservices;

import cat.cis.tuf.common.util.TUFException;

/**
 * Thrown when a web service cannot be instantiated. This may be any number
 * of reasons which need to be evaluated by the caller, but the general
 * reason for this exception is that an internal error caused some or all of
 * a web service to be online.
 */
public class WebServiceInstantiationException extends TUFException {

    /**
     * Creates a WebServiceInstantiationException instance.
     */
    public WebServiceInstantiationException() {
    }

    /**
     * Creates a WebServiceInstantiationException instance.
     *
     * @param  msg    The message describing this exception.
     */
    public WebServiceInstantiationException(String msg) {
        // Message only; no cause is recorded.
        super(msg);
    }

    /**
     * Creates a WebServiceInstantiationException instance.
     *
     * @param  cause   The exception that triggered this exception.
     */
    public WebServiceInstantiationException(Exception cause) {
        super(cause);
    }

    /**
     * Creates a WebServiceInstantiationException instance.
     *
     * @param  msg     The message describing this exception.
     * @param  cause   The exception that triggered this exception.
     */
    public WebServiceInstantiationException(String msg, Exception cause) {
        // TUFException takes the cause before the message, so the arguments are passed to it in
        // swapped order relative to this constructor.
        super(cause, msg);
    }
}
