package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.connector.ldap.LDAPAuthenticationException;
import cat.cis.tuf.common.directory.CWS;
import cat.cis.tuf.common.directory.CWSPerson;
import cat.cis.tuf.common.directory.Schema;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.security.cws.cache.CWSPersonCache;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.interfaces.security.cws.CWSSecurityPrinciples;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.SecurityProvider;
import cat.cis.tuf.sys.common.cache.CacheProvider;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Class used for authentication and authorization against the CWS directory.
 */
public abstract class AbstractCookieUtils
{
	/**
	 * Stays null until a provider is created; a non-null value is what initialize() treats as
	 * "done".
	 */
	private SecurityProvider impl = null;
	
	/**
	 * Created eagerly but unusable until initialize() runs; a cache set through setPersonCache
	 * after initialization is never initialized.
	 */
	private CacheProvider personCache = new CWSPersonCache();
  
  /**
   * Default constructor.
   */
  protected AbstractCookieUtils()
  {
  }

	/*
	 * Abstract methods - THESE MUST BE IMPLEMENTED SUBCLASSES
	 */
	public abstract String getDefaultHost();
	public abstract String getLdapModuleName();
	protected abstract Properties getProperties();
  protected abstract Properties getCacheProperties();	

  /**
   * Return the standard attributes, textual Strings, that
   * will be selected from the User entry when that record is refreshed.
   */
  public abstract String[] getAttrNames();

  /**
	 * Synchronized method to initialize property values.
	 * 
	 */
	protected synchronized void initialize()
	{
		// If Class.forName or newInstance failed, impl is still null and every later call retries
		// both steps. If the provider's own initialize threw, impl is already set and nothing is
		// retried.
		if ( this.getImpl() != null )
		{
			return;
		}

    //
    // Order is IMPORTANT!  initPersonCache() before createAndInitImpl() !!!
    //
    initPersonCache();
    
    // The provider is created last because getImpl() is unsynchronized. Once impl is non-null,
    // other threads may start using the person cache, so it must already be initialized.
    createAndInitImpl();
 }
    
  private void initPersonCache()
  {
    String clsName = this.getPersonCache().getClass().getName();
    try
    {
      // Failures are only logged; initialization goes on to create the provider regardless.
      this.getPersonCache().initialize( this.getCacheProperties() );
      return;
    }
    catch(Throwable t)
    {
      new FatalEvent("tuf", 0, this.getClass().getName(), "createAndInitPersonCache", "Exception initializing person cache provider class:'" + clsName + "'", t );      
    }
  }
	
  private void createAndInitImpl()
  {
    String clsName = "";
    try
    {
      Properties props = getProperties();
      
      // Create Security Provider and Initialize it.
      clsName = props.getProperty( "tuf.security.provider" );
      // A missing "tuf.security.provider" property makes Class.forName throw NullPointerException,
      // which is logged below and leaves impl null.
      Class cls = Class.forName( clsName );
      this.setImpl( (SecurityProvider) cls.newInstance() );
      
      this.getImpl().initialize( props );

      return;
    }
    catch(Throwable t)
    {
      new FatalEvent("tuf", 0, this.getClass().getName(), "createAndInitImpl", "Exception creating and initializing cookie utils class:'" + clsName + "'", t );      
    }
  }
	
	/**
	 * Returns the cookie for the given Person object in the given host using the
	 * person's uid and the given password against the CWS Directory.
	 * @param person
	 * @param password
	 * @param host
	 * @param ipAddress
	 * @return String
	 * @throws LDAPAuthenticationException if any error occurs.
	 */
	//
	// Implementation detail.  ipAddress is NOT blank or empty.  It may be null.  Call getIPAddress() 
	// utility method if necessary.
	//
	public String getSSOCookie(CWSPerson person, String password, String host, String ipAddress)
		throws LDAPAuthenticationException
	{
		if(person == null)
		{
			throw new LDAPAuthenticationException("Could not authenticate: person is null.");
		}
		
		// The caller's person is not modified; the cache receives a new CWSPerson built from the
		// subject's principles.
		return this.getSSOToken(person.getLogonId(),password,host,ipAddress);
	}
	
	public String getSSOCookie(CWSPerson person, String password, String host)
		throws LDAPAuthenticationException
	{
		return this.getSSOCookie(person,password,host,null);
	}
	
