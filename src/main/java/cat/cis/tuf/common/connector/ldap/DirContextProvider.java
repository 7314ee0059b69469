package cat.cis.tuf.common.connector.ldap;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * <p/> Title: DirContextProvider </p>
 * <p/> Description: The DirContextProvider can be used to create and control
 * the lifecycle of new DirContext objects required by the LDAPConnector.
 * This pattern allows different strategies to be used when creating
 * the DirContext object.</p>
 *
 */
public interface DirContextProvider 
{
    /**
     * Returns a newly-created InitialDirContext object representing
     * the LDAP directory.
      * <br>
     * @param env The environment for the context creation.
     * @return The DirContext object.
     * @throws javax.naming.NamingException - If there is trouble obtaining the
     * context instance.
     */
    DirContext createContext(Hashtable env ) throws NamingException;

    /**
     * Used to cleanup any existing handles of the DirContext
     * provider.
     */
    void cleanUp();
} // end DirContextProvider interface
