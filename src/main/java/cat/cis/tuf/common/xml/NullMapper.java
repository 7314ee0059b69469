/*
 * Mapper that claims no element, creates null for any element and ignores any value set on it.
 */
package cat.cis.tuf.common.xml;

public class NullMapper extends AbstractMapper {

	public NullMapper(String newElementName) {

		super(newElementName);
	}

	public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper) throws XMLException {
		
		return null;
	}

	public boolean isElementHandler(String xPath, AttributeWrapper attributes, int requestId) {
		
		return false;
	}

	public void setElementValue(Object target, Object objectValue, int requestId) throws XMLException {
		
	}
}
