package cat.cis.tuf.common.adhoc.ldap;

import cat.cis.tuf.common.adhoc.Conjunctor;

/**
 * <p/> Title: LDAPConjunctor </p>
 * <p/> Description: </p>
 * The LDAPConjunctor class contains conjunctor operators for constructing matching rules by
 * combining values and filters.
 * <p><b>Example:</b></p><p><blockquote><pre>
 *
 *  // Creates the following LDAP Matching Rule:
 *  // (|(c=US)(c=CA))
 * LDAPStringFilter cFilter1 = new LDAPStringFilter("(c=US)");
 * LDAPStringFilter cFilter2 = new LDAPStringFilter("(c=CA)");
 * LDAPListFilter listFilter = new LDAPListFilter();
 * listFilter.setConjunctor(LDAPConjunctor.OR);
 * listFilter.addFilter(cFilter1);
 * listFilter.addFilter(cFilter2);
 *
 * </pre></blockquote></p><p>
 * @see Value
 * @see LDAPFilter
 * @see LDAPOperator
 * @see LDAPField
 */

public class LDAPConjunctor extends Conjunctor {
    /**
     * LDAP "AND" conjunctors. This constant allows the conjunction of one or more filters within
     * an LDAPListFilter.
     */
    public static final LDAPConjunctor AND = new LDAPConjunctor("&", " and ");
    /**
     * LDAP "OR" conjunctors. This constant allows the conjunction of one or more filters within
     * an LDAPListFilter.
     */
    public static final LDAPConjunctor OR = new LDAPConjunctor("|", " or ");
    /**
     * LDAP "NOT" conjunctors. This constant allows the negation of a filter within an
     * LDAPListFilter.
     */
    public static final LDAPConjunctor NOT = new LDAPConjunctor("!", " not ");

    /**
     * Private constructor to prevent instantiation.
     *
     * @param newQueryString The LDAP-encoded string for the filter.
     * @param newDescriptiveString The descriptive string for the filter.
     */
    private LDAPConjunctor(String newQueryString, String newDescriptiveString) {
        // Only the three constants above exist, since the constructor is private. The query string
        // is the prefix symbol that LDAPListFilter writes right after its opening parenthesis, so
        // OR over (c=US) and (c=CA) gives "(|(c=US)(c=CA))". NOT is given no filter limit here:
        // two filters under it produce "(!(a)(b))".
        super(newQueryString, newDescriptiveString);
    } // end private constructor

    /**
     * Class implements Serializable Interface.
     */

    private static final long serialVersionUID = -3643566527715986829L;
} // end LDAPConjunctor class
