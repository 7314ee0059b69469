/*
 * Rule result that also collects child results in insertion order and renders as the concatenation
 * of their strings; its own single result value is left out of that string.
 */
package cat.cis.tuf.common.rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class DefaultCompositeRuleResult
	extends DefaultRuleResult
	implements CompositeRuleResult {

	private ArrayList results = new ArrayList();

	/**
	 * @see cat.cis.tuf.common.rule.CompositeRuleResult#addResult(RuleResult)
	 */
	public void addResult(RuleResult result) {
		getResults().add(result);
	}

	/**
	 * @see cat.cis.tuf.common.rule.CompositeRuleResult#getResults()
	 */
	public Collection getResults() {
		return results;
	}
	/**
	 * Returns the first result.
	 */
	public RuleResult getFirstResult(){
		// At least one result must have been added, since next() on an empty list's iterator
		// throws NoSuchElementException.
		return (RuleResult)getResults().iterator().next();
	}
	
	/**
	 * Concatenates the string forms of all results.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		Iterator iter = getResults().iterator();
		RuleResult res = null;
		while(iter.hasNext()){
			res = (RuleResult)iter.next();
			buffer.append(res.toString());
		}
		return buffer.toString();
	}
}
