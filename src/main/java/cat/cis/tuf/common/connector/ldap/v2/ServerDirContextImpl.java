/*
 * Wraps a JNDI DirContext so it can be passed around as a ServerDirContext together with the
 * Server it was opened against. Every naming and directory method hands its arguments unchanged to
 * the wrapped context and returns its result, so return values and NamingExceptions come straight
 * from that context. The only extra state is the Server reference, which callers read through
 * getServer. Neither reference can be replaced after construction because both setters are
 * private.
 */
package cat.cis.tuf.common.connector.ldap.v2;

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

public class ServerDirContextImpl implements ServerDirContext {

	/**
	 * Every forwarded call goes to this context; if it is null, each directory method fails with a
	 * NullPointerException rather than a NamingException.
	 */
	private DirContext context = null;
	/**
	 * Held only so callers can tell which Server this context belongs to; no forwarded call reads
	 * it.
	 */
	private Server server = null;
	/**
	 * Both arguments are stored as given, with no null check, and the pair stays fixed for the
	 * life of the object.
	 */
	public ServerDirContextImpl(DirContext newContext, Server newServer) {
		setContext(newContext);
		setServer(newServer);
	}
	/**
	 * Changes the environment of the wrapped context itself, so anyone else holding that same
	 * DirContext sees the change; the previous value, or null, is returned.
	 */
	public Object addToEnvironment(String propName, Object propVal) throws NamingException {
		return getContext().addToEnvironment(propName, propVal);
	}
	public void bind(String name, Object obj) throws NamingException {
		getContext().bind(name, obj);
	}
	public void bind(String name, Object obj, Attributes attrs) throws NamingException {
		getContext().bind(name, obj, attrs);
	}
	public void bind(Name name, Object obj) throws NamingException {
		getContext().bind(name, obj);
	}
	public void bind(Name name, Object obj, Attributes attrs) throws NamingException {
		getContext().bind(name, obj, attrs);
	}
	/**
	 * Closes the wrapped context, but this wrapper keeps its reference, so later calls still reach
	 * the closed context.
	 */
	public void close() throws NamingException {
		getContext().close();
	}
	public String composeName(String name, String prefix) throws NamingException {
		return getContext().composeName(name, prefix);
	}
	public Name composeName(Name name, Name prefix) throws NamingException {
		return getContext().composeName(name, prefix);
	}
	/**
	 * The one-argument forms return a plain Context as Context declares it, while the Attributes
	 * forms return a DirContext for the new entry.
	 */
	public Context createSubcontext(String name) throws NamingException {
		return getContext().createSubcontext(name);
	}
	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {
		return getContext().createSubcontext(name, attrs);
	}
	public Context createSubcontext(Name name) throws NamingException {
		return getContext().createSubcontext(name);
	}
	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {
		return getContext().createSubcontext(name, attrs);
	}
	public void destroySubcontext(String name) throws NamingException {
		getContext().destroySubcontext(name);
	}
	public void destroySubcontext(Name name) throws NamingException {
		getContext().destroySubcontext(name);
	}
	public Attributes getAttributes(String name) throws NamingException {
		return getContext().getAttributes(name);
	}
	public Attributes getAttributes(String name, String[] attrIds) throws NamingException {
		return getContext().getAttributes(name, attrIds);
	}
	public Attributes getAttributes(Name name) throws NamingException {
		return getContext().getAttributes(name);
	}
	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {
		return getContext().getAttributes(name, attrIds);
	}
	/**
	 * Every public method reads the wrapped context through this accessor rather than the field.
	 */
	private DirContext getContext() {
		return context;
	}
	/**
	 * Returned exactly as the wrapped context gives it; this wrapper makes no copy.
	 */
	public Hashtable getEnvironment() throws NamingException {
		return getContext().getEnvironment();
	}
	public String getNameInNamespace() throws NamingException {
		return getContext().getNameInNamespace();
	}
	public NameParser getNameParser(String name) throws NamingException {
		return getContext().getNameParser(name);
	}
	public NameParser getNameParser(Name name) throws NamingException {
		return getContext().getNameParser(name);
	}
	public DirContext getSchema(String name) throws NamingException {
		return getContext().getSchema(name);
	}
	public DirContext getSchema(Name name) throws NamingException {
		return getContext().getSchema(name);
	}
	public DirContext getSchemaClassDefinition(String name) throws NamingException {
		return getContext().getSchemaClassDefinition(name);
	}
	public DirContext getSchemaClassDefinition(Name name) throws NamingException {
		return getContext().getSchemaClassDefinition(name);
	}
	/**
	 * Yields only name and class pairs; listBindings is the form that also returns the bound
	 * objects.
	 */
	public NamingEnumeration list(String name) throws NamingException {
		return getContext().list(name);
	}
	public NamingEnumeration list(Name name) throws NamingException {
		return getContext().list(name);
	}
	public NamingEnumeration listBindings(String name) throws NamingException {
		return getContext().listBindings(name);
	}
	public NamingEnumeration listBindings(Name name) throws NamingException {
		return getContext().listBindings(name);
	}
	public Object lookup(String name) throws NamingException {
		return getContext().lookup(name);
	}
	public Object lookup(Name name) throws NamingException {
		return getContext().lookup(name);
	}
	/**
	 * Unlike lookup, a link at the final name component is returned rather than followed.
	 */
	public Object lookupLink(String name) throws NamingException {
		return getContext().lookupLink(name);
	}
	public Object lookupLink(Name name) throws NamingException {
		return getContext().lookupLink(name);
	}
	/**
	 * The array form sends several modifications in one call, applied in array order by the
	 * wrapped context. The modOp form applies a single operation, such as
	 * DirContext.REPLACE_ATTRIBUTE, to every attribute in attrs.
	 */
	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {
		getContext().modifyAttributes(name, mods);
	}
	public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException {
		getContext().modifyAttributes(name, modOp, attrs);
	}
	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {
		getContext().modifyAttributes(name, mods);
	}
	public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException {
		getContext().modifyAttributes(name, modOp, attrs);
	}
	/**
	 * Unlike bind, which fails when the name is already bound, rebind replaces any existing
	 * binding.
	 */
	public void rebind(String name, Object obj) throws NamingException {
		getContext().rebind(name, obj);
	}
	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {
		getContext().rebind(name, obj, attrs);
	}
	public void rebind(Name name, Object obj) throws NamingException {
		getContext().rebind(name, obj);
	}
	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {
		getContext().rebind(name, obj, attrs);
	}
	public Object removeFromEnvironment(String propName) throws NamingException {
		return getContext().removeFromEnvironment(propName);
	}
	public void rename(String oldName, String newName) throws NamingException {
		getContext().rename(oldName, newName);
	}
	public void rename(Name oldName, Name newName) throws NamingException {
		getContext().rename(oldName, newName);
	}
	/**
	 * The filter may hold placeholders such as {0}, which the wrapped context fills from
	 * filterArgs[0] and the following entries, so argument values stay out of the filter text.
	 */
	public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
		return getContext().search(name, filterExpr, filterArgs, cons);
	}
	public NamingEnumeration search(String name, String filterExpr, SearchControls cons) throws NamingException {
		return getContext().search(name, filterExpr, cons);
	}
	/**
	 * These forms match entries holding every given attribute; without attrsToReturn, all
	 * attributes of each match come back.
	 */
	public NamingEnumeration search(String name, Attributes matchingAttrs) throws NamingException {
		return getContext().search(name, matchingAttrs);
	}
	public NamingEnumeration search(String name, Attributes matchingAttrs, String[] attrsToReturn) throws NamingException {
		return getContext().search(name, matchingAttrs, attrsToReturn);
	}
	public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {
		return getContext().search(name, filterExpr, filterArgs, cons);
	}
	public NamingEnumeration search(Name name, String filterExpr, SearchControls cons) throws NamingException {
		return getContext().search(name, filterExpr, cons);
	}
	public NamingEnumeration search(Name name, Attributes matchingAttrs) throws NamingException {
		return getContext().search(name, matchingAttrs);
	}
	public NamingEnumeration search(Name name, Attributes matchingAttrs, String[] attrsToReturn) throws NamingException {
		return getContext().search(name, matchingAttrs, attrsToReturn);
	}
	public void unbind(String name) throws NamingException {
		getContext().unbind(name);
	}
	public void unbind(Name name) throws NamingException {
		getContext().unbind(name);
	}
	private void setContext(DirContext context) {
		this.context = context;
	}
	/**
	 * Returns the Server given to the constructor, or null if null was given.
	 */
	public Server getServer() {
		return server;
	}
	private void setServer(Server server) {
		this.server = server;
	}

}
