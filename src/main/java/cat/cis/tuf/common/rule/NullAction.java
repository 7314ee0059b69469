/*
 * No-op action; performing it leaves the context and results unchanged.
 */
package cat.cis.tuf.common.rule;

public class NullAction implements Action {

	public void perform(RuleContext context, CompositeRuleResult results) throws Exception{

	}

}
