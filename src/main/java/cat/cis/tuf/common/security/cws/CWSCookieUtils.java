package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.common.pool.PoolWrapper;
import cat.cis.tuf.common.util.TUFStringUtils;
import cat.cis.tuf.common.util.TUFUtils;

import java.util.Collection;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Class used for authentication and authorization against the CWS directory.
 */
public class CWSCookieUtils extends AbstractCookieUtils
{
	/**
	 * Created eagerly; the provider and cache are initialized lazily by getInstance().
	 */
	private static CWSCookieUtils INSTANCE = new CWSCookieUtils();
  
    /**
     * Default constructor.
     */
    private CWSCookieUtils()
    {
    }

    /**
     * Initializes the single instance of this singleton 
     * and returns it.
     */
    public static CWSCookieUtils getInstance()
    {
		// Every call enters the synchronized initialize(), which returns at once after a
		// successful provider creation.
		INSTANCE.initialize();
		return INSTANCE;
    }
	
	public String getDefaultHost()
	{
		//
		// Reads the host from the "cws" pool's properties.
		//
		PoolWrapper p = null;
		for (Enumeration e = PoolManager.getCurrent().getPools(); e.hasMoreElements(); )
		{
			p = (PoolWrapper)e.nextElement();
			// The first pool named "cws" wins, and its "host" may be null.
			if( p.getName().equals("cws") )
			{
				return (String)p.getProperties().get("host");
			}
		}
		
		//
		// No "cws" pool found; fall back to the default host.
		//
		return "ldap-host.example";
	}
	
	
	public String getLdapModuleName()
	{
		return "CWS Module";
	}
	
	protected Properties getProperties()
	{
		Properties props = null;
		
		try
		{
			props = TUFUtils.getInstance().getProperties("tuf-security-public");
		}
		catch (MissingResourceException e)
		{
			// A missing bundle gives empty properties, so the defaults below are still applied.
			props = new Properties();
		}
		
		// Set default host
		props.setProperty("tuf.security.defaultHost", this.getDefaultHost());

		String producer = TUFUtils.getInstance().getEnvProperty("tuf-security-public", "tuf.security.TokenProducer");
		String consumer = TUFUtils.getInstance().getEnvProperty("tuf-security-public", "tuf.security.TokenConsumer");
		
		// Properties rejects null values, so a missing producer or consumer is left out and the
		// security provider falls back to its default.
		if (producer != null) props.setProperty("tuf.security.TokenProducer", producer);
		if (consumer != null) props.setProperty("tuf.security.TokenConsumer", consumer);
		
		return props;
	}
  
  protected Properties getCacheProperties()
  {
    Properties props = null;
    
    try
    {
      props = TUFUtils.getInstance().getProperties("tuf-security-cache");                        
    }
    catch (MissingResourceException e)
    {
      props = new Properties();
    }
  
		//
		// The group refresh rate from the "cws" properties, in milliseconds.
		//		
		Properties cwsProps = TUFUtils.getInstance().getProperties("cws");				
		String msValue = cwsProps.getProperty("cws.groupRefreshRate", "3600000");
		// Integer division truncates: 3600000 ms gives "3600", 1500 gives "1", and anything under
		// 1000 gives "0". A non-numeric value throws NumberFormatException.
		String secondsString = new Integer( Integer.parseInt(msValue) / 1000 ).toString();

		//
		// Set properties for the person cache, in seconds.
		//				
		props.setProperty("cache.RefreshPeriod", secondsString );
		// Both settings override anything in "tuf-security-cache" with the same seconds value.
		props.setProperty("cache.MaxInactiveTime", secondsString );

    return props;
  }
  
  /**
   * Return the standard attributes, textual Strings, that
   * will be selected from the User entry when that record is refreshed.  Attribute
   * names are listed in the "cws" properties, in a semi-colon
   * delimited property variable.
   */
  public String[] getAttrNames()
  {
	Properties cwsProps = TUFUtils.getInstance().getProperties("cws");
	String attrs = cwsProps.getProperty("cws.std.attributes");
	String delim = ";";
    
	Collection values = TUFStringUtils.getInstance().listToCollection( attrs, delim );
	String[] strValues = (String[]) values.toArray(new String[0]);
    
	return strValues;
  }
}
