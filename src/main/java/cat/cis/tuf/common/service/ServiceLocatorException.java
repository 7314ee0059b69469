package cat.cis.tuf.common.service;

/**
 * Thrown when no factory can supply the requested service.
 */
public class ServiceLocatorException extends Exception {

    public ServiceLocatorException(String message) {
        super(message);
    }
}
