package cat.cis.tuf.common.rule;

import java.util.ArrayList;
import java.util.Iterator;

public class Rule {

	private ArrayList actions;
	/**
	 * Until setPredicate is called, only setup actions run and no actions or child rules do.
	 */
	private Predicate predicate = new FalseOperand();
	private ArrayList rules;
	private RuleTracer tracer = new NullRuleTracer();
	private String domain;
	private String name;
	/**
	 * By default nothing is cached, so every applyRule evaluates fully.
	 */
	private RuleResultCachePolicy cachePolicy = new NullRuleResultCachePolicy();
	/**
	 * These actions are performed regardless of the predicate. These are performed
	 * before the predicate is evaluated
	 */
	private ArrayList setupActions = null;
	
	public Rule() {
		super();
	}

	public Rule(String newDomain, String newName) {
		super();
		setDomain(newDomain);
		setName(newName);
		
	}
	public void addAction(Action action) {
		getActions().add(action);
	}
	public void addSetupAction(Action action){
		getSetupActions().add(action);
	}

	public void addRule(Rule rule) {
		getRules().add(rule);
	}

	/**
	 * Executes all setup actions plus predicate actions if predicate
	 * is true plus over-lapping rules. All predicates are evaluated using
	 * the same {@link RuleContext} instance.
	 * 
	 * @param context
	 * @param defaultResult the results to use if none are cached.
	 */
	
	public CompositeRuleResult applyRule(RuleContext context, CompositeRuleResult defaultResult) throws Exception{
		// Must run before anything traces. The first rule applied to a context with the default
		// tracer installs its own, and child rules then keep it.
		setContextRuleTracer(context);
		CompositeRuleResult result = getCachedResult(context);
		// A cached result skips setup actions, predicate, actions and child rules, and is returned
		// untraced.
		if( result != null ){
			return result;
		} 
		else {
			result = defaultResult; 
		}
		evaluateRule(context, result);
		// On the true branch performIfTrue has already cached this result, so the policy receives
		// it twice.
		getCachePolicy().cache(result, context);
		context.getTracer().trace(this, context, result );
		return result;
	}

	/**
	 * Evaluates the predicate (if any) and performs all the relevant
	 * actions.
	 */
	private void evaluateRule(RuleContext context, CompositeRuleResult result) throws Exception{
		// Setup actions always run first, even when the predicate turns out false or throws.
		performSetupActions(context, result);
		if ( getPredicate().evaluate(context, result)){
			performIfTrue(context, result);
		}
		else {
			// Only the false outcome is traced here; performIfTrue traces the true one.
			context.getTracer().trace(getPredicate(), false);
		}
		
	}
	/**
	 * Actions to be performed regardless of predicate state.
	 */
	private void performSetupActions(RuleContext context, CompositeRuleResult result) throws Exception {
		Action action = null;
		for(Iterator iter=getSetupActions().iterator(); iter.hasNext();){
			action = (Action)iter.next();
			action.perform(context, result);
		}
	}
	/**
	 * Performs actions after the predicate has been evaluated.
	 * Do not pass the <code>CompositeRuleResult</code> of the
	 * default rule, rather use the parent's current set of results
	 * to be inherited by child rules. This is so the current set of results is passed to 
	 * 'this.applyRules( ... )' by reference.
	 */
	private void performIfTrue(RuleContext context, CompositeRuleResult result ) throws Exception {
		context.getTracer().trace(getPredicate(), true);
		performActions(context, result);
		// Child rules run only after this rule's actions and only when its predicate held. They
		// share the same context.
		applyRules(context, result);
		getCachePolicy().cache(result, context);
		
	}

	/**
	 * Decorates the rule context with this rule's local tracer IF a
	 * tracer is NOT already present.
	 */
	private void setContextRuleTracer(RuleContext context) {
		// An identity check: a context given any other tracer keeps it.
		if( context.getTracer() == DefaultRuleContext.DEFAULT_TRACER ){
			context.setTracer( getRuleTracer());
		}
	}
	/**
	 * Returns {@link CompositeRuleResult} from cache if valid.
	 */
	private CompositeRuleResult getCachedResult(RuleContext context) {
		return getCachePolicy().getResult(context);
	}
	/**
	 * Invokes {@link #applyRule(RuleContext, CompositeRuleResult)} with a
	 * {@link DefaultCompositeRuleResult} instance as the default result.
	 */
	public CompositeRuleResult applyRule(RuleContext context)throws Exception{
		// Each call starts from a new, empty composite.
		CompositeRuleResult result = new DefaultCompositeRuleResult();
		return applyRule(context, result);
	}

	/**
	 * Recursively apply rules.
	 */
	private void applyRules(RuleContext context, CompositeRuleResult result )throws Exception {
		Rule rule = null;
		CompositeRuleResult res = null;
		for (Iterator iter = getRules().iterator(); iter.hasNext();) {
			rule = (Rule) iter.next();
			// Each child gets this rule's result as its default, so unless a cache returns
			// another, children accumulate into the same composite, which is never added to itself.
			res = rule.applyRule(context, result );
			if (res != result)
				result.addResult(res);
		}
	}

	private ArrayList getActions() {
		// Created on first use, so a rule without actions holds no list until one is requested.
		if (actions == null) {
			actions = new ArrayList();
		}
		return actions;
	}

	private Predicate getPredicate() {
		return predicate;
	}

	private ArrayList getRules() {
		if (rules == null) {
			rules = new ArrayList();
		}
		return rules;
	}

	private RuleTracer getRuleTracer() {
		return tracer;
	}

	public String getDomain() {
		return domain;
	}

	/**
	 * Perform all actions.
	 */
	private void performActions(RuleContext context, CompositeRuleResult results) throws Exception {
		Action action = null;
		for (Iterator iter = getActions().iterator(); iter.hasNext();) {
			action = (Action) iter.next();
			action.perform(context, results);
		}
	}

	private void setActions(ArrayList newActions) {
		actions = newActions;
	}

	public void setPredicate(Predicate newPredicate) {
		predicate = newPredicate;
	}

	private void setRules(ArrayList newRules) {
		rules = newRules;
	}

	public void setRuleTracer(RuleTracer newTracer) {
		tracer = newTracer;
	}
	public void setDomain(String newDomain) {
		domain = newDomain;
	}

	public String toString(){
		return "Rule: " + getName() + " domain: " + getDomain();
	}
	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}
	public void setCachePolicy(RuleResultCachePolicy newCachePolicy) {
		cachePolicy = newCachePolicy;
	}
	private RuleResultCachePolicy getCachePolicy() {
		return cachePolicy;
	}

	private ArrayList getSetupActions() {
		if (setupActions == null){
			setSetupActions(new ArrayList());
		}
		return setupActions;
	}

	private void setSetupActions(ArrayList list) {
		setupActions = list;
	}

}
