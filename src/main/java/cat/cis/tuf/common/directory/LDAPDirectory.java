package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.connector.ldap.LDAPConnection;
import cat.cis.tuf.common.connector.ldap.LDAPSearchScope;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.persistence.Broker;
import cat.cis.tuf.common.persistence.NullTypeConverter;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.common.persistence.TypeConverter;
import cat.cis.tuf.common.persistence.ldap.LDAPPersistent;
import cat.cis.tuf.common.persistence.ldap.PersistenceDirContextAdaptor;
import cat.cis.tuf.common.pool.PoolException;
import cat.cis.tuf.common.pool.PoolManager;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Generic directory provider. Every operation borrows a pooled connection and frees it in a
 * finally block, whether or not the call succeeds.
 */
public class LDAPDirectory implements DirectoryProvider {
	
	/**
	 * Time limit in milliseconds and entry count limit, used when the search leaves its own value
	 * at zero or below.
	 */
	protected static final int DEFAULT_TIME_OUT = 5000;
	protected static final int DEFAULT_MAX_RESULTS = 1000;
	/** The classes searched by reflection for attribute fields. */
	private static final Class[] ATTR_SEARCH_LIST = {LDAPSchema.class,
													 PersonSchema.class,
													 CGDS.class,
													 CWS.class,
													 GroupSchema.class
											  		};
	
    /**
	 * Deletes a user from the directory.
	 * @see cat.cis.tuf.common.directory.DirectoryProvider#delete(Persistent)
	 */
	public void delete(final Persistent persistent) throws DirectoryException {
		final LDAPPersistent po = (LDAPPersistent) persistent;
		LDAPConnection connection = null;
		try {
			connection = getConnection(po.getSchema());
			connection.destroySubcontext(po.getDN());
		} catch (Exception e) {
			throw new DirectoryException(e);
		} finally {
			// return the connection to the pool
			if (connection != null) {
				connection.free();
			}
		}
	}
	
	/**
	 * This method does the work for the search and finds.
	 * @param ds
	 */
	protected NamingEnumeration doSearch(final DirectorySearch ds, final LDAPConnection conn) throws NamingException {
		
		final LDAPSearchScope scope = ds.getScope();
		// Example: a query timeout of 0 gives 5000 ms and a max result count of 0 gives 1000
		// entries.
		final int timeout = ds.getQueryTimeout() > 0 ? ds.getQueryTimeout() : DEFAULT_TIME_OUT;
		final int maxResults = ds.getMaxResults() > 0 ? ds.getMaxResults() : DEFAULT_MAX_RESULTS;

		// The arguments are scope, count limit, time limit and the attributes to return. The two
		// false flags mean no bound objects are returned and links are not dereferenced.
		final SearchControls constraints = new SearchControls(scope.getScope(),
															  maxResults,
															  timeout,
															  getAttributes(ds),
															  false,
															  false);
		return conn.search(ds.getBase(), ds.getFilter(), constraints);
	}
	
	/**
	 * Retrieves the attribute by name. This is seeded by the classes in <code>ATTR_SEARCH_LIST</code>.
	 * @param name String which contains the physical name of the field to grab.
	 * @return Attribute
	 */
	public Attribute getAttribute(final String name) {
		Attribute attr = null;
		try {
			Field fld = null;
			int i = 0;
			while(i < ATTR_SEARCH_LIST.length) {
				try {
					// getField finds only public fields. The first class in ATTR_SEARCH_LIST order
					// that has the field wins. The instance passed to get is ignored for a static
					// field. Any other failure is logged and null is returned.
					fld = ATTR_SEARCH_LIST[i].getField(name);
					attr = (Attribute)fld.get(new Object());
					break;
				} catch (IllegalAccessException e) {
					i++; //keep going, we haven't found the field yet
				} catch (NoSuchFieldException e) {
					i++; //keep going, we haven't found the field yet
				}
			}
		} catch (Exception e) {
			//Could not get the field because there was a serious exception.
			new WarningEvent("tuf", 0, "LDAPDirectory", "getAttribute( String name )", 
					new StringBuffer("Could not fetch the attribute named: ").append(name).append(", Exception = ").append(e).toString());
		}
		return attr;
	}
	
