package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Filter;
import cat.cis.tuf.common.adhoc.Query;
import cat.cis.tuf.common.adhoc.Sort;
import cat.cis.tuf.common.adhoc.SortDirection;
import cat.cis.tuf.common.adhoc.ldap.LDAPField;
import cat.cis.tuf.common.adhoc.ldap.LDAPFilter;
import cat.cis.tuf.common.adhoc.ldap.LDAPListFilter;
import cat.cis.tuf.common.adhoc.ldap.LDAPSort;
import cat.cis.tuf.common.adhoc.ldap.SimpleLDAPFilter;
import cat.cis.tuf.common.connector.ldap.LDAPSearchScope;
import cat.cis.tuf.common.util.sorting.Sorter;
import cat.cis.tuf.common.util.sorting.StringComparator;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Use <code>DirectorySearch</code> to search for <code>cat.cis.tuf.common.directory</code>.
 * This class defines very basic filtering mechanisms.
 *
 */
public class DirectorySearch implements Query {
  //private variables ---------------------------------------------------------
  private Vector attributes = null;
  /**
   * Every criterion is appended to this one list filter, so getFilters always returns exactly one
   * element.
   */
  private LDAPListFilter filter = new LDAPListFilter();
  /**
   * Transient: the sorter holds a reflected Method, which cannot be serialized, and PersonFactory
   * sorts on the caller's side, so a search sent through DirectoryProviderProxy goes without it.
   */
  private transient Sorter sort = null;
  private String base = DEFAULT_BASE;
  private LDAPSearchScope scope = DEFAULT_SCOPE;
  private int queryTimeout = 0;
  private int maxResults = 0;
  private Schema schema = DEFAULT_SCHEMA;
  
  
  //defaults ---------------------------------------------------------
  private static final String DEFAULT_BASE = "dc=cat,dc=com";
  /**
   * One CGDS instance shared by every search that does not call setSchema.
   */
  private static final Schema DEFAULT_SCHEMA = new CGDS();
  private static final LDAPSearchScope DEFAULT_SCOPE = LDAPSearchScope.SUBTREE_SCOPE;
  
  /**
   * @serial do not modify
   */
  private static final long serialVersionUID = -524822043518892303L;

/**
   * @see cat.cis.tuf.common.adhoc.Queryable#addAttribute(Attribute)
   */
  public void addAttribute(Attribute attr) {
    addNewAttribute(attr);
  }

  /**
   * @see cat.cis.tuf.common.adhoc.ldap.LDAPQueryable#addCriteria(cat.cis.tuf.common.adhoc.ldap.LDAPFilter)
   */
  public void addCriteria(Filter aFilter) {
    addFilter(aFilter);
  }

  /**
   * @see cat.cis.tuf.common.adhoc.ldap.LDAPQueryable#addCriteria(cat.cis.tuf.common.adhoc.ldap.LDAPFilter)
   */
  public void addCriteria(LDAPFilter aFilter) {
    addFilter(aFilter);
  }
  /**
   * Add a criteria to be used in the query.  For example, to return 
   * all cws having the surname of "Smith", the call would look something like this...
   * addCriteria(Person.LAST_NAME, "Smith");
   * @param attr the attribute whose value should match the searchValue parameter
   * @param value the value to match against the given attribute
   */
  public void addCriteria(Attribute attr, String value) {
    addFilter(new SimpleLDAPFilter(attr, value));
  }
  
  /**
   * @see cat.cis.tuf.common.adhoc.sort#addSort(cat.cis.tuf.common.adhoc.Attribute, boolean)
   */
  public void addSort(Attribute attr, boolean ascending) {
    addSort(new LDAPSort(attr, ascending ? SortDirection.ASCENDING : SortDirection.DESCENDING));
  }

  /**
   * @see cat.cis.tuf.common.adhoc.sort#addSort(cat.cis.tuf.common.adhoc.Attribute, boolean, boolean)
   */
  public void addSort(Attribute attr, boolean ascending, boolean ignoreCase) {
    addSort(new LDAPSort(attr, ascending ? SortDirection.ASCENDING : SortDirection.DESCENDING, ignoreCase));
  }
  /**
   * Remove all attributes from the query.
   */
  public void clearAttributes() {
    getAttributes().clear();
  }

  /**
   * @return the attributes desired to be retrieved from the directory
   */
  public Vector getAttributes() {
    // Attributes are copied lazily from the schema on first use. Call setSchema before adding,
    // removing or clearing attributes, because a later schema change does not replace a list that
    // already exists.
    if (attributes == null) {
      attributes = getSchema().getDefaultAttributes();
    }
    return attributes;
  }
  
  /**
   * @return base the search base.  Default is 'dc=cat,dc=com' if not set
   */
  public String getBase() {
    return base;
  }
  
