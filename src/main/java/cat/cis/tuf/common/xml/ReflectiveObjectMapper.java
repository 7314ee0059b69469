/*
 * Mapper whose element class is loaded by name with Class.forName and whose object for an element
 * is a fresh instance from that class's no-argument constructor; passing the value to the parent
 * is inherited from ReflectiveMapper.
 */
package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

public class ReflectiveObjectMapper extends ReflectiveMapper {

	public ReflectiveObjectMapper(String newElementName, String newClassName) {

		super(newElementName, newClassName);
	}
	
	public ReflectiveObjectMapper(String newElementName, String newClassName, Validator newValidator) {

		super(newElementName, newClassName, newValidator);
	}
	
	public ReflectiveObjectMapper(String newElementName, String newClassName, String newMethodName) {

		super(newElementName, newClassName, newMethodName);
	}
	
	public ReflectiveObjectMapper(String newElementName, String newClassName, String newMethodName, Validator newValidator) {

		super(newElementName, newClassName, newMethodName, newValidator);
	}
	
	protected Class getElementClass(int requestId) throws XMLException {
		
		try {
	
			// The class is looked up again on every call; a missing class creates a FatalEvent and
			// is rethrown as XMLException.
			return Class.forName(getClassName());
		}
		catch(Exception ex) {

			String logText = new StringBuffer ("Exception getting element class: ").append(getClassName()).append(" for element: ").append(getElementName()).toString();
			new FatalEvent("tuf", requestId, "ReflectiveObjectMapper", "getElementClass",
									logText, ex);
			throw new XMLException(logText, ex);
		}
	}
	
	public Object createObject(ObjectProxy objectProxy, ValueWrapper valueWrapper) throws XMLException {
	
		try {
	
			// Needs an accessible no-argument constructor; valueWrapper and the proxy's text are
			// not used. An XMLException from getElementClass is caught here too and rethrown with
			// the instantiation message.
			return getElementClass(objectProxy.getRequestId()).newInstance();
		}
		catch(Exception ex) {

			String logText = new StringBuffer ("Exception instantiating class: ").append(getClassName()).append(" for element: ").append(getElementName()).toString();
			new FatalEvent("tuf", objectProxy.getRequestId(), "ReflectiveObjectMapper", "createObject",
									logText + " Exception: " + ex, ex);
			throw new XMLException(logText, ex);
		}
	}
}
