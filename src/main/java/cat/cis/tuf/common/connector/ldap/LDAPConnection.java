package cat.cis.tuf.common.connector.ldap;

import cat.cis.tuf.common.pool.Pool;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PooledObject;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * <p/>Title: LDAPConnection</p>
 * <p/>Description: LDAPConnection provides a PooledObject implementation
 * of a JNDI DirContext. It performs no special processing on any of the
 * DirContext methods; instead it simply delegates these calls to the wrapped
 * DirContext object.</p>
 *
 * <p/> Title: TUF Common Library </p>
 * <p/> Description: The LDAPConnection Class is an extension
 * of the PooledObject class; it provides Connection
 * specific functionality </p>
 *
 * @see cat.cis.tuf.common.pool.PooledObject
 */

public class LDAPConnection extends PooledObject implements DirContext {

    /**
     * This is set only by closeContext. It keeps the real context from being closed twice through
     * that path.
     */
    private boolean closed = false;

    /**
     * Construct a new LDAPConnection instance.
     *
     * @param newOwner           The Pool that owns this instance.
     * @param context            The DirContext object.
     * @param lifetime           The time that this object should live.
     */
    public LDAPConnection(Pool newOwner, DirContext context, Long lifetime) {
        // The pool and lifetime are handled entirely by PooledObject. The context becomes the
        // pooled subject returned by getContext.
        super(newOwner, context, lifetime);
    }

    /**
     * Construct a new LDAPConnection instance.
     *
     * @param newOwner           The Pool that owns this instance.
     * @param context            The DirContext object.
     * @param lifetime           The time that this object should live.
     * @param availableTimeout The time to wait for this object to be
     * available.
     */
    public LDAPConnection(Pool newOwner, DirContext context, Long lifetime,
            Long availableTimeout) {
        // Same as the three-argument form, plus the wait time that PooledObject uses for
        // availability.
        super(newOwner, context, lifetime, availableTimeout);
    }

    // Javadoc: see DirContext.addToEnvironment()
    public Object addToEnvironment(String propName, Object propVal) throws NamingException {
        // The change is made on the shared underlying context. Since close() leaves that context
        // open, the property is still set for later users of this pooled object.
        return this.getContext().addToEnvironment(propName, propVal);
    }

    // Javadoc: see DirContext.bind()
    public void bind(String name, Object obj) throws NamingException {
        // All bind, rebind, unbind and rename calls act on the underlying context directly; this
        // wrapper adds nothing.
        this.getContext().bind(name, obj);
    }

    // Javadoc: see DirContext.bind()
    public void bind(String name, Object obj, Attributes attrs) throws NamingException {
        this.getContext().bind(name, obj, attrs);
    }

    // Javadoc: see DirContext.bind()
    public void bind(Name name, Object obj) throws NamingException {
        this.getContext().bind(name, obj);
    }

