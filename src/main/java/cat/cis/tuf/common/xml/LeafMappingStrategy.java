package cat.cis.tuf.common.xml;

/**
 * This strategy maps a leaf element by creating its object from the element's own value.
 */
public class LeafMappingStrategy implements ObjectMappingStrategy {
    public void map(ObjectProxy proxy) throws XMLException {
        ValueWrapper values = new ValueWrapper();
        // A leaf has no children, so its own current object is passed as the only value, under its
        // own element name.
        values.addValue(new Value(proxy.getElementName(), proxy.getObject()));
        proxy.setObject(proxy.getMapper().createObject(proxy, values));
    }
}
