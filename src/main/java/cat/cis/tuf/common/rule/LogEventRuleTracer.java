/*
 * Tracer that logs each predicate outcome, and each applied rule with its context and result, as
 * debug events built from their string forms.
 */
package cat.cis.tuf.common.rule;

import cat.cis.tuf.common.logging.DebugEvent;

public class LogEventRuleTracer implements RuleTracer {

	public void trace(Predicate pred, boolean value) {
		new DebugEvent(
			"tuf",
			0,
			getClass().getName(),
			"trace",
			pred + " value: " + value);
	}

	public void trace(Rule rule, RuleContext context, CompositeRuleResult result) {
		new DebugEvent(
			"tuf",
			0,
			getClass().getName(),
			"trace",
			rule + " " + context + " " + result);
	}

}
