/*
 * Pairs an array of SecurityPrinciple objects with one SecurityCredential, the object the remote
 * authenticator calls return.
 */
package cat.cis.tuf.security.pub.webservices.auth.client;

import java.io.Serializable;

/**
 * This class represents a remote <code>SecuritySubject</code> object.
 */

public class SecuritySubject implements Serializable {

    private SecurityPrinciple principles[];

    private SecurityCredential credential;

    public SecuritySubject()
    {
    }

    public SecurityPrinciple[] getPrinciples()
    {
        return principles;
    }

    /**
     * Stores the caller's array itself, not a copy.
     */
    public void setPrinciples(SecurityPrinciple principles[])
    {
        this.principles = principles;
    }

    /**
     * Indexed access needs an array already set; with none it throws NullPointerException, and an
     * index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public SecurityPrinciple getPrinciples(int i)
    {
        return principles[i];
    }

    public void setPrinciples(int i, SecurityPrinciple value)
    {
        principles[i] = value;
    }

    public SecurityCredential getCredential()
    {
        return credential;
    }

    public void setCredential(SecurityCredential credential)
    {
        this.credential = credential;
    }
}
