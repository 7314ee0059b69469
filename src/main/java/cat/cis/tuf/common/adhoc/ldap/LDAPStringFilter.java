package cat.cis.tuf.common.adhoc.ldap;

/**
 * <p/> Title: LDAPStringFilter </p>
 * <p/> Description:
 * The LDAPStringFilter class uses a static expression
 * to create an LDAP filter.
 * <p><b>Example:</b></p><p><blockquote><pre>
 *
 * // Creates a simple LDAP Matching Rule:
 * // (c=US)  and compares it to the entry cn=Cat Doe
 * LDAPStringFilter filter =
 *     new LDAPStringFilter ("(c=US)");
 *
 * boolean matched = false;
 *
 * // compare the expression with the the entry
 * if (filter.getQueryString().equalsIgnoreCase(
 *     "cn=CAT DOE")){
 *   matched = true;
 * }
 * </pre></blockquote></p><p>
 * @see Value
 * @see LDAPFilter
 * @see LDAPOperator
 * @see LDAPConjunctor
 * @see LDAPListFilter
 */

public class LDAPStringFilter implements LDAPFilter
{

	/**
	 * The Filter string.
	 */

	private java.lang.String filter = null;

	/**
	 * Constructor to create an LDAPStringFilter instance,
	 * passing through the filter expression as a String.
	 *
	 * @param newFilter The LDAP filter expression as
     *			a String.
	 */

	public LDAPStringFilter(java.lang.String newFilter)
	{
		// The expression is kept verbatim, with no validation or escaping, and null is stored as
		// null.
		this.filter = newFilter;

	} // end LDAPStringFilter constructor

	/**
	 * Method returns the filter string value.
	 * <p>
	 * @return java.lang.String The filter string value.
	 */

	public java.lang.String getDescriptiveString()
	{

		// There is no separate readable form; the description is the raw expression itself.
		return getQueryString();

	} // end getDescriptiveString method

	/**
	 * Method returns the filter string value.
	 * <p>
	 * @return java.lang.String The filter string value.
	 */

	public java.lang.String getQueryString()
	{

		return this.filter;

	} // end getQueryString method

	/**
	 * Method returns the filter string value.
	 * <p>
	 * @return java.lang.String The filter string value.
	 */

	public java.lang.String getQueryString(java.lang.String basePath)
	{

		// basePath has no effect. The expression must already be complete, including its outer
		// parentheses, because LDAPListFilter appends it directly, as in "(c=US)".
		return getQueryString();

	} // end getQueryString method with basePath argument

} // end LDAPStringFilter