	public String getSSOCookie(CWSPerson person, String password)
		throws LDAPAuthenticationException
	{
		return this.getSSOCookie(person,password,this.getDefaultHost());
	}
	
	
	/**
   * Returns the <code>token</code> value for the given uid and password against the CWS Directory.
	 */
	public String getSSOToken(String uid, String password, String host, String loginIPAddress)
		throws LDAPAuthenticationException
	{
		// These checks sit outside the try, so they are thrown directly without a FatalEvent.
		if(uid == null || uid.length() == 0)
		{
			throw new LDAPAuthenticationException("Could not authenticate: uid is null or empty.");
		}
		
		if(password == null || password.length() == 0)
		{
			throw new LDAPAuthenticationException("Could not authenticate: Password is null or empty.");
		}

    try
    {
      //
      // Implementation detail.  loginIPAddress may be null.  
      // Use getIPAddress() utility method if necessary.
      //
      String ipAddress = getIPAddress(loginIPAddress);
      
			CWSSecuritySubject subject = this.getImpl().createSubject(uid, password, host, ipAddress, this.getLdapModuleName(), this.getAttrNames() );
			// Credentials are validated against the same resolved address that was passed to
			// createSubject.
			if (subject != null && subject.getCredentials().validate(ipAddress))
			{
				// Caches the person under the subject's uid, so a later getRemoteUser hit needs no
				// directory load.
				this.personCachePut( new CWSPerson(), subject );
				return subject.getCredentials().getToken();
			}
			else
			{
				// This exception is caught just below, logged, and wrapped in a new
				// LDAPAuthenticationException. A null impl surfaces the same way.
				throw new LDAPAuthenticationException("getSSOToken -- null or invalid credential returned from createSubject for uid='" + uid + "' host='" + host + " ip='" + loginIPAddress);
			}
		}
    catch(Exception e)
		{
			new FatalEvent("tuf", 0, this.getClass().getName(), "getSSOCookie", "Exception getting token for uid='" + uid + "' host='" + host + " ip='" + loginIPAddress, e );      
			throw new LDAPAuthenticationException(e);
		}
	}
	
	public String getSSOToken(String uid, String password, String host)
		throws LDAPAuthenticationException
	{
		return this.getSSOToken(uid,password,host,null);
	}
	
	public String getSSOToken(String uid, String password)
		throws LDAPAuthenticationException
	{
		return this.getSSOToken(uid,password,this.getDefaultHost());
	}

	/**
	 * Validate the ssoCookie against the CWS Directory.
	 * @param ssoCookie
	 * @return boolean true if validated, otherwise false.
	 */
	public boolean validate(String ssoCookie)
	{
		// Passes an empty IP address, which getSubject hands to the provider as is.
		return this.validate(ssoCookie,"");
	}
  
	/**
	 * Validate the ssoToken for the IP address against the CWS Directory.
	 * @param ssoToken
	 * @param loginIPAddress
	 * @return boolean true if validated, otherwise false.
	 */
	public boolean validate(String ssoToken, String loginIPAddress)
	{
		// Null or empty tokens are rejected without calling the provider.
		if ( ssoToken == null || ssoToken.length() == 0 )
		{
		    return false;
		}
	
		if ( this.getSubject(ssoToken, loginIPAddress) != null )
		{
			//
			// Token checks out
			//
			return true;
		}
		else
		{
			return false;
		}
	}

	private CWSSecuritySubject getSubject(String token, String loginIPAddress)
	{
		CWSSecuritySubject subject = null;

		try
		{
			// Uses the default host rather than a login host. The IP address is not resolved
			// through getIPAddress here, unlike getSSOToken.
			subject = this.getImpl().parseToken(token, this.getDefaultHost(), loginIPAddress, this.getLdapModuleName(), null);
		}
		catch (Exception e)
		{
			new FatalEvent("tuf", 0, this.getClass().getName(), "getSubject",  "Exception parsing token, ipAddress='" + loginIPAddress, e );
		}
			
		// A parse exception, a null subject and a failed credential check all end as null.
		if (subject != null && subject.getCredentials().validate(loginIPAddress))
		{
			// SECURITY -- hosts and IP address
		}
		else
		{
			//   the string can't be parsed or the signature doesn't validate!
			subject = null;
			new InformationalEvent("tuf", 0, this.getClass().getName(), "getSubject", "Unable to validate token, ipAddress='" + loginIPAddress );
		}
		
		return subject;
	}
	
	/**
	 * Validates the ssoCookie against the CWS Directory and returns the
	 * authenticated CWSPerson object.
	 * @param  ssoCookie The cookie generated for the authenticated user.
	 * @return CWSPerson The authenticated CWSPerson object or null if a cookie was 
	 * not belonging to an authenticated user.
	 */
	public CWSPerson getRemoteUser(String ssoCookie)
	{
		return this.getRemoteUser(ssoCookie,"");
	}
	
	/**
	 * Validates the token and login IP address against the CWS Directory
	 * and returns the authenticated CWSPerson object.
	 * @param  ssoToken The token generated for the authenticated user.
	 * @param  loginIP The login IP address.
	 * @return CWSPerson The authenticated CWSPerson object or null if a token was 
	 * not belonging to an authenticated user.
	 */
	
