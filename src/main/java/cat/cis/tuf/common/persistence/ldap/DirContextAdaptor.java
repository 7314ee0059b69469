/*
 * Gives every DirContext method a body that fails in one way, so a concrete subclass compiles
 * while overriding only the operations it answers. Any method a subclass leaves alone throws
 * OperationNotSupportedException to its caller, including close and the environment methods.
 */
package cat.cis.tuf.common.persistence.ldap;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/**
 * A DirContext that supports no operation: every method throws OperationNotSupportedException.
 * Subclasses override the methods they answer, so an object can be handed to DirContext.bind and
 * stored by its attributes. It is neither Serializable nor Referenceable, so the provider stores
 * the attributes and not a serialized object or a reference.
 */
public abstract class DirContextAdaptor implements DirContext {
	/**
	 * The exception every unsupported operation throws.
	 */
	private NamingException notSupported() {
		// getClass() is the runtime class, so the message names the subclass, not this adaptor. A
		// new exception is built for each call, so each carries the stack trace of the failing
		// call.
		return new OperationNotSupportedException("Operation is not supported for " + getClass().getName());
	}

	/**
	 * Context requires both a Name and a String form of each operation. A subclass that answers an
	 * operation should override both forms, or calls through the other form still fail.
	 */
	public Object lookup(Name name) throws NamingException {throw notSupported();}
	public Object lookup(String name) throws NamingException {throw notSupported();}
	/**
	 * Binding into this object fails, so it can be stored as an entry but cannot hold bindings of
	 * its own.
	 */
	public void bind(Name name, Object obj) throws NamingException {throw notSupported();}
	public void bind(String name, Object obj) throws NamingException {throw notSupported();}
	public void rebind(Name name, Object obj) throws NamingException {throw notSupported();}
	public void rebind(String name, Object obj) throws NamingException {throw notSupported();}
	public void unbind(Name name) throws NamingException {throw notSupported();}
	public void unbind(String name) throws NamingException {throw notSupported();}
	public void rename(Name oldName, Name newName) throws NamingException {throw notSupported();}
	public void rename(String oldName, String newName) throws NamingException {throw notSupported();}
	/**
	 * The listing methods throw rather than return an empty enumeration, so a caller walking the
	 * entries under this object must catch NamingException.
	 */
	public NamingEnumeration list(Name name) throws NamingException {throw notSupported();}
	public NamingEnumeration list(String name) throws NamingException {throw notSupported();}
	public NamingEnumeration listBindings(Name name) throws NamingException {throw notSupported();}
	public NamingEnumeration listBindings(String name) throws NamingException {throw notSupported();}
	/**
	 * Subcontexts can neither be created nor destroyed here, which keeps the object a leaf in the
	 * directory tree.
	 */
	public void destroySubcontext(Name name) throws NamingException {throw notSupported();}
	public void destroySubcontext(String name) throws NamingException {throw notSupported();}
	public Context createSubcontext(Name name) throws NamingException {throw notSupported();}
	public Context createSubcontext(String name) throws NamingException {throw notSupported();}
	public Object lookupLink(Name name) throws NamingException {throw notSupported();}
	public Object lookupLink(String name) throws NamingException {throw notSupported();}
	/**
	 * Even parsing and composing names fail, so this object cannot resolve names relative to
	 * itself.
	 */
	public NameParser getNameParser(Name name) throws NamingException {throw notSupported();}
	public NameParser getNameParser(String name) throws NamingException {throw notSupported();}
	public Name composeName(Name name, Name prefix) throws NamingException {throw notSupported();}
	public String composeName(String name, String prefix) throws NamingException {throw notSupported();}
	/**
	 * getEnvironment throws instead of returning an empty Hashtable, so code that inspects the
	 * environment of a returned context must expect the exception.
	 */
	public Object addToEnvironment(String propName, Object propVal) throws NamingException {throw notSupported();}
	public Object removeFromEnvironment(String propName) throws NamingException {throw notSupported();}
	public Hashtable getEnvironment() throws NamingException {throw notSupported();}
	/**
	 * close also throws, so a caller that closes every DirContext it receives, for example in a
	 * finally block, gets an exception from this object unless a subclass overrides close.
	 */
	public void close() throws NamingException {throw notSupported();}
	public String getNameInNamespace() throws NamingException {throw notSupported();}

	/**
	 * The DirContext operations start here. There are four getAttributes forms, with and without
	 * attrIds. A subclass answering attribute reads should override all four, because any form it
	 * leaves alone still throws.
	 */
	public Attributes getAttributes(Name name) throws NamingException {throw notSupported();}
	public Attributes getAttributes(String name) throws NamingException {throw notSupported();}
	public Attributes getAttributes(Name name, String[] attrIds) throws NamingException {throw notSupported();}
	public Attributes getAttributes(String name, String[] attrIds) throws NamingException {throw notSupported();}
	/**
	 * Attributes cannot be modified through this object, whether by modification code and
	 * Attributes or by ModificationItem arrays.
	 */
	public void modifyAttributes(Name name, int modOp, Attributes attrs) throws NamingException {throw notSupported();}
	public void modifyAttributes(String name, int modOp, Attributes attrs) throws NamingException {throw notSupported();}
	public void modifyAttributes(Name name, ModificationItem[] mods) throws NamingException {throw notSupported();}
	public void modifyAttributes(String name, ModificationItem[] mods) throws NamingException {throw notSupported();}
	/**
	 * The attribute-taking forms of bind, rebind and createSubcontext fail like their plain
	 * Context counterparts.
	 */
	public void bind(Name name, Object obj, Attributes attrs) throws NamingException {throw notSupported();}
	public void bind(String name, Object obj, Attributes attrs) throws NamingException {throw notSupported();}
	public void rebind(Name name, Object obj, Attributes attrs) throws NamingException {throw notSupported();}
	public void rebind(String name, Object obj, Attributes attrs) throws NamingException {throw notSupported();}
	public DirContext createSubcontext(Name name, Attributes attrs) throws NamingException {throw notSupported();}
	public DirContext createSubcontext(String name, Attributes attrs) throws NamingException {throw notSupported();}
	/**
	 * No schema is offered: both schema lookups throw for either name form.
	 */
	public DirContext getSchema(Name name) throws NamingException {throw notSupported();}
	public DirContext getSchema(String name) throws NamingException {throw notSupported();}
	public DirContext getSchemaClassDefinition(Name name) throws NamingException {throw notSupported();}
	public DirContext getSchemaClassDefinition(String name) throws NamingException {throw notSupported();}
	/**
	 * All eight search forms throw, whether they search by matching attributes or by a filter with
	 * SearchControls.
	 */
	public NamingEnumeration search(Name name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {throw notSupported();}
	public NamingEnumeration search(String name, Attributes matchingAttributes, String[] attributesToReturn) throws NamingException {throw notSupported();}
	public NamingEnumeration search(Name name, Attributes matchingAttributes) throws NamingException {throw notSupported();}
	public NamingEnumeration search(String name, Attributes matchingAttributes) throws NamingException {throw notSupported();}
	public NamingEnumeration search(Name name, String filter, SearchControls cons) throws NamingException {throw notSupported();}
	public NamingEnumeration search(String name, String filter, SearchControls cons) throws NamingException {throw notSupported();}
	public NamingEnumeration search(Name name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {throw notSupported();}
	public NamingEnumeration search(String name, String filterExpr, Object[] filterArgs, SearchControls cons) throws NamingException {throw notSupported();}
}
