/*
 * Proxy that builds no object; addProxy checks isNullProxy and keeps such children out of its
 * list.
 */
package cat.cis.tuf.common.xml;

public class NullProxy extends ObjectProxy {

	protected NullProxy(String fullName, String elementName, AttributeWrapper newAttributeWrapper, ElementMapper newMapper, int newRequestId) {
		
		super(fullName, elementName, newAttributeWrapper, newMapper, newRequestId);
	}
	
	protected void createObject() throws XMLException {
	
	}
	
	protected boolean isNullProxy() {
	
		return true;
	}
}
