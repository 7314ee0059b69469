package cat.cis.tuf.webservices;

/**
 * Defines the methods that any type of pooled web sevice provider must
 * expose to the public. This interface extends the base web service interface
 * making it easy to identify these types of web service providers.
 */
public interface PooledWebServiceProvider extends WebServiceProvider {

    /**
     * Frees the specified web service, making it available for re-use by
     * other parties.
     *
     * @param  service   The web service to free from the runtime environment.
     */
    void freeService(Object service);

}
