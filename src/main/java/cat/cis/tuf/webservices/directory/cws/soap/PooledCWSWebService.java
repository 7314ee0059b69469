package cat.cis.tuf.webservices.directory.cws.soap;

import cat.cis.tuf.common.logging.DebugEvent;
import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PooledObject;
import cat.cis.tuf.webservices.security.SecureSoapBindingStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import org.apache.axis.client.Call;

/**
 * Class to reuse an already created stub of cws web service
 */
public class
PooledCWSWebService
extends PooledObject
implements CWSWebService,
SecureSoapBindingStub
{
    /**
     * Constructor. Creates a pooled web service instance.
     *
     * @param pool the pool to associate with the web service
     * @param service the service locator used to create the stub
     * @param reservationTimeoutInMillis the time out
     * @throws Exception if it fails
     */
    public
    PooledCWSWebService( final Pool pool, Object service, final Long reservationTimeoutInMillis )
    throws Exception
    {
        // The service object must be a CWSWebServiceServiceLocator, or the cast fails. The stub it
        // builds for the pool's endpoint becomes the pooled subject that every method below
        // forwards to.
        super( pool, ((CWSWebServiceServiceLocator) service).getcws(getServiceEndpointInterface(pool)),
               reservationTimeoutInMillis );
    }


    /**
     * Returns a URL containing the endpoint defined in the pool's properties
     *
     * @param pool the pool used to get the URL.
     */
    private static URL
    getServiceEndpointInterface( Pool pool )
    throws MalformedURLException
    {
        URL url = null;

        // This is static because it is called inside the super(...) arguments, before the instance
        // exists. The "url" property must hold a String that is a valid URL, or the constructor
        // throws.
        url = new URL( ( String ) pool.getWrapper().getProperties().get( "url" ) );
        // Logs the resolved endpoint every time a pooled instance is created.
        new DebugEvent( "tuf",0, "PooledCWSWebService", "getServiceEndpointInterface",
                        "The web service URL is " + url.toString() );
        return url;
    }


  /**
     * Accessor.
     */
    public Attribute[]
    getAttributes() throws RemoteException
    {
        // Every call goes straight to the pooled stub. This class adds no behaviour of its own
        // except logging input in the account-creation methods.
        return ( ( CWSWebService ) super.getSubject() ).getAttributes();
    }


    /**
     * Accessor.
     */
    public Person
    getPersonByUniqueIdentifier( String cupid ) throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPersonByUniqueIdentifier( cupid );
    }

     /**
     * Accessor.
     *
     */
    public Person
    getPersonByLogonId( final String logonId ) throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPersonByLogonId( logonId );
    }

    /**
     * Accessor.
     *
     */
    public Person[]
    getPeople( final String searchString ) throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPeople( searchString );
    }

    /**
    * Accessor
    *
    */
    public AttributeValue[]
    getPersonDetails( String cupid, Attribute[] attributes ) throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPersonDetails( cupid, attributes );
    }

    /**
    * Accessor
    *
    */
    public AttributeValue[]
    getPersonDetailsByLogonId( final String  logonId, final Attribute[] attributes )
    throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPersonDetailsByLogonId( logonId,
                                                                                   attributes );
    }


    /**
     * Accessor
     */
    public Response
    createJoinedAccount( String cupid, String uid, String email )
    throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).createJoinedAccount(
            cupid, uid, email );
    }

    /**
     * Accessor.
     */
    public Response
    deleteECustomerAccount( String cwsUID, String appUID, String appPwd )
    throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).deleteECustomerAccount(
            cwsUID, appUID, appPwd );
    }


    /**
     * Accessor.
     */
    public Response
    createECustomerAccount( AttributeValue[] attrList ) throws RemoteException
    {
        // The input is logged before the remote call, so it appears in the log even when the call
        // fails.
        logAttributeValues( attrList );
        return ( ( CWSWebService ) super.getSubject() ).createECustomerAccount( attrList );
    }

    /**
     * Debugging utility to log input attributes (attrList).
     *
     * @param attrList the attributes to log
     */
    private void
    logAttributeValues( AttributeValue[] attrList )
    {
        AttributeValue testValue = null;
        StringBuffer logThis = null;


        // attrList and each entry's values array must not be null, or this throws
        // NullPointerException. Each attribute is written as its own debug line.
        for ( int i = 0 ; i < attrList.length ; i++ )
        {
            testValue = attrList[ i ];
            // Example: LDAP name "mail" with values a and b logs Attribute = 'mail', Value =
            // '****,****'. The values themselves are masked.
            logThis = new StringBuffer();
            logThis.append( "Attribute = '" + testValue.getKey().getLdapName() + "', Value = '" );

            String[] values = testValue.getValues();
            for ( int j = 0 ; j < values.length ; j++ )
            {
                logThis.append( "****," );
            }

            // Removes the comma left after the last value, if there is one.
            if ( logThis.charAt( logThis.length() - 1 ) == ',' )
            {
                logThis.deleteCharAt( logThis.length() - 1 );
            }
            logThis.append( "'" );

            new DebugEvent( "tuf", 0, getClass().getName(), "logAttributeValues",
                            logThis.toString() );
        }
    }


    /**
     * Accessor.
     */
    public Response
    createSSOAccount( AttributeValue[] attrList ) throws RemoteException
    {
        // The same input logging as createECustomerAccount.
        logAttributeValues( attrList );
        return ( ( CWSWebService ) super.getSubject() ).createSSOAccount( attrList );
    }



    /**
     * Accessor.
     */
    public Response modifyUnjoinedAccount( String cwsUID, String appUID, String appPwd,
                                           AttributeValue[] attrList )
        throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).modifyUnjoinedAccount(
            cwsUID, appUID, appPwd, attrList );
    }

    /**
     *  Proxy method that calls the getPeopleDetails method of the CWSWebService.
     */
    public PersonWithAttrs[] getPeopleDetails( String filter, Attribute[] attributes )
    throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).getPeopleDetails( filter, attributes );
    }

    /**
     * Accessor.
     */
    public Response modifySelf( String appUID, String appPwd,
                                AttributeValue[] attributeValues )
        throws RemoteException
    {
        return ( ( CWSWebService ) super.getSubject() ).modifySelf( appUID, appPwd,
                                                                    attributeValues );
    }


    /**
     * The casts here and in createCall hold only when the subject was built as a
     * SecureSoapBindingStub, for example by SecureCWSWebServiceServiceLocator. Any other stub
     * raises ClassCastException. The credential is kept on the pooled stub until the provider's
     * freeService clears it, so a later borrower does not send it.
     */
    public void
    setCredential( String cred ) {
        ( ( SecureSoapBindingStub ) super.getSubject() ).setCredential( cred );
    }


    public Call
    createCall() throws RemoteException {
        // Calls built here carry whatever credential the pooled stub currently holds.
        return ( ( SecureCWSSoapBindingStub ) super.getSubject() ).createCall();
    }
}