	/**
	 * Retrieves the attribute by name. This searches the class hierarchy of the given schema.
	 * @param name String which contains the physical name of the field to grab.
	 * @param schema
	 * @return Attribute
	 */
	public Attribute getAttribute(final String name, final Schema schema) {
		Attribute attr = null;
		try {
			Field fld = null;
			// Walks from the schema's own class up through its superclasses. The result is null
			// when no class in the chain has a readable public field of that name.
			Class cls = schema.getClass();
			while(cls != null) {
				try {
					fld = cls.getField(name);
					attr = (Attribute)fld.get(new Object());
					break;
				} catch (IllegalAccessException e) {
					cls = cls.getSuperclass();	//keep going, we haven't found the field yet
				} catch (NoSuchFieldException e) {
					cls = cls.getSuperclass();	//keep going, we haven't found the field yet
				}
			}
		} catch (Exception e) {
			//Could not get the field because there was a serious exception.
			new WarningEvent("tuf", 0, "LDAPDirectory", "getAttribute( String name, Schema schema )", 
					new StringBuffer("Could not fetch the attribute named: ").append(name).append(", Exception = ").append(e).toString());
		}
		return attr;
	}
	
	/**
	 * takes the fields and attributes from the schema and formulates the ldap attribute query string.
	 * @param ds - DirectorySearch criteria.
	 * @return String[]
	 */
	protected String[] getAttributes(final DirectorySearch ds) {
		final Vector v = ds.getAttributes();
		final String[] attrs = new String[v.size()];
		for(int i = 0, max = v.size(); i < max; i++){
			// The query string depends on the schema's pool, so the same Attribute can map to
			// different LDAP names per pool.
			attrs[i] = ((Attribute)v.elementAt(i)).getQueryString(ds.getSchema().getPool());
		}
		return attrs;
	}

    /**
     * This is used for getting values from the persistence mechanism using an attribute and an entity name.
	 * @param attr - attribute.
	 * @param value - entity name.
	 * @param schema
	 * @return Vector containing all of the attribute values.
	 */
	public Vector getAttributeValue(final Attribute attr, final String value, final Schema schema) throws DirectoryException {
		// Returns an empty Vector when the entry has no such attribute.
		Vector v = new Vector();
		LDAPConnection conn = null;
		try {
			conn = getConnection(schema);
			final Attributes attrs = conn.getAttributes(value, new String[]{attr.getLdapName(schema.getPool())});
			final javax.naming.directory.Attribute theAttribute = attrs.get(attr.getLdapName(schema.getPool()));
			if(theAttribute != null) {
				v = getValue(new NullTypeConverter(), theAttribute.getAll(), schema);
			}
		}catch (Exception e) {
			throw new DirectoryException(e);
		}finally {
			if(conn != null) {
				conn.free();
			}
		}
		return v;
	}
    
    /**
     * Returns the type converter specified for this object and attribute.
     * @param persistent to get the type converter for.
     * @param attribute to get the type converter for.
     * @return TypeConverter
     * @throws PersistenceException
     */
    private TypeConverter getConverter(final Persistent persistent, final Object attribute) throws PersistenceException {
    	return Broker.getInstance().getTypeConverter(persistent, attribute);
    }
    
	/**
     * Handles the work of getting the object out of the directory.
	 * @see cat.cis.tuf.common.directory.DirectoryProvider#getObject(DirectorySearch)
	 * @param ds
	 * @return Persistent
	 */
	public Persistent getObject(final DirectorySearch ds) throws DirectoryException {

		Persistent persistent = null;
		
		LDAPConnection conn = null;
		NamingEnumeration results = null;
		try {
			conn = getConnection(ds.getSchema());
			results = doSearch(ds, conn);
			// Exactly one match is required; both zero and several matches are reported as
			// DirectoryException.
			if( results == null || !results.hasMoreElements() ) {
				throw new DirectoryException("No results found.");
				
			}
			persistent = unmap((SearchResult)results.nextElement(), ds);
			if(results.hasMoreElements()){
				throw new DirectoryException("More than one object meets the criteria.");
			}		
		}catch (Exception e){
			
			/**
			 * The enumeration is created by the naming services.  It's
			 * ability to actually deliver the goods is dependent on that
			 * enumeration's validity.  If it has been closed or forgotten,
			 * we won't be able to drain it.
			 */
			throw new DirectoryException(e);
			
		}finally {
			if (results != null){
				// A close failure thrown here takes the place of any exception from the try block.
				try {results.close();} catch(NamingException ne){throw new DirectoryException(ne);}
			}
			if (conn != null){
				conn.free();
			}
		}
		return persistent;
	}
	
