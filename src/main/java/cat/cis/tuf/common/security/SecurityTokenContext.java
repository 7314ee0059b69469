/*
 * Holds the SecurityToken for a user session through a getter and setter.
 */
package cat.cis.tuf.common.security;

public interface SecurityTokenContext
{
   public SecurityToken getToken();   
   public void setToken(SecurityToken token);
}
