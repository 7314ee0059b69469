package cat.cis.tuf.common.rule.xml;

import java.util.Collection;

/**
 * an interface to be implemented by clients wishing to supply rule XML definition mappers.
 */
public interface RuleMapperProvider {
    /**
     * The whole collection is handed to the XML reader as its mappers for a parse.
     */
    public Collection getMappers();
}