	public CWSPerson getRemoteUser(String ssoToken, String loginIP)
	{
		if ( ssoToken == null || ssoToken.length() == 0 )
		{
		    return null;
		}

		CWSPerson p = null;		
		
		CWSSecuritySubject subject = this.getSubject(ssoToken, loginIP);
		if (subject != null)
		{
			// On a cache miss, personCacheGet loads the person from the directory and caches it.
			p = personCacheGet(subject);
		}

		return p;
	}
  
  /**
   * Null or empty input falls back to this machine's address.
   */
  protected String getIPAddress(String ipAddress)
  {
    if ( ipAddress != null && ipAddress.length() != 0 )
    {
      return ipAddress;
    }
  
    return TUFUtils.getInstance().getLocalHostAddress();
  }

	public SecurityProvider getImpl() {
		return impl;
	}

	private void setImpl(SecurityProvider provider) {
		impl = provider;
	}

	private void personCachePut(CWSPerson person, CWSSecuritySubject subject)
	{
		updateCWSPerson(person, subject);
		// The key is the logon id that updateCWSPerson sets from "uid", matching the lookup key in
		// personCacheGet.
		this.getPersonCache().addValue(person.getLogonId(), person);
	}
	
	private CWSPerson personCacheGet(CWSSecuritySubject subject)
	{
		String uid = subject.getPrinciples().getValue("uid");
		CWSPerson p = (CWSPerson)this.getPersonCache().getValue(uid);
		if(p == null)
		{
			try
			{
				// Attributes loaded here are then overwritten by the subject's principles in
				// personCachePut. On PersistenceException, null is returned and nothing is cached.
				p = new CWSPerson(uid);
				personCachePut(p, subject);
			}
			catch(PersistenceException e)
			{
				new FatalEvent("tuf", 0, this.getClass().getName(), "personCacheGet", "Exception load CWSPerson with uid='" + uid, e);
				p =null;
			}
		}
		return p;
	}
	
	/**
	 * Always throws, so the return statements in the legacy methods below are never reached.
	 */
	private void logAndThrowUOException(String method, String message)
	{
		String fullMessage = this.getClass().getName() + "." + method + " " + message;
		new WarningEvent("tuf", 0, this.getClass().getName(), method, fullMessage);
		throw new UnsupportedOperationException(fullMessage);
	}
	
	/*
	 * Unsupported legacy methods; each one logs a warning and throws UnsupportedOperationException.
	 */
	public void setPrivilegedSchema(Schema newSchema)
	{ 
		logAndThrowUOException("setPrivilegedSchema", " method no longer supported, Schema ='" + newSchema +"'");
	}
	
	public void setSecretKeyProvider(SecretKeyProvider newSecretKeyProvider)
	{
		logAndThrowUOException("setSecretKeyProvider", " method no longer supported, SecretKeyProvider ='" + newSecretKeyProvider +"'");
	}
    	
	public String decode(String cookie)
		throws IOException
	{
		logAndThrowUOException("decode", " method no longer supported, cookie ='" + cookie +"'");
		return null;
	}
	
	public Hashtable parseCookie(String input)
	{
		logAndThrowUOException("parseCookie", " method no longer supported, input ='" + input +"'");
		return null;
	}
	
	public String generateSecret(Hashtable cookieValues)
	{
		// The suffixes 1 and 2 tell the two overloads apart in the log.
		logAndThrowUOException("generateSecret1", " method no longer supported, cookieValues ='" + cookieValues +"'");
		return null;
	}
	
	public String generateSecret(Hashtable cookieValues, String secretKey)
	{
		// The secret key is masked so it never reaches the log.
		logAndThrowUOException("generateSecret2", " method no longer supported, cookieValues ='" + cookieValues +"' secretKey= '***'");
		return null;
	}

	public boolean validate(Hashtable ht)
	{
		logAndThrowUOException("validate", " method no longer supported, ht ='" + ht +"'");
		return false;
	}

	private CWSPerson updateCWSPerson(CWSPerson p, CWSSecuritySubject subject)
	{
		CWSSecurityPrinciples principles = subject.getPrinciples();
		
		// Every field is taken from the subject's principles, whatever value getValue returns for
		// an absent attribute.
		p.setLogonId(principles.getValue("uid"));
		p.setProperty(CWS.AFFILIATED_ORG_CODE,principles.getValue("cataffiliatedorgcode"));
		p.setProperty(CWS.AFFILIATION,principles.getValue("cataffiliation"));
		p.setProperty(CWS.CUPID,principles.getValue("catCUPID"));
		p.setProperty(CWS.AFFILIATION_CODE,principles.getValue("cataffiliationcode"));
		p.setProperty(CWS.ORGANIZATION,principles.getValue("o"));
		p.setName(principles.getValue("cn"));
		
		p.beOld();
		p.beClean();

		return p;
	}
  
  public CacheProvider getPersonCache() {
    return personCache;
  }
  
  protected void setPersonCache(CacheProvider cacheProvider) {
    this.personCache = cacheProvider;
  }
}
