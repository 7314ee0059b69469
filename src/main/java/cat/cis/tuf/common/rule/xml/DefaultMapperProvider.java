/*
 * Builds the XML mappers that turn a rule-config document into rule objects. The root element
 * becomes an ArrayList, rule elements become Rule objects, and operator elements become And, Or or
 * Not operators. Operand, action and tracer elements take their class from a class attribute. Each
 * mapper's method name is the method called on the enclosing element's object to attach the new
 * one, such as add on the root list.
 */
package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ReflectivePrimitiveMapper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * XML Mapper provider that provides mappers for rules.
 */
public class DefaultMapperProvider implements RuleMapperProvider {

    /**
     * @see cat.cis.tuf.common.rule.xml.RuleMapperProvider#getMappers()
     */
    public Collection getMappers() {

        // A new list is built on each call, filled with rule, operator and operand mappers in that
        // order.
        ArrayList mappers = new ArrayList();

        addRuleMappers(mappers);
        addOperatorMappers(mappers);
        addOperandMappers(mappers);

        return mappers;
    }

    private void addOperatorMappers(ArrayList mappers) {

        mappers.add(new ReflectiveObjectMapper("*/rule/and",
                "cat.cis.tuf.common.rule.AndOperator", "setPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/rule/or",
                "cat.cis.tuf.common.rule.OrOperator", "setPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/rule/not",
                "cat.cis.tuf.common.rule.NotOperator", "setPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/not/and",
                "cat.cis.tuf.common.rule.AndOperator", "setPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/not/or",
                "cat.cis.tuf.common.rule.OrOperator", "setPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/not",
                "cat.cis.tuf.common.rule.NotOperator", "addPredicate"));

        mappers.add(new ReflectiveObjectMapper("*/and",
                "cat.cis.tuf.common.rule.AndOperator", "addPredicate"));
        mappers.add(new ReflectiveObjectMapper("*/or",
                "cat.cis.tuf.common.rule.OrOperator", "addPredicate"));
    }

    private void addOperandMappers(ArrayList mappers) {

        // With a null default class, each operand is created from its class attribute. It sets the
        // single predicate under a rule or not, and is appended under and or or.
        mappers.add(new ClassAttributeMapper("*/rule/operand",
                null, "setPredicate"));

        mappers.add(new ClassAttributeMapper("*/and/operand",
                null, "addPredicate"));
        mappers.add(new ClassAttributeMapper("*/or/operand",
                null, "addPredicate"));
        mappers.add(new ClassAttributeMapper("*/not/operand",
                null, "setPredicate"));

        // Each parameter becomes a Parameter whose name and value are filled by the two String
        // mappers below; ParameterMapper then copies them onto the enclosing operand.
        mappers.add(new ParameterMapper("*/operand/parameter"));

        mappers.add(new ReflectivePrimitiveMapper("*/operand/parameter/name", "java.lang.String", "setName"));
        mappers.add(new ReflectivePrimitiveMapper("*/operand/parameter/value", "java.lang.String", "setValue"));

    }

    private void addRuleMappers(ArrayList mappers) {

        // The root element becomes an ArrayList, and rule elements are appended to it through
        // ArrayList.add; this list is what RuleFactory casts and returns from parsing.
        mappers.add(new ReflectiveObjectMapper("/rule-config",
                "java.util.ArrayList"));

        // A rule nested in a rule is one of its child rules.
        mappers.add(new ReflectiveObjectMapper("*/rule/rule",
                "cat.cis.tuf.common.rule.Rule", "addRule"));

        mappers.add(new ReflectiveObjectMapper("*/rule",
                "cat.cis.tuf.common.rule.Rule", "add"));

        mappers.add(new ReflectivePrimitiveMapper("*/rule/rule-name",
                "java.lang.String", "setName"));

        mappers.add(new ReflectivePrimitiveMapper("*/rule/domain",
                "java.lang.String", "setDomain"));

        // Actions and tracers also have no default class, so their class attribute decides what is
        // created.
        mappers.add(new ClassAttributeMapper("*/rule/action", null,
                "addAction"));

        mappers.add(new ClassAttributeMapper("*/rule/tracer", null,
                "setRuleTracer"));

    }

}