	/**
	 * Creates the objects and then returns them in a Vector.
	 * @see cat.cis.tuf.common.directory.DirectoryProvider#getObjects(DirectorySearch)
	 * @param ds
	 * @return Vector - containing created objects.
	 */
	public Vector getObjects(final DirectorySearch ds) throws DirectoryException {
		final Vector v = new Vector();
		Object obj = null;
		LDAPConnection conn = null;
		NamingEnumeration results = null;
		try {
			conn = getConnection(ds.getSchema());
			results = doSearch(ds, conn);
		    while (results != null && results.hasMore()) {
  		       obj = results.next(); 
  		       v.addElement(unmap((SearchResult)obj, ds));
		    }
		}catch(NamingException ne) {
			// Reaching the count limit makes the server raise a NamingException. When at least the
			// limit was collected (for example 1000 by default), the partial list is returned
			// instead of an error.
			if(v.size() < getMaxResults(ds))
				throw new DirectoryException(ne);
		}catch(Exception e) {
			throw new DirectoryException(e);
		}finally {
			if (results != null) {
				try {results.close();} catch(NamingException ignore) {}
			}
	  		if (conn != null)
	  			conn.free();
		}
	return v;
	}

/**
 * Same defaulting rule as doSearch, so the check above matches the limit actually sent.
 */
private int getMaxResults(DirectorySearch ds) {
	return ds.getMaxResults() > 0 ? ds.getMaxResults() : DEFAULT_MAX_RESULTS;
}
	
	/**
	 * this is a generic method that will enumerate- not really useful for CGDS
	 * @see cat.cis.tuf.common.directory.DirectoryProvider#getPeople(DirectorySearch)
	 * @param ds - DirectorySearch criteria.
	 * @return Vector
	 */
	public Vector getPeople(final DirectorySearch ds) throws DirectoryException {
		return getObjects(ds);
	}

	/**
	 * This method is pointless except to be consistent with the other views of the CGDS provider.
	 * @see cat.cis.tuf.common.directory.DirectoryProvider#getPerson(DirectorySearch)
	 * @param ds - DirectorySearch criteria.
	 * @return Person
	 */
	public Person getPerson(final DirectorySearch ds) throws DirectoryException {
		return (Person)getObject(ds);
	}

	/**
	 * Converts each value of the enumeration with the given converter.
	 */
	protected Vector getValue(final TypeConverter converter, final NamingEnumeration vals, final Schema schema) throws PersistenceException{
		// One converted value per directory value, in order; a null enumeration gives an empty
		// Vector.
		final Vector v = new Vector(2);
		while(vals != null && vals.hasMoreElements()){
			v.add(converter.unmapFromPersistence(vals.nextElement(), schema.getPool()));
		}
		return v;
	}
	
	public void insert(final Persistent persistent) throws DirectoryException {
		final LDAPPersistent po = (LDAPPersistent) persistent;
		LDAPConnection connection = null;
		try {
			connection = getConnection(po.getSchema());
			// Creates the entry at the object's DN, with attributes supplied through the adaptor.
			connection.bind(po.getDN(), new PersistenceDirContextAdaptor(po));
		} catch (Exception e) {
			throw new DirectoryException(e);
		} finally {
			if (connection != null) {
				connection.free();
			}
		}	
	}
	
