/*
 * Singleton that builds CWSSecuritySubjectImpl objects from two sources. A web service
 * authentication subject has each principle's name and values copied, along with its credential's
 * token, authOut and IP. A decoded local token has its attribute map wrapped in an LDAPPerson with
 * the caller's filters, and each of that person's keys, plus "uid", becomes a principle. In that
 * case the credentials take authOut and ip from the token map. The instance has no fields, so
 * sharing it carries no per-call state.
 */
package cat.cis.tuf.security.pub.util;

import cat.cis.tuf.interfaces.security.cws.CWSSecurityPrinciples;
import cat.cis.tuf.interfaces.security.cws.CWSSecuritySubject;
import cat.cis.tuf.security.pub.local.cws.LDAPPerson;
import cat.cis.tuf.security.pub.webservices.auth.client.SecurityPrinciple;
import cat.cis.tuf.security.pub.webservices.auth.client.SecuritySubject;
import cat.cis.tuf.sys.common.security.CWSSecurityCredentialsImpl;
import cat.cis.tuf.sys.common.security.CWSSecuritySubjectImpl;

import java.util.Iterator;
import java.util.Map;

/* -------------------------------------------------------------------------
 *
 * Utility class to create subjects.
 *
 *-------------------------------------------------------------------------
 */
public class CWSSubjectFactory
{
    /**
     * Created eagerly when the class loads. The private constructor prevents any other instance.
     */
    private static final CWSSubjectFactory INSTANCE = new CWSSubjectFactory();
    
    private CWSSubjectFactory()
    {
    }


    /* -------------------------------------------------------------------------
     *
     * The single instance of this class may be retrieved using this method.
     *
     *-------------------------------------------------------------------------
     */
    public static CWSSubjectFactory getInstance()
    {
        return INSTANCE;
    }
    
    
    /* -------------------------------------------------------------------------
     *
     * Creates a security subject given the specified web services authentication 
     * subject.  
     *
     *-------------------------------------------------------------------------
     */
    public CWSSecuritySubject createSubject(SecuritySubject wsSubject)
    {   
       CWSSecuritySubjectImpl cwsSubject = new CWSSecuritySubjectImpl();
       
            // Create attributes
            SecurityPrinciple[] wsPrinciples = wsSubject.getPrinciples();
            // A null principles array raises NullPointerException. Each principle is copied with
            // all its values under its own name.
            for (int ii=0; ii<wsPrinciples.length;ii++) {
                cwsSubject.getPrinciples().setValues(
                    wsPrinciples[ii].getName(), wsPrinciples[ii].getValues());
            }
            
            // copy over credentials
            cwsSubject.setCredentials(
                new CWSSecurityCredentialsImpl(
                wsSubject.getCredential().getToken(),
                wsSubject.getCredential().getAuthOut(),
                wsSubject.getCredential().getIpAddress()));
            // Credentials come only from the web service subject's credential, with no values from
            // its principles.
            return cwsSubject;
    }


    /* -------------------------------------------------------------------------
     *
     * Creates a security subject given the specified authentication token.
     *
     *-------------------------------------------------------------------------
     */
    public CWSSecuritySubject createSubject(
                               String decodedToken, 
                               Map tokenAttributes, 
                               String[] attributeFilters
                               )
    {   
        // Create the principal
       LDAPPerson p = new LDAPPerson(tokenAttributes, attributeFilters);
       
       // Create the subject
       CWSSecuritySubjectImpl subject = new CWSSecuritySubjectImpl();
       
            // Create attributes
            CWSSecurityPrinciples principles = subject.getPrinciples();
            // Only the keys that the LDAPPerson exposes after applying attributeFilters become
            // principles, each with all its values.
            Iterator itr = p.getKeys().iterator();
            while (itr.hasNext()) {
                String key = (String)itr.next();
                principles.setValues(key, p.getProperties(key));
            }
            // Set after the loop, so the person's uid is the last value written under "uid".
            principles.setValue("uid", p.getUid());
            
            // Create the credentials
            CWSSecurityCredentialsImpl credentials = new CWSSecurityCredentialsImpl(
                   decodedToken,(String)tokenAttributes.get("authOut"), (String)tokenAttributes.get("ip"));
            
             // set the subject's credentials
            subject.setCredentials(credentials);
            // The credentials hold the decoded token text, not the Base64 form that
            // LocalCWSTokenConsumer.parseToken received.
            return subject;
    }    
}
