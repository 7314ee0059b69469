/*
 * Loads rules from the rules.xml resource through RuleFactory, registers them with a fresh
 * RuleRegistry through a provider, and applies the orders/discount rule to contexts holding total
 * and visits. Record and Recorder produce the performed results and the trace log checked below.
 * Recorder writes into a static buffer that setUp clears before each test. The tests count the
 * action results, compare the trace, and check that a malformed file raises RuleException and
 * closes its reader.
 */
package cat.cis.tuf.common.rule.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.rule.AbstractOperand;
import cat.cis.tuf.common.rule.AbstractRuleProvider;
import cat.cis.tuf.common.rule.Action;
import cat.cis.tuf.common.rule.CompositeRuleResult;
import cat.cis.tuf.common.rule.DefaultRuleContext;
import cat.cis.tuf.common.rule.DefaultRuleResult;
import cat.cis.tuf.common.rule.Predicate;
import cat.cis.tuf.common.rule.Rule;
import cat.cis.tuf.common.rule.RuleContext;
import cat.cis.tuf.common.rule.RuleException;
import cat.cis.tuf.common.rule.RuleRegistry;
import cat.cis.tuf.common.rule.RuleTracer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;

public class RuleFactoryTest {

	public static class AtLeast extends AbstractOperand {
		public boolean evaluate(RuleContext context, CompositeRuleResult results) {
			// True when the Integer in the context under the key named by the key parameter is at
			// least the limit parameter, parsed from text. For example, limit "100" with 150
			// stored gives true. A context with no Integer under that key throws instead of
			// returning false.
			return ((Integer) context.get(getParameter("key"))).intValue() >= Integer.parseInt((String) getParameter("limit"));
		}
	}

	public static class Record implements Action {
		public void perform(RuleContext context, CompositeRuleResult results) {
			results.addResult(new DefaultRuleResult("performed"));
		}
	}

	public static class Recorder implements RuleTracer {
		/**
		 * Static so that the test can read what the tracer instance used by the rule wrote. Each
		 * predicate appends its value and a space, and each rule appends a name:result line.
		 */
		static final StringBuffer LOG = new StringBuffer();
		public void trace(Predicate predicate, boolean value) {
			LOG.append(value).append(' ');
		}
		public void trace(Rule rule, RuleContext context, CompositeRuleResult result) {
			LOG.append(rule.getName()).append(':').append(result).append('\n');
		}
	}

	static class Provider extends AbstractRuleProvider {
		private final Collection rules;
		Provider(Collection rules) { this.rules = rules; }
		public Collection getRules() { return rules; }
		public void refresh() {}
	}

	private RuleRegistry registry;

	@Before
	public void setUp() throws Exception {
		// Cleared because LOG is static and would otherwise carry traces from earlier tests.
		Recorder.LOG.setLength(0);
		registry = new RuleRegistry();
		registry.registerProvider(new Provider(RuleFactory.getCurrent().getRules(
				new InputStreamReader(getClass().getResourceAsStream("rules.xml")))));
	}

	/**
	 * Runs the discount rule of the orders group on a new context and checks that the context ends
	 * up with a Recorder as its tracer.
	 */
	private CompositeRuleResult apply(int total, int visits) throws Exception {
		RuleContext context = new DefaultRuleContext();
		context.put("total", Integer.valueOf(total));
		context.put("visits", Integer.valueOf(visits));
		CompositeRuleResult result = registry.getRule("orders", "discount").applyRule(context);
		assertTrue(context.getTracer() instanceof Recorder);
		return result;
	}

	@Test
	public void rulesFromAFileApplyThroughTheRegistryWithTheirTracer() throws Exception {
		assertEquals(1, registry.getRules("orders").size());
		CompositeRuleResult result = apply(150, 12);
		// the rule's action and its child rule's action, and not the composite itself
		assertEquals(2, result.getResults().size());
		assertEquals("performed", result.getFirstResult().getResult());
		// Five predicates evaluate true. The child rule regular is traced before its parent
		// discount, and both lines show the two performed results.
		assertEquals("true true true true true regular: result: performed result: performed\n"
				+ "discount: result: performed result: performed\n", Recorder.LOG.toString());
	}

	@Test
	public void notAndOrDecideWhetherActionsAndChildRulesRun() throws Exception {
		// With few visits only one action runs, and with a total of 2000 or a total of 50 none
		// run. The rule file's conditions decide these counts.
		assertEquals(1, apply(150, 2).getResults().size());
		assertEquals(0, apply(2000, 2).getResults().size());
		assertEquals(0, apply(50, 12).getResults().size());
	}

	@Test
	public void aBrokenRuleFileGivesRuleExceptionAndClosesTheReader() throws Exception {
		// The operand names a class that cannot be loaded, so parsing must fail.
		StringReader reader = new StringReader("<rule-config><rule><operand class='no.Such'/></rule></rule-config>");
		try {
			RuleFactory.getCurrent().getRules(reader);
			fail("parsed a rule with an unknown operand class");
		} catch (RuleException expected) {
		}
		try {
			// A StringReader throws IOException on read once it is closed, so reaching the catch
			// shows that getRules closed the reader even though it failed.
			reader.read();
			fail("reader left open");
		} catch (IOException expected) {
		}
	}
}
