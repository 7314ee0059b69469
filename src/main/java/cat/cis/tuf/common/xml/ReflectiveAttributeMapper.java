/*
 * Builds an element's object as ReflectiveObjectMapper does, then copies each XML attribute onto
 * it by calling a one-String-argument setter named after the attribute.
 */
package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.WarningEvent;

import java.lang.reflect.Method;

public class ReflectiveAttributeMapper extends ReflectiveObjectMapper {

	public ReflectiveAttributeMapper(String newElementName, String newClassName) {

		super(newElementName, newClassName);
	}

	public ReflectiveAttributeMapper(String newElementName, String newClassName, Validator newValidator) {

		super(newElementName, newClassName, newValidator);
	}

	public ReflectiveAttributeMapper(String newElementName, String newClassName, String newMethodName) {

		super(newElementName, newClassName, newMethodName);
	}

	public ReflectiveAttributeMapper(String newElementName, String newClassName, String newMethodName, Validator newValidator) {

		super(newElementName, newClassName, newMethodName, newValidator);
	}

	public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper) throws XMLException {

		Object obj = super.createObject(objectProxy, valueWrapper);
		
		// Attributes are applied in attribute order after construction; a failure on one does not
		// stop the rest.
		int len = objectProxy.getAttributeWrapper().getLength();

		for (int i = 0; i < len; i++) {

			setAttribute(obj, objectProxy.getAttributeWrapper().getName(i), objectProxy.getAttributeWrapper().getValue(i), objectProxy.getRequestId());
		}
		
		return obj;
	}

	private void setAttribute(Object target, String name, String value, int requestId) {

		// Example: attribute "ref" becomes "setRef", the setter Mapper offers.
		StringBuffer nameBuf = new StringBuffer(name);

		nameBuf.setCharAt(0, Character.toUpperCase(name.charAt(0)));

		nameBuf.insert(0, "set");

		try {

			// Only a public method taking exactly String matches; a missing setter, one of another
			// parameter type or an exception inside it is reported as a warning and otherwise
			// ignored.
			Method writer = target.getClass().getMethod(nameBuf.toString(), new Class[] { String.class });

			writer.invoke(target, new Object[] { value });

		} catch (Exception ex) {

			String logText = new StringBuffer("Exception setting attribute: ").append(name).toString();
			new WarningEvent("tuf", requestId, "ReflectiveAttributeMapper", "setAttribute", logText);

		}
	}
}
