package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Field;
import cat.cis.tuf.common.adhoc.Operator;
import cat.cis.tuf.common.adhoc.SimpleFilter;
import cat.cis.tuf.common.adhoc.Value;

/**
 * <p/> Title: SimpleLDAPFilter </p>
 * <p/> Description: Represents a particular field-operator
 * value search criterion for LDAP directories.
 * Extends the SimpleFilter class and implements
 * the LDAPFilter interface.
 * <p><b>Example:</b></p><p><blockquote><pre>
 *
 *  // The following criterion shows an LDAP Adhoc
 *  // query that would return all Persons with
 *  // last name "Doe"
 *  SimpleLDAPFilter ldapFilter =
 *     new SimpleLDAPFilter (
 *          new LDAPStringField("sn"),
 *          LDAPOperator.EQUALS,
 *          "Doe");
 *
 * </pre></blockquote></p><p>
 * @see LDAPField
 * @see Value
 * @see LDAPOperator
 * @see SimpleLDAPFilter
 * @see LDAPField
 * @see LDAPFilter
 */

public class SimpleLDAPFilter extends SimpleFilter
    implements LDAPFilter
{

	/**
	 * Constructor which allows the creation of SimpleFilter
     * instances from the field, operator, and value.
	 *
	 * @param  newOperand Field Field to filter
     *			on.
	 *
	 * @param  newOperator Operator The operator to use in
     *			creating the criterion.
	 *
	 * @param  newValue Value The value to filter
     *			on.
	 *
	 */

	public SimpleLDAPFilter(Field newOperand, Operator newOperator,
        Value newValue)
	{
		// Any Field and Operator are accepted here. getQueryString(basePath) later requires the
		// field to be an LDAPField.
		super(newOperand, newOperator, newValue);

	} // end public 3-arg constructor


	/**
	 * Constructor which allows the creation of SimpleFilter
     * instances from the field, operator, and value.
	 *
	 * @param  newOperand Field Field to filter
     *			on.
	 *
	 * @param  newOperator Operator The operator to use in
     *			creating the criterion.
	 *
	 * @param  newValue java.lang.String The value to filter
     *			on.
	 *
	 */

	public SimpleLDAPFilter(Field newOperand, Operator newOperator,
        String newValue)
	{
		// The raw string is wrapped in a Value, so it renders through Value.getQueryString like
		// the Value overloads.
		super(newOperand, newOperator, new Value(newValue));

	} // end public 3-arg constructor


	/**
	 * Constructor using operand field and value, setting
     * the operator to be the value of LDAPOperator.EQUALS.
	 *
	 * @param  newOperand Field Field to filter
     *			on.
	 *
	 * @param  newValue Value The value to filter
     *			on.
	 *
	 */

	public SimpleLDAPFilter(Field newOperand, Value newValue)
	{
		// The operator defaults to EQUALS, so these filters render as "(field=value)".
		super(newOperand, LDAPOperator.EQUALS, newValue);
	} // end public 2-arg constructor


	/**
	 * Constructor using operand field and value, setting
     * the operator to be the value of LDAPOperator.EQUALS.
	 *
	 * @param  newOperand Field Field to filter
     *			on.
	 *
	 * @param  newValue java.lang.String The value to filter
     *			on.
	 *
	 */

	public SimpleLDAPFilter(Field newOperand, String newValue)
	{
		super(newOperand, LDAPOperator.EQUALS, new Value(newValue));
	} // end public 2-arg constructor


    /**
     * Method returns the query string format of the
     * filter used to construct the complete query
     * syntax for LDAP.
     * <p>
     * @param  basePath java.lang.String Base path string
     *			to prepend to filter field name (e.g. "cn." + "displayName").
     *
     * @return java.lang.String Query format of a complete
     * 		LDAP filter.
     */

	public java.lang.String getQueryString( java.lang.String basePath )
	{

        // Parts are joined with no spaces. If the field renders as sn and the value as Doe, EQUALS
        // gives "(sn=Doe)".
        StringBuffer queryString = new StringBuffer();

        queryString.append("(");
		// An operand that is not an LDAPField throws ClassCastException here, even though the
		// constructors accepted it.
		queryString.append(((LDAPField) getOperand()).getQueryString(basePath));
		// A non-LDAP Operator passed to a constructor is written with its own query string
		// unchanged.
		queryString.append(getOperator().getQueryString());
		// The value is inserted as Value renders it; no escaping is added here.
		queryString.append(getValue().getQueryString());
        queryString.append(")");

        return queryString.toString();

	} // end getQueryString method with basePath argument

	/** Class implements Serializable Interface */

	private static final long serialVersionUID = 565647031668689072L;

} // end SimpleLDAPFilter ()
