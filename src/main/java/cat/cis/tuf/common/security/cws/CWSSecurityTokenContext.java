package cat.cis.tuf.common.security.cws;

import cat.cis.tuf.common.security.SecurityToken;
import cat.cis.tuf.common.security.SecurityTokenContext;

/**
 * A CWS specific security token context.
 */
public class CWSSecurityTokenContext implements SecurityTokenContext
{
   /**
    * Belongs to one context object, which may be shared with child threads.
    */
   private SecurityToken token = null;

  /** Per-thread context, inherited by child threads */
   private static InheritableThreadLocal Local = new InheritableThreadLocal();

   private CWSSecurityTokenContext()
   {
   }	 

   /**
     * Returns the SecurityTokenContext object being used by the current Thread.  
     * If one does not exist, then a new SecurityTokenContext object is created with its 
     * SecurityToken being set to null.
    */
   public static CWSSecurityTokenContext getCurrent()
   {
      // A context is created lazily on first use, with a null token.
      CWSSecurityTokenContext ctx =  (CWSSecurityTokenContext)Local.get();
      if( ctx == null )
      {
         ctx = new CWSSecurityTokenContext();
         Local.set(ctx);
      }
      return ctx;

   }

   /**
     * Returns the current thread's SecurityToken.
    */
   public SecurityToken getToken()
   {
      return token;
   }

   /**
     * Sets the current thread's SecurityToken.
	 * @param token - may be null.
    */
   public void setToken(SecurityToken token)
   {
      this.token = token;
   }

	  /**
		* Deletes the SecurityTokenContext from the current thread.
		* Calls to {@link #getCurrent() getCurrent} will return a new
		* SecurityTokenContext (with its SecurityToken set to null).
		*/
	public static void removeCurrent()
	{
	  // Only affects this thread; child threads created earlier keep their inherited context.
	  Local.set(null);
	}
}
