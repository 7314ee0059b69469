package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Conjunctor;
import cat.cis.tuf.common.adhoc.Filter;
import cat.cis.tuf.common.adhoc.ListFilter;

import java.util.Enumeration;

/**
 * <p/> Title: LDAPListFilter </p>
 * <p/> Description:
 * The LDAPListFilter class performs a conjunction
 * (AND/OR) of a collection of LDAP filters.  This class
 * is a container for a collection of LDAPStringFilter
 * and LDAPFilter objects.</p>
 * <p><b>Example:</b></p><p><blockquote><pre>
 *
 *  // Creates the following filter:
 *  // (&(dc=US)(dc=CA))
 *  LDAPListFilter listFilter = new LDAPListFilter();
 *  listFilter.setConjunctor(LDAPConjunctor.AND);
 *  listFilter.addFilter(new LDAPStringFilter("(dc=US)"));
 *  listFilter.addFilter(new LDAPStringFilter("(dc=CA)"));
 * </pre></blockquote></p><p>
 * @see LDAPStringFilter
 * @see LDAPField
 * @see Value
 * @see LDAPFilter
 * @see LDAPOperator
 * @see LDAPConjunctor
 */

public class LDAPListFilter extends ListFilter implements LDAPFilter {

    /**
     * Default constructor.
     */

	public LDAPListFilter() {
		super();
	} // end default constructor

    /**
     * Method adds an LDAP filter to the conjunction filter list.</p>
     *
     * @param newFilter New LDAP filter to add.
     */
	public void addFilter(LDAPFilter newFilter)
	{
		// Overloads are chosen by static type. Only an argument declared as LDAPFilter arrives
		// here unwrapped.
		super.addFilter(newFilter);
	}  // end addFilter method with LDAPFilter argument

    /**
     * Method adds an LDAP filter to the conjunction filter list.</p>
     *
     * @param newFilter New LDAP filter to add.
     */
	public void addFilter(Filter newFilter)  // generic form
	{
		// Wrapping guarantees that getQueryString(basePath) can cast every element added through
		// these overloads to LDAPFilter. An LDAPFilter whose static type is only Filter is added
		// as is, so that it keeps its basePath handling.
		if (newFilter instanceof LDAPFilter)
			super.addFilter(newFilter);
		else
			super.addFilter(new LDAPFilterWrapper(newFilter));
	}  // end addFilter method with Filter argument


    /**
     * Method retrieves default conjunctor when no conjunctor
     * has been set.
     * <p>
     * @return generic conjunctor to use in adhoc criteria
     */
	protected Conjunctor getDefaultConjunctor()
	{
		// This is used when no conjunctor has been set, so an unset list renders as "(&...)".
		return LDAPConjunctor.AND;

	}  // end getDefaultConjunctor method

    /**
     * Method returns the query string contained within the filter.
     * <p>
     * @return java.lang.String Query string contained within the filter.
     */
	public java.lang.String getQueryString()
	{
        // The result is the conjunctor symbol and the children inside one pair of parentheses. For
        // example, OR with (c=US) and (c=CA) gives "(|(c=US)(c=CA))". An empty list gives just "("
        // plus the symbol plus ")", for example "(&)".
        StringBuffer queryString = new StringBuffer();

        queryString.append("(");

        queryString.append(getConjunctor().getQueryString());

        for (Enumeration filters
                 = getFilters(); filters.hasMoreElements(); ) {
          // Children are written in insertion order with no separator. Each child must therefore
          // supply its own parentheses.
          queryString.append((
                             (Filter) filters.nextElement())
                             .
                             getQueryString());
        }

        queryString.append(")");

        return queryString.toString();
	}  // end getQueryString method


    /**
     * Method returns the query string contained within
     * the filter list.
     *
     * @return java.lang.String Query string within the filter.
     *
     * @param basePath java.lang.String Base path passed on to
     *      each contained LDAP filter.
     */
	public java.lang.String getQueryString(java.lang.String basePath)
	{
      StringBuffer queryString = new StringBuffer();

        queryString.append("(");

        queryString.append(getConjunctor().getQueryString());

        for (Enumeration filters
                 = getFilters(); filters.hasMoreElements(); ) {
          // Every element must be an LDAPFilter, or this cast throws ClassCastException. The same
          // basePath is handed to each child, including nested lists.
          queryString.append((
                             (LDAPFilter) filters.nextElement())
                             .
                             getQueryString(basePath));
        }

        queryString.append(")");

      return queryString.toString();
	}  // end getQueryString method with basePath argument

	/** Class implements Serializable Interface */

	private static final long serialVersionUID = 7713987294656016549L;

}  // end LDAPListFilter class
