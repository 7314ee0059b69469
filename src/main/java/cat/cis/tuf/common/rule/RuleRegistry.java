package cat.cis.tuf.common.rule;

import cat.cis.tuf.common.logging.InformationalEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The registry that holds the current RuleProviders. Additional providers can be registered
 * providing their implementation.
 */
public class RuleRegistry {

	/**
	 * Shared registry for the process. The constructor is still public, so separate registries can
	 * be built, and each starts empty.
	 */
	private static final RuleRegistry CURRENT = new RuleRegistry();

	public static RuleRegistry getCurrent() {
		return CURRENT;
	}

	private Collection ruleProviders = null;

	/**
	 * Sets up an empty provider registry.
	 */
	public RuleRegistry() {
		initialize();
	}

	/**
	 * @see cat.cis.tuf.common.rule.RuleProvider#getRule(java.lang.String, java.lang.String)
	 */
	public Rule getRule(String domain, String name) throws RuleException {

		// Providers are asked in registration order. An earlier provider therefore hides a
		// same-named rule held by a later one.
		Iterator iter = getRuleProviders().iterator();
		RuleProvider provider = null;
		Rule rule = null;

		while (iter.hasNext()) {

			provider = (RuleProvider) iter.next();
			rule = provider.getRule(domain, name);

			// first provider that knows the rule wins
			if (rule != null) {
				return rule;
			}
		}

		// Null when no provider knows the rule, including when none is registered.
		return null;
	}

	/**
	 * @see cat.cis.tuf.common.rule.RuleProvider#getRules(java.lang.String)
	 */
	public Collection getRules(String domain) throws RuleException {

		// Results of every provider are concatenated, so duplicates across providers are kept.
		ArrayList list = new ArrayList();
		Iterator iter = getRuleProviders().iterator();
		RuleProvider provider = null;

		while (iter.hasNext()) {

			provider = (RuleProvider) iter.next();

			// add all entries to the list.
			list.addAll(provider.getRules(domain));
		}

		return list;
	}

	private synchronized Collection getRuleProviders() {
		return new ArrayList(ruleProviders);
	}

	/**
	 * @see cat.cis.tuf.common.rule.RuleProvider#getRules()
	 */
	public Collection getRules() throws RuleException {

		Iterator iter = getRuleProviders().iterator();
		RuleProvider provider = null;
		ArrayList list = new ArrayList();

		while (iter.hasNext()) {
			provider = (RuleProvider) iter.next();
			list.addAll(provider.getRules());
		}

		return list;
	}

	/**
	 * Registers a rule provider.
	 * 
	 * @param provider the provider to register.
	 */
	public synchronized void registerProvider(RuleProvider provider) {
		// Appended at the end, so this provider is asked last by getRule.
		ruleProviders.add(provider);
	}

	/**
	 * (Re)initializes the rule provider registry.
	 */
	public synchronized void initialize() {
		// Replacing the list drops every registered provider.
		setRuleProviders(new ArrayList());
	}

	private void setRuleProviders(final ArrayList newProviders) {
		this.ruleProviders = newProviders;
	}

	/**
	 * Refreshes the rule providers for this domain.
	 * 
	 * @see cat.cis.tuf.common.rule.RuleProvider#refresh()
	 */
	public synchronized void refresh(String domain) throws RuleException {

		// Only providers holding at least one rule in this domain are refreshed. Each one is
		// refreshed as a whole, not just for the domain.
		Iterator providers = getProvidersForDomain(domain).iterator();
		RuleProvider provider = null;

		while (providers.hasNext()) {
			provider = (RuleProvider) providers.next();
			new InformationalEvent("tuf", 0, getClass().getName(), "refresh",
					"Refresh: " + provider);
			provider.refresh();
		}

	}

	/**
	 * Gets the RuleProvider instances that contain rules for this domain, or an empty list.
	 * 
	 * @param domain the domain.
	 * @return provider instances.
	 */
	private Collection getProvidersForDomain(String domain) throws RuleException {

		Iterator iter = getRuleProviders().iterator();
		RuleProvider provider = null;
		ArrayList list = new ArrayList();

		while (iter.hasNext()) {

			provider = (RuleProvider) iter.next();

			if (isDomainInProvider(provider, domain)) {
				list.add(provider);
			}
		}

		return list;
	}

	private boolean isDomainInProvider(RuleProvider provider, String domain) throws RuleException {

		Iterator ruleIter = provider.getRules().iterator();
		ArrayList list = new ArrayList();
		Rule rule = null;

		while (ruleIter.hasNext()) {

			rule = (Rule) ruleIter.next();

			// A rule with a null domain raises NullPointerException here. A null domain argument
			// never matches.
			if (rule.getDomain().equals(domain)) {
				return true;
			}
		}

		return false;
	}
}
