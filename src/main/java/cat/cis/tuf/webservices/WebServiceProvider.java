package cat.cis.tuf.webservices;

import cat.cis.tuf.common.security.SecurityToken;

/**
 * The interface that should be implemented by all web service providers. This
 * interface merely stipulates the ways that a service is made available to
 * the calling interface and does not rely on any prior implementation
 * knowledge.
 */
public interface WebServiceProvider {

    /**
     * Retrieves a web service from the server managed by the specified host
     * string. A service description must be available for the specified host
     * to enable the caller to bind to an appropriate web service.
     *
     * @param  ldapHost    A String representing the host name of the server
     *                     hosting the underlying web service. This host
     *                     string must be resolvable to a specific service
     *                     provider out of an LDAP service description.
     *
     * @return   A reference to a class instance which characterizes the
     *           specific type of web service that is bound to be a specific
     *           host. It is important to note that the caller is responsible
     *           for ensuring that this web service is properly released.
     *
     * @throws WebServiceNotFoundException           Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException       Thrown when
     *         the back end
     *         web service could
     *         not be instantiated
     *         due to some
     *         internal error. The
     *         execution context
     *         which caused the
     *         underlying
     *         exception needs to
     *         be evaluated.
     */
    Object getService(String ldapHost)
        throws WebServiceNotFoundException,
                WebServiceInstantiationException;

    /**
     * Retrieves a web service from the server managed by the specified host
     * string. A service description must be available for the specified host
     * to enable the caller to bind to an appropriate web service. In
     * addition to location the available service by its host, a caller token
     * is used to increase causes the implementation of the service to use
     * the specified security credential.
     *
     * @param  ldapHost                  A String representing the host name of
     *                                   the server hosting the underlying web service.
     *                                   This host
     *                                   string must be resolvable to a
     *                                   specific service
     *                                   provider out of an
     *                                   LDAP service
     *                                   description.
     * @param  token                     A SecurityToken class instance which
     *                                   is used to challenge the caller for
     *                                   the availability of a remote security
     *                                   service. The manner in which this
     *                                   call is handled varies based on the
     *                                   type of service. No matter how this
     *                                   method is used by an implementation,
     *                                   it should be noted that the
     *                                   implementation should be aware of the
     *                                   security context of the credential
     *                                   and use it as such in the context of
     *                                   the business process requesting the
     *                                   web service.
     *
     * @return                           A reference to a class instance which characterizes the
     *                                   specific type of web service that is bound to be a specific
     *                                   host. It is important to note that the caller is responsible
     *                                   for ensuring that this web service is properly taken care of.
     *
     * @throws WebServiceNotFoundException       Thrown when
     *         either no
     *         service description
     *         is available for the
     *         specified host, or
     *         that service
     *         provider cannot be
     *         located by the
     *         virtual machine.
     * @throws WebServiceInstantiationException       Thrown when
     *         the back end
     *         web service could
     *         not be instantiated
     *         due to some
     *         internal error. The
     *         execution context
     *         which caused the
     *         underlying
     *         exception needs to
     *         be evaluated.
     */
    Object getService(String ldapHost, SecurityToken token)
        throws WebServiceNotFoundException,
                WebServiceInstantiationException;

}