	/**
	 * This method converts an LDAP search result into a Person (or its subclass).
	 * @param sr - SearchResult to parse through.
	 * @param ds
	 * @return
	 */
	protected Persistent unmap(final SearchResult sr, final DirectorySearch ds) throws DirectoryException {
		//get a new instance from the schema
		final Persistent p = ds.getSchema().getInstance();
		// An empty relative name means the entry is the search base itself. Otherwise the name is
		// prefixed to the base, for example "cn=a" and "o=b" give "cn=a,o=b". Absolute names are
		// used as returned.
		if(p instanceof LDAPPersistent) {
			if(sr.isRelative()) {
				if(sr.getName().length() == 0) {
					((LDAPPersistent)p).setDN(ds.getBase());
				} else {
					((LDAPPersistent)p).setDN(new StringBuffer(String.valueOf(sr.getName())).append(",").append(ds.getBase()).toString());
				}
			} else {
				((LDAPPersistent)p).setDN(sr.getName());
			}
		}

		//get the list of the attributes from the ds
		final String[] names = getAttributes(ds);
		
		//grab the attributes from the search result.
		final Attributes attrs = sr.getAttributes();
		
		if (attrs == null) {
			throw new DirectoryException("No results found.");
		}
		javax.naming.directory.Attribute result = null;
		NamingEnumeration vals = null;
		TypeConverter conv = null;
		Attribute attr = null;
		// names[i] and ds.getAttributes().elementAt(i) refer to the same attribute, because
		// getAttributes builds the names in Vector order.
		for ( int i = 0; i < names.length; i++) {
			
			try{
				result = attrs.get(names[i]);
				
				//get a field corresponding to this from the original field list, using the fact that attributes[i] will correspond to the 
				//string representation of the attribute.
				attr = (Attribute)ds.getAttributes().elementAt(i);
								
				if (result != null){
					
					vals = result.getAll();
					
					//retrieve the converter for each attribute.
					conv = getConverter(p, attr.getLdapName(ds.getSchema().getPool()));
					
					//get N number of values out of that for the attribute.
					p.setProperty(attr, getValue(conv, vals, ds.getSchema()));
				} else {
					// Attributes missing from the entry are set to an empty Vector, so every
					// requested property is defined after unmap.
					p.setProperty(attr, new Vector());
				}
			}catch(Throwable t){
				throw new DirectoryException(t.toString());
			}finally{
				if (vals != null) {
					try {vals.close();} catch (NamingException e) {throw new DirectoryException(e);}
				}
			}
		}
		// Marking the object clean and old means a later update sends only properties changed
		// after this load.
		p.beClean();
		p.beOld();
		return p;
	}
	
	/**
	 * This replaces the changed attribute values of the object in the directory.
	 */
	public void update(final Persistent persistent) throws DirectoryException {
		final LDAPPersistent po = (LDAPPersistent) persistent;
		// The array is sized to the changed-property count, and the loop below fills one slot per
		// changed property.
		final ModificationItem[] mods = new ModificationItem[po.getChangedPropertyCount()];
		Attribute attrs = null;
		BasicAttribute attr = null;
		Enumeration values = null;
		int idx = 0;

		final Enumeration enumeration = po.getChangedProperties();
		while (enumeration.hasMoreElements()) {
			attrs = (Attribute) enumeration.nextElement();
			values = po.getRawAttribute(attrs).elements();
			attr = new BasicAttribute(attrs.getLdapName(po.getSchema().getPool()));

			while (values.hasMoreElements()) {
				try {
					// The converter is keyed by LDAP name, the same key unmap uses, so values
					// round-trip through one converter.
					attr.add(getConverter(persistent, attr.getID()).mapToPersistence(values.nextElement()));
				} catch(PersistenceException pe ) {
					throw new DirectoryException(pe);
				}
			}

			// Each changed attribute is replaced whole. An empty value list replaces it with
			// nothing, which removes the attribute from the entry.
			mods[idx] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
			idx++;
		}
		LDAPConnection connection = null;
		try {
			connection = getConnection(po.getSchema());
			connection.modifyAttributes(po.getDN(), mods);
		} catch (Exception e) {
			throw new DirectoryException(e);
		} finally {
			// return the connection to the pool
			if (connection != null) {
				connection.free();
			}
		}
	}

	/**
	 * Allocates a connection to the appropriate pool.
	 * @param schema
	 * @return LDAPConnection
	 * @throws PoolException
	 */
	protected LDAPConnection getConnection(final Schema schema) throws PoolException {
		// Callers own the returned connection and must free it.
		return (LDAPConnection)PoolManager.getCurrent().allocate(schema.getPool(), 0);
	}
}
