package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Operator;

/**
 * <p/> Title: LDAPOperator </p>
 * <p/> Description:
 * The LDAPOperator class provides generic base class
 * for constructing different filter operators.
 * Internal operator values are encoded using the
 * LDAP filter specification format. Descriptive
 * strings provided with each enumeration act as
 * labels for each type of operator.
 * <p><b>Example:</b></p><p><blockquote><pre>
 *
 *  // The following criterion shows an LDAP Adhoc
 *  // query that would return all Persons with
 *  // last names beginning with "Doe"
 *  SimpleLDAPFilter ldapFilter =
 *     new SimpleLDAPFilter (
 *          new LDAPStringField("sn"),
 *          LDAPOperator.APPROXIMATE,
 *          "Doe*");
 * </pre></blockquote></p><p>
 * @see Value
 * @see Field
 * @see LDAPFilter
 * @see SimpleLDAPFilter
 */

public class LDAPOperator extends Operator {

    /**
     * Equality operator constant.
     */

    public static final LDAPOperator EQUALS =
        new LDAPOperator("=", " equals ");

 /**
  * Approximate match operator constant.
  */

     public static final LDAPOperator APPROXIMATE =
        new LDAPOperator("~=", " sounds like ");

    /**
     * Greater than or equal to operator constant.
     */

    public static final LDAPOperator GT_EQ =
        new LDAPOperator(">=", " is greater than or " +
                         "equal to ");

    /**
     * Less than or equal to operator constant.
     */

     public static final LDAPOperator LT_EQ =
        new LDAPOperator("<=", " is less than or " +
                         "equal to ");

    /**
     * The = * Presence operator used to determine if
     * an a attribute exists with an entry tested
     * against.
     */

    public static final LDAPOperator PRESENCE =
        new LDAPOperator("=*", " is present ");

    /**
     * Constructor defines query string and descriptive
     * string properties.</p>
     *
     * @param  newQueryString java.lang.String The value in
     *      LDAP filter format.
     *
     * @param  newDescriptiveString java.lang.String
     *      User friendly text descriptions of the operator.
     */

    private LDAPOperator(java.lang.String newQueryString,
        java.lang.String newDescriptiveString) {

        // The constructor is private, so only the five constants above exist. SimpleLDAPFilter
        // writes the query string between the field and the value with no spaces, so sn,
        // APPROXIMATE and Doe* give "(sn~=Doe*)". PRESENCE already carries the asterisk, so
        // whatever query string the value supplies is written after it.
        super(newQueryString, newDescriptiveString);

    } // end private constructor with arguments

	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 4244757692963113774L;

} // end LDAPOperator class
