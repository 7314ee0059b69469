package cat.cis.tuf.common.xml;

import java.util.Iterator;

/**
 * This strategy maps a branch element: its object is created from the values of its
 * children, which are then validated and set into it.
 */
public class BranchMappingStrategy implements ObjectMappingStrategy {
    public void map(ObjectProxy proxy) throws XMLException {
        // The first pass gathers every child's name and finished object, so the parent can be
        // built from all of them at once.
        ValueWrapper values = new ValueWrapper();
        Iterator iter = proxy.getProxies().iterator();
        ObjectProxy currProxy = null;
        ElementMapper mapper = null;
        while (iter.hasNext()) {
            currProxy = (ObjectProxy) iter.next();
            values.addValue(new Value(currProxy.getElementName(), currProxy.getObject()));
        }
        // The parent object must exist before the second pass, because the children are validated
        // against it and set into it.
        proxy.setObject(proxy.getMapper().createObject(proxy, values));
        iter = proxy.getProxies().iterator();
        while (iter.hasNext()) {
            currProxy = (ObjectProxy) iter.next();
            mapper = currProxy.getMapper();
            // Each child is validated before it is set, so a rejected child never reaches the
            // parent.
            mapper.getValidator().validate(proxy.getObject(), currProxy.getObject(), mapper.getElementName());
            mapper.setElementValue(proxy.getObject(), currProxy.getObject(), proxy.getRequestId());
        }
        proxy.clearProxies();
    }
}
