/*
 * Carries a credential as received from the remote authenticator: seven string fields, each with a
 * plain getter and setter, and a no-argument constructor so the object can be created empty,
 * filled field by field and serialized.
 */
package cat.cis.tuf.security.pub.webservices.auth.client;

import java.io.Serializable;

/**
 * This class is used to represent a remote <code>SecurityCredential</code>
 * object.
 */

public class SecurityCredential implements Serializable {

    /**
     * Every field, this one included, is kept as a raw string; nothing in this class parses,
     * checks or converts the values.
     */
    private String idleOut;

    private String authOut;

    private String token;

    private String ipAddress;

    private String idleInc;

    private String tokenName;

    private String tokenDomain;

    public SecurityCredential()
    {
    }

    public String getIdleOut()
    {
        return idleOut;
    }

    public void setIdleOut(String idleOut)
    {
        this.idleOut = idleOut;
    }

    public String getAuthOut()
    {
        return authOut;
    }

    public void setAuthOut(String authOut)
    {
        this.authOut = authOut;
    }

    /**
     * Getters return null until the matching setter runs, and setters store whatever they get,
     * null included.
     */
    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getIdleInc()
    {
        return idleInc;
    }

    public void setIdleInc(String idleInc)
    {
        this.idleInc = idleInc;
    }

    public String getTokenName()
    {
        return tokenName;
    }

    public void setTokenName(String tokenName)
    {
        this.tokenName = tokenName;
    }

	public String getTokenDomain() 
	{
		return tokenDomain;
	}

	public void setTokenDomain(String tokenDomain) 
	{
		this.tokenDomain = tokenDomain;
	}
}