  /**
   * @see DirectorySearch#addCriteria(Attribute, String)
   */
  public Hashtable getCriteria() {
	return null;
  }

  /**
   * @see cat.cis.tuf.common.adhoc.Queryable#getDefault()
   */
  public static DirectorySearch getDefault(String logonId) {
    DirectorySearch ds = new DirectorySearch();
    // Matches on the CGDS login id only, with the default base, scope and schema.
    ds.addCriteria(CGDS.LOGIN_ID, logonId);
    return ds;
  }
  /**
   * Return the filter as a displayable string
   * @return the filter string that would be used in an LDAP query.
   */
  public String getFilter() {
    return getQueryString();
  }
  /**
   * @return int the maximum number of records to return
   */
  public int getMaxResults() {
	return maxResults;
  }
  /**
   * @return int the maximum amount of time (seconds) the client may wait
   *         before the query is terminated
   */
  protected int getQueryTimeout() {
    return queryTimeout;
  }
  /**
   * @return the schema used by this search
   */
  public Schema getSchema() {
    return schema;
  }
  /**
   * @return the <code>cat.cis.tuf.common.connector.ldap.LDAPSearchScope</code> to use.
   * @see cat.cis.tuf.common.connector.ldap.LDAPSearchScope
   */
  public LDAPSearchScope getScope() {
    return scope;
  }
  /**
   * @see cat.cis.tuf.common.adhoc.sort#getSort()
   */
  public Sorter getSort() {
    return sort;
  }

  /**
   * Remove the attribute from the search result.
   * @param attr the attribute to remove
   */
  public void removeAttribute(Attribute attr) {
	// The CUPID attribute is compared by reference and is never removed from the result
	// attributes.
	if (attr != PersonSchema.CUPID) {
	  getAttributes().removeElement(attr);
	}
  }

  /**
   * @see cat.cis.tuf.common.adhoc.Queryable#removeCriteria(Attribute)
   */
  public void removeCriteria(Attribute attr) {
  }
  /**
   * Set the search base so it searches for objects at the specified location on the LDAP tree.
   * @param newBase the search base
   */
  public void setBase(String newBase) {
    this.base = newBase;
  }
  /**
   * @see #getMaxResults
   * @param newMaxResults the maximum number of elements to return
   */
  public void setMaxResults(int newMaxResults) {
    this.maxResults = newMaxResults;
  }
  /**
   * @see #getQueryTimeout
   * @param newQueryTimeout the new query timeout in seconds
   */
  public void setQueryTimeout(int newQueryTimeout) {
    this.queryTimeout = newQueryTimeout;
  }
  /**
   * @param s the schema to use for this search
   */
  public void setSchema(Schema s) {
    schema = s;
  }
  /**
   * @see #getScope
   * @param newScope the new <code>cat.cis.tuf.common.connector.ldap.LDAPSearchScope</code>
   */
  public void setScope(LDAPSearchScope newScope) {
    this.scope = newScope;
  }
    
  public String getDescriptiveString() {
	return filter.getDescriptiveString();
  }
  
  public String getQueryString() {
	// The filter is rendered against the schema's pool, so setSchema also changes the query text.
	return filter.getQueryString(getSchema().getPool());
  }

  public void addField(Field field) {
	// A Field that is not an Attribute throws ClassCastException here.
	addNewAttribute((Attribute) field);
  }

  public void addField(LDAPField field) {
	addNewAttribute((Attribute) field);
  }

  public void addFilter(Filter filter) {
	this.filter.addFilter(filter);
  }

  public void addFilter(LDAPFilter filter) {
	this.filter.addFilter(filter);
  }

  // Only person fields can be sorted on
  public void addSort(Sort sort) {
	try {
	  // Each call replaces the previous sorter, so only the last sort applies. Results are sorted
	  // as Person objects by calling getProperty reflectively with the sort field, ignoring case
	  // unless an LDAPSort says otherwise.
	  boolean ignoreCase = !(sort instanceof LDAPSort) || ((LDAPSort) sort).isIgnoreCase();
	  this.sort = new Sorter(Person.class, "getProperty", new Object[]{sort.getField()}, new Class[]{sort.getField().getClass()}, new StringComparator(ignoreCase), sort.getSortDirection() == SortDirection.ASCENDING);
	} catch (NoSuchMethodException nsme) {
	  // Thrown when Person has no getProperty overload for the field's runtime class.
	  throw new IllegalArgumentException("Sort method does not exist. " + nsme);
	}
  }

  public Enumeration getFilters() {
	Vector v = new Vector();
	v.add(filter);
	return v.elements();
  }

  public boolean hasFilter() {
	// This is true even when no criteria were added, because getFilters always holds the list
	// filter.
	return getFilters().hasMoreElements();
  }

  private void addNewAttribute(Attribute attr) {
	getAttributes().add(attr);
  }
}
