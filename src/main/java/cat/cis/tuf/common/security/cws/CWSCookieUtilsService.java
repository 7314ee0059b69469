/*
 * Ties the abstract cookie service to the CWSCookieUtils singleton and a CWSPersonCacheRefresher
 * task, so the inherited setup schedules that refresher at the person cache's refresh period. Its
 * own initialize then adds two servlet paths as verifiers.
 */
package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.registry.Verifier;
import cat.cis.tuf.common.security.cws.cache.CWSPersonCacheRefresher;

public class CWSCookieUtilsService extends AbstractCookieUtilsService
{
    protected AbstractCookieUtils getUtils()
	{
		// getInstance calls initialize on every call; initialize returns early once the security
		// provider is set.
		return CWSCookieUtils.getInstance();
	}
	
	protected String getTaskName()
	{
		return "TUF CWS Person Cache Refresher";
	}
	protected String getTaskDescription()
	{
		return "Internal TUF job to periodically refresh expired objects in the CWS person cache.";
	}
	
	protected Runnable getTask()
	{
		return new CWSPersonCacheRefresher();
	}
    public String getDescription()
    { 
              return "CWS Cookie Utils Service"; 
  	}
    
    /**
     * Overriden from cat.cis.tuf.common.registry.ServiceAdaptor
     */
    public void initialize(Object obj)
    {
      super.initialize(obj);
      
  		addVerifier(new Verifier("/servlet/cat.cis.tuf.server.tools.CWSSubjectCacheServlet", " System CWS Subject Cache Monitor") );      
      addVerifier(new Verifier("/servlet/cat.cis.tuf.server.tools.CWSCookieUtilsServlet", this.getDescription() + " Installation Verification" ) );
    }
}
