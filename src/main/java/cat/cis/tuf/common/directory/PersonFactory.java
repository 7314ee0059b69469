package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;
import cat.cis.tuf.common.persistence.PersistenceException;
import cat.cis.tuf.common.persistence.Persistent;

import java.util.Collection;
import java.util.Vector;

/**
 * Singleton that passes every DirectoryProvider call to one replaceable provider, which is
 * LDAPDirectory unless setDirectory changes it.
 */
public class PersonFactory implements DirectoryProvider {
    /**
     * @uml.property  name="provider"
     * @uml.associationEnd  
     */
    private DirectoryProvider provider = null;
    /**
     * @uml.property  name="iNSTANCE"
     * @uml.associationEnd  
     */
    private static final PersonFactory INSTANCE = new PersonFactory();
    /**
     * @uml.property  name="dEFAULT_PROVIDER"
     * @uml.associationEnd  
     */
    private static final DirectoryProvider DEFAULT_PROVIDER = new LDAPDirectory();
    
    /**
     * INSTANCE is created before DEFAULT_PROVIDER is initialized. This works because the
     * constructor never reads the provider and getProvider resolves it later.
     */
    private PersonFactory() {
    	super();
    }
    
    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#delete(cat.cis.tuf.common.persistence.Persistent)
     */
    public void delete(Persistent persistent) throws DirectoryException {
        getProvider().delete(persistent);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#getAttribute(java.lang.String)
     */
    public Attribute getAttribute(String name) {
        return getProvider().getAttribute(name);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#getAttribute(java.lang.String, cat.cis.tuf.common.directory.Schema)
     */
    public Attribute getAttribute(String name, Schema schema) {
        return getProvider().getAttribute(name, schema);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#getAttributeValue(cat.cis.tuf.common.directory.Attribute, java.lang.String, cat.cis.tuf.common.directory.Schema)
     */
    public Vector getAttributeValue(Attribute attr, String value, Schema schema) throws DirectoryException {
        return getProvider().getAttributeValue(attr, value, schema);
    }

    /**
     * @uml.property  name="iNSTANCE"
     */
    public static PersonFactory getInstance() {
    	return INSTANCE;
    }
    
    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#getObject(cat.cis.tuf.common.directory.DirectorySearch)
     */
    public Persistent getObject(DirectorySearch ds) throws DirectoryException {
        return getProvider().getObject(ds);
    }

    /* (non-Javadoc)
     * @see cat.cis.tuf.common.directory.DirectoryProvider#getObjects(cat.cis.tuf.common.directory.DirectorySearch)
     */
    public Vector getObjects(DirectorySearch ds) throws DirectoryException {
        Vector v = getProvider().getObjects(ds);
        
        // Sorting happens only here. getObject results are never sorted, but getPeople goes
        // through this method and so is sorted.
        if (ds.getSort() != null) {
            return ds.getSort().sort(v);
        }
        
        return v;
    }
    
    /**
     * Searches for person records using the specified DirectorySearch.
     */
    public Vector getPeople(DirectorySearch ds)
        throws DirectoryException {
        return getObjects(ds);
    }
    
    /**
     * Searches for a person record using the specified DirectorySearch.
     */
    public Person getPerson(DirectorySearch ds)
        throws DirectoryException {
        return (Person)getObject(ds);
    }
    
    /**
     * Searches for a person record based on the specified User Identifier.
     */
    public Person getPersonByLogonId(String logonId)
    	throws DirectoryException
    {
    	return (Person) getObject(DirectorySearch.getDefault(logonId));
    }
    
    /**
     * Searches for a person record based on the CUPID
     */
    public Person getPersonByUniqueIdentifier(String uniqueIdentifier) throws DirectoryException {
        // No schema is set on this search, unlike the searches built in Person.
        DirectorySearch ds = new DirectorySearch();
        
        ds.addFilter(new SimpleLDAPFilter(PersonSchema.CUPID, uniqueIdentifier));
        
        return (Person)getObject(ds);
    }    
    
    /**
     * If not already set, sets the default provider.
     */
    protected DirectoryProvider getProvider() {
        // This default is chosen lazily, so setDirectory(null) falls back to LDAPDirectory on the
        // next call.
        if (provider == null) {
            provider = DEFAULT_PROVIDER;
        }
        
        return provider;
    }
    
    /**
     * @see cat.cis.tuf.common.directory.DirectoryProvider#insert(cat.cis.tuf.common.persistence.Persistent)
     */
    public void insert(Persistent persistent) throws DirectoryException {
        getProvider().insert(persistent);
    }
    
    /**
     * Sets the directory provider used by this factory
     * @param newProvider DirectoryProvider
     */
    public void setDirectory(DirectoryProvider newProvider) {
        // The factory is a singleton, so this changes the provider for every caller, including DN
        // lookup in Person.composeDN.
        provider = newProvider;
    }
    
    /**
     * @see cat.cis.tuf.common.directory.DirectoryProvider#update(cat.cis.tuf.common.persistence.Persistent)
     */
    public void update(Persistent persistent) throws DirectoryException {
        getProvider().update(persistent);
    }
    
    /**
     * @return the collection of people in the group.
     */
    public Collection getGroupMembers(String groupName) throws PersistenceException {
    	// Membership is resolved by Group, not by this factory's provider.
    	Group group = new Group(groupName);
    	return group.getMembers();
    }    
}
