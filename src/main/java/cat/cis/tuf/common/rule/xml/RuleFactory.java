package cat.cis.tuf.common.rule.xml;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.rule.RuleException;
import cat.cis.tuf.common.xml.DTDSystemIdEntityResolver;
import cat.cis.tuf.common.xml.XMLReader;

import java.io.Reader;
import java.util.Collection;

/**
 * Factory to get Rule instances from rule configuration streams.
 */
public class RuleFactory {

    private static final RuleFactory CURRENT = new RuleFactory();

    public static RuleFactory getCurrent() {
        return CURRENT;
    }

    /**
     * Gets the list of valid Rule instances from the provided input.
     * 
     * @param reader reader with the XML representations of the rules.
     * @return a collection of Rule instances, which may be empty.
     */
    public Collection getRules(Reader reader) throws RuleException {
        // Uses the built-in mappings for the standard rule XML layout.
        return getRules(reader, new DefaultMapperProvider());
    }

    /**
     * Gets the list of valid Rule instances from the provided input.
     * 
     * @param reader reader with the XML representations of the rules.
     * @param provider the mapping provider for the rule configuration.
     * @return a collection of Rule instances, which may be empty.
     */
    public Collection getRules(Reader reader, RuleMapperProvider provider) throws RuleException {
        
        try {
            XMLReader xmlReader = new XMLReader(reader);
            // DTD references are resolved by their system id.
            xmlReader.setEntityResolver(new DTDSystemIdEntityResolver());
            xmlReader.setMappers(provider.getMappers());
            
            // The root mapper decides the result type. With the default mappers it is the list
            // built for rule-config.
            return (Collection) xmlReader.parse();
        } catch (Exception e) {
            new FatalEvent("tuf", 0, getClass().getName(), "getRules",
                    "Exception parsing rules", e);

            // Every failure is logged and rethrown wrapped in RuleException.
            throw new RuleException(e);
        } finally {
            // The caller's reader is always closed, even on success. A close failure is also
            // raised as RuleException.
            closeReader(reader);
        }
    }

    private void closeReader(Reader reader) throws RuleException {
        try {
            reader.close();
        } catch (Exception e) {

            new FatalEvent("tuf", 0, getClass().getName(), "closeReader",
                    "Exception closing reader", e);

            throw new RuleException(e);
        }
    }
}