    // Javadoc: see DirContext.bind()
    public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
        this.getContext().bind(name, obj, attrs);
    }

    // Javadoc: see DirContext.close()
    public void close() throws NamingException {
        // By default, don't actually close the underlying context; this may
        // be used by the pooling mechanism.
    }

    /**
     * Do not call this method unless you know what you're doing.
     *
     * @throws NamingException
     */
    protected void closeContext() throws NamingException {
        // The flag is set before closing, so if close throws, a later call still will not try to
        // close again.
        boolean alreadyClosed = isClosed();
        setClosed(true);
        if (!alreadyClosed) {
            // This is the only path besides destroy that really closes the underlying context.
            this.getContext().close();
        }
    }

    // Javadoc: see DirContext.composeName()
    public String composeName(String name, String prefix) throws NamingException {
        return this.getContext().composeName(name, prefix);
    }

    // Javadoc: see DirContext.composeName()
    public Name composeName(Name name, Name prefix) throws NamingException {
        return this.getContext().composeName(name, prefix);
    }

    // Javadoc: see DirContext.createSubcontext()
    public Context createSubcontext(String name) throws NamingException {
        // The returned subcontext is not wrapped or pooled, so closing it really closes it.
        return this.getContext().createSubcontext(name);
    }

    // Javadoc: see DirContext.createSubcontext()
    public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
        return this.getContext().createSubcontext(name, attrs);
    }

    // Javadoc: see DirContext.createSubcontext()
    public Context createSubcontext(Name name) throws NamingException {
        return this.getContext().createSubcontext(name);
    }

    // Javadoc: see DirContext.createSubcontext()
    public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
        return this.getContext().createSubcontext(name, attrs);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.pool.PooledObject#destroy()
     */
    protected void destroy() throws PoolException {
        // The superclass runs first. If it throws, the context is left open.
        super.destroy();
        try {
            // This closes the context even when closeContext has already closed it, because the
            // closed flag is not consulted here.
            this.getContext().close();
        } catch (NamingException e) {
            // A close failure surfaces to the pool as PoolException, with the NamingException
            // wrapped inside.
            throw new PoolException(e);
        }
    }

    // Javadoc: see DirContext.destroySubcontext()
    public void destroySubcontext(String name) throws NamingException {
        this.getContext().destroySubcontext(name);
    }

    // Javadoc: see DirContext.destroySubcontext()
    public void destroySubcontext(Name name) throws NamingException {
        this.getContext().destroySubcontext(name);
    }

    // Javadoc: see DirContext.getAttributes()
    public Attributes getAttributes(String name) throws NamingException {
        return this.getContext().getAttributes(name);
    }

    // Javadoc: see DirContext.getAttributes()
    public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
        return this.getContext().getAttributes(name, attrIds);
    }

    // Javadoc: see DirContext.getAttributes()
    public Attributes getAttributes(Name name) throws NamingException {
        return this.getContext().getAttributes(name);
    }

    // Javadoc: see DirContext.getAttributes()
    public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
        return this.getContext().getAttributes(name, attrIds);
    }

    protected DirContext getContext() {
        // Every delegating method goes through this cast. The constructors only hand a DirContext
        // to the superclass, so it holds for the subject given at construction.
        return (DirContext) this.getSubject();
    }

    // Javadoc: see DirContext.getEnvironment()
    public Hashtable getEnvironment() throws NamingException {
        // This returns whatever the underlying context returns; no copy is made here.
        return this.getContext().getEnvironment();
    }

    // Javadoc: see DirContext.getNameInNamespace()
    public String getNameInNamespace() throws NamingException {
        return this.getContext().getNameInNamespace();
    }

    // Javadoc: see DirContext.getNameParser()
    public NameParser getNameParser(String name) throws NamingException {
        return this.getContext().getNameParser(name);
    }

    // Javadoc: see DirContext.getNameParser()
    public NameParser getNameParser(Name name) throws NamingException {
        return this.getContext().getNameParser(name);
    }

    // Javadoc: see DirContext.getSchema()
    public DirContext getSchema(String name) throws NamingException {
        // Schema contexts are returned unwrapped, outside the pool.
        return this.getContext().getSchema(name);
    }

    // Javadoc: see DirContext.getSchema()
    public DirContext getSchema(Name name) throws NamingException {
        return this.getContext().getSchema(name);
    }

    // Javadoc: see DirContext.getSchemaClassDefinition()
    public DirContext getSchemaClassDefinition(String name) throws NamingException {
        return this.getContext().getSchemaClassDefinition(name);
    }

    // Javadoc: see DirContext.getSchemaClassDefinition()
    public DirContext getSchemaClassDefinition(Name name) throws NamingException {
        return this.getContext().getSchemaClassDefinition(name);
    }

    // Javadoc: see DirContext.list()
    public NamingEnumeration list(String name) throws NamingException {
        return this.getContext().list(name);
    }

    // Javadoc: see DirContext.list()
    public NamingEnumeration list(Name name) throws NamingException {
        return this.getContext().list(name);
    }

    // Javadoc: see DirContext.listBindings()
    public NamingEnumeration listBindings(String name) throws NamingException {
        return this.getContext().listBindings(name);
    }

    // Javadoc: see DirContext.listBindings()
    public NamingEnumeration listBindings(Name name) throws NamingException {
        return this.getContext().listBindings(name);
    }

    // Javadoc: see DirContext.lookup()
    public Object lookup(String name) throws NamingException {
        // Looked-up objects come straight from the underlying context, not wrapped as pooled
        // connections.
        return this.getContext().lookup(name);
    }

    // Javadoc: see DirContext.lookup()
    public Object lookup(Name name) throws NamingException {
        return this.getContext().lookup(name);
    }

    // Javadoc: see DirContext.lookupLink()
    public Object lookupLink(String name) throws NamingException {
        return this.getContext().lookupLink(name);
    }

    // Javadoc: see DirContext.lookupLink()
    public Object lookupLink(Name name) throws NamingException {
        return this.getContext().lookupLink(name);
    }

    // Javadoc: see DirContext.modifyAttributes()
    public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
        // Modifications go straight through, with no batching or checks here.
        this.getContext().modifyAttributes(name, mods);
    }

    // Javadoc: see DirContext.modifyAttributes()
    public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException {
        this.getContext().modifyAttributes(name, modOp, attrs);
    }

    // Javadoc: see DirContext.modifyAttributes()
    public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
        this.getContext().modifyAttributes(name, mods);
    }

    // Javadoc: see DirContext.modifyAttributes()
    public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException {
        this.getContext().modifyAttributes(name, modOp, attrs);
    }

    // Javadoc: see DirContext.rebind()
    public void rebind(String name, Object obj) throws NamingException {
        this.getContext().rebind(name, obj);
    }

    // Javadoc: see DirContext.rebind()
    public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
        this.getContext().rebind(name, obj, attrs);
    }

    // Javadoc: see DirContext.rebind()
    public void rebind(Name name, Object obj) throws NamingException {
        this.getContext().rebind(name, obj);
    }

    // Javadoc: see DirContext.rebind()
    public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
        this.getContext().rebind(name, obj, attrs);
    }

    // Javadoc: see DirContext.removeFromEnvironment()
    public Object removeFromEnvironment(String propName) throws NamingException {
        // As with addToEnvironment, removing a property persists on the pooled context after
        // close().
        return this.getContext().removeFromEnvironment(propName);
    }

    // Javadoc: see DirContext.rename()
    public void rename(String oldName, String newName) throws NamingException {
        this.getContext().rename(oldName, newName);
    }

    // Javadoc: see DirContext.rename()
    public void rename(Name oldName, Name newName) throws NamingException {
        this.getContext().rename(oldName, newName);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(String name, String filterExpr,
            Object[] filterArgs, SearchControls controls) throws NamingException {
        // Search results are bound to the underlying context, which stays open after close().
        // Results can therefore still be read after this connection is returned.
        return this.getContext().search(name, filterExpr, filterArgs, controls);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(String name, String filterExpr, SearchControls cons) throws NamingException {
        return this.getContext().search(name, filterExpr, cons);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(String name, Attributes matchAttrs) throws NamingException {
        return this.getContext().search(name, matchAttrs);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(String name, Attributes matchAttrs, String[] attrIds) throws NamingException {
        return this.getContext().search(name, matchAttrs, attrIds);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(Name name, String filterExpr,
            Object[] filterArgs, SearchControls controls) throws NamingException {
        return this.getContext().search(name, filterExpr, filterArgs, controls);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(Name name, String filterExpr, SearchControls cons) throws NamingException {
        return this.getContext().search(name, filterExpr, cons);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(Name name, Attributes matchAttrs) throws NamingException {
        return this.getContext().search(name, matchAttrs);
    }

    // Javadoc: see DirContext.search()
    public NamingEnumeration search(Name name, Attributes matchAttrs, String[] attrIds) throws NamingException {
        return this.getContext().search(name, matchAttrs, attrIds);
    }

    // Javadoc: see DirContext.unbind()
    public void unbind(String name) throws NamingException {
        this.getContext().unbind(name);
    }

    // Javadoc: see DirContext.unbind()
    public void unbind(Name name) throws NamingException {
        this.getContext().unbind(name);
    }

    private boolean isClosed() {

        return closed;

    } // end isClosed method

    private void setClosed(boolean closed) {

        this.closed = closed;

    } // end setClosed method

} // end LDAPConnection class
