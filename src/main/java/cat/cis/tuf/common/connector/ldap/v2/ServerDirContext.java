package cat.cis.tuf.common.connector.ldap.v2;

import javax.naming.directory.DirContext;

/**
 * ServerDirContext is a decoration of a dir context that knows the server it
 * is connected to. This interface groups the requirements on top of a normal
 * dir context.
 */
public interface ServerDirContext extends DirContext {
    /**
     * The pool reads this before wrapping the context, because the wrapping proxy exposes only
     * DirContext.
     */
    Server getServer();
}
