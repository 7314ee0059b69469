/*
 * Looks up rules by domain, or by domain and name, over whatever collection a subclass returns
 * from getRules(); each lookup scans that whole collection.
 */
package cat.cis.tuf.common.rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class AbstractRuleProvider implements RuleProvider {


	/**
	 * Returns the list of rules mapped to this domain.
	 */
	public Collection getRules(String domain) throws RuleException{
		// A new list is built on each call; it holds the matches in the provider's iteration order
		// and is empty when none match.
		ArrayList list = new ArrayList();
		Iterator iter = getRules().iterator();
		Rule rule = null;
		while( iter.hasNext()){
			rule = (Rule)iter.next();
			if( rule.getDomain().equals(domain)){
				list.add( rule );
			}
		}
		return list;
	}
	
	public abstract Collection getRules() throws RuleException;

	/**
	 * @see cat.cis.tuf.common.rule.RuleProvider#refresh()
	 */
	public abstract void refresh() throws RuleException ;

	public Rule getRule(String domain, String name) throws RuleException{
		Iterator iter = getRules().iterator();
		Rule rule = null;
		while(iter.hasNext()){
			rule = (Rule)iter.next();
			// The first rule that matches both domain and name wins, so later duplicates are never
			// returned; null means no match.
			if(rule.getDomain().equals(domain) && rule.getName().equals(name)){
				return rule;
			}
		}
		return null;
	}
}
