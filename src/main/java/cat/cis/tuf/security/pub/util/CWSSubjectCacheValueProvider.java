/*
 * Holds one request's token consumer, host, IP address, LDAP module and attribute filters so a
 * cache can compute the subject for a token by calling the consumer's parseToken. getValue never
 * lets an exception escape: a parse failure is logged as a fatal event with the request details,
 * and null is returned.
 */
package cat.cis.tuf.security.pub.util;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.interfaces.security.cws.TokenConsumer;
import cat.cis.tuf.sys.common.cache.CacheValueProvider;

/* -------------------------------------------------------------------------
 *
 * Resolves a SecuritySubject entry for a cache.
 * A SecuritySubject is resolved from the supplied authentication information.
 *
 *-------------------------------------------------------------------------
 */
public class CWSSubjectCacheValueProvider implements CacheValueProvider
{

	/**
	 * Fixed per request by the constructor and read back only when getValue parses a token.
	 */
	private TokenConsumer consumer;
	private String ipAddress;
	private String host;
	private String module;
	private String[] attrs;

  public CWSSubjectCacheValueProvider(
       TokenConsumer consumer, /* the token consumer */
       String host,  /* id of the calling host */
       String ipAddress, /* proposed string representation of the ip address */
       String module, /* ldap module name from which to get principles */
       String[] attrs /* security-related attributes used by the token consumer */
)
 {
     // The constructor takes host before ipAddress, and getValue passes them to parseToken in that
     // same order after the token.
     setConsumer(consumer);
     setIpAddress(ipAddress);
	 setHost(host);
	 setModule(module);
	 setAttrs(attrs);
 }
  


/* -------------------------------------------------------------------------
 *
 * Returns the IP address string.
 *
 *-------------------------------------------------------------------------
 */
  public String getIpAddress()
  {
  	return ipAddress;
  }


/* -------------------------------------------------------------------------
 *
 * Returns the token consumer.
 *
 *-------------------------------------------------------------------------
 */
  public TokenConsumer getConsumer()
  {
  	return consumer;
  }


/* -------------------------------------------------------------------------
 *
 * Sets the IP address string.
 *
 *-------------------------------------------------------------------------
 */
  public void setIpAddress(String value)
  {
    ipAddress = value;
  }


/* -------------------------------------------------------------------------
 *
 * Sets the token consumer.
 *
 *-------------------------------------------------------------------------
 */
  public void setConsumer(TokenConsumer theTC)
  {
  	consumer = theTC;
  }


   public Object getValue(String cwsToken)
   {
   		CWSSecuritySubject sub = null;
   		 
   		try {
   			// Any Throwable, including a NullPointerException from a null consumer, ends in the
   			// catch and leaves sub null.
   			sub = getConsumer().parseToken(cwsToken, getHost(), getIpAddress(), getModule(), getAttrs());
   		} catch (Throwable t) {
   			try
   			{
   				// The inner try discards any failure while logging, so getValue still returns
   				// null.
   				new FatalEvent("tuf", 0,
   						this.getClass().getName(),
   						"getValue",
   						"An error occurred parsing the token " +
						"for host='" + getHost() + "', ip='" + getIpAddress() +
						"', module='" + getModule() + "', attrs='" + getAttrsToString() + "'", t);
   			} catch(Throwable tt) {}
   		}
   		return sub;
   }


   public String[] getAttrs()
   {
   		return this.attrs;
   }


   public String getAttrsToString()
   {
	   	// Every element is followed by a comma, so ["mail","cn"] becomes "[mail,cn,]", while an
	   	// empty array gives "[]" and a null array gives "null".
	   	String theAttrs[] = getAttrs();
	   	if (theAttrs == null)
	   		return "null";
	   		
		StringBuffer sb = new StringBuffer("[");
		int ii;
		for (ii=0;ii<theAttrs.length;ii++) {
	   		sb.append(theAttrs[ii]);
	   		sb.append(",");
		}
		sb.append("]");
		return sb.toString();
   }


   public String getHost()
   {
   		return this.host;
   }


   public String getModule()
   {
   		return this.module;
   }


   public void setAttrs(String[] theAttrs)
   {
   		this.attrs = theAttrs;
   }


   public void setHost(String host)
   {
   		this.host = host;
   }


   public void setModule(String module)
   {
   		this.module = module;
   }


}
