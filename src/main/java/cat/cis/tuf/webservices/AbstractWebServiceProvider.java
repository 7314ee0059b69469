package cat.cis.tuf.webservices;

import cat.cis.tuf.common.directory.MappingException;
import cat.cis.tuf.common.directory.WebServiceLDAPMapper;

/**
 * The base class for all web service providers. This class provides the
 * logic and services normally available to most providers.<p>
 *
 */
public abstract class AbstractWebServiceProvider implements WebServiceProvider {

    /**
     * Returns the name of the single service being provided via this
     * instance. It is useful to have a specific service name when
     * programming against LDAP because the same host may be represented
     * more than once within the directory.  The name returned by this
     * method must be unique enough to specifically denote a single
     * service instance.
     *
     * @return A String representing the name of the target service for
     *         the server.
     */
    protected abstract String getServiceName();

    /**
     * Returns the URI to where a the underlying web service is located
     * relative to the location where the WSDL can be found.
     *
     * @return A String representing the URI to the underlying service.
     */
    protected abstract String getServiceURI();

    /**
     * Returns the full service URL based on the host administering the
     * revealed service and the URI of the requested service.
     *
     * @param  ldapHostName            A String representing the host name of the machine hosting the requested service.
     *
     *@return                          String The service s URL.
     *@exception  MappingException     Thrown when the correct URL could not be
     *      resolved based on the input.
     */
    protected String getServiceURL( String ldapHostName )
            throws MappingException {
        // Map service URL using a LDAP-based web service mapper
        String baseURL = WebServiceLDAPMapper.getInstance().
            mapHostToServiceURL( ldapHostName );

        // Append service URI to the base URL and return URL
        return new StringBuffer( String.valueOf( baseURL ) ).
            append( getServiceURI() ).toString();
    }

}
