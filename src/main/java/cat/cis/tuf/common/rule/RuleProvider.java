package cat.cis.tuf.common.rule;

import java.util.Collection;

/**
 * Interface to be implemented by rule providers.
 */
public interface RuleProvider {
    /**
     * Gets a collection of rules for a domain.
     * 
     * @param domain the domain.
     * @return list of rules, which may be empty.
     * @throws RuleException on error.
     */
    public Collection getRules(String domain) throws RuleException;

    /**
     * Gets all rules.
     * 
     * @return a list of all rules, which may be empty.
     * @throws RuleException on error.
     */
    public Collection getRules() throws RuleException;

    /**
     * Gets the named {@link Rule}, or null.
     * 
     * @param domain domain.
     * @param name rule name.
     * @return the rule, or null if none found for provided arguments.
     */
    public Rule getRule(String domain, String name) throws RuleException;

    /**
     * Refreshes rules.
     * 
     * @throws RuleException on error.
     */
    public void refresh() throws RuleException;
}
