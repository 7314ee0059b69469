/*
 * Base for mappers that pass an element's value to its parent object by calling a named
 * one-argument method found through reflection. Subclasses say which class the value has through
 * getElementClass; setElementValue looks up a matching method on the target and invokes it with
 * the value. Lookup and invocation failures create a FatalEvent and are rethrown as XMLException.
 */
package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

import java.lang.reflect.Method;

public abstract class ReflectiveMapper extends AbstractMapper {

	private String className;

	private String methodName;

	public ReflectiveMapper(String newElementName, String newClassName) {

		super(newElementName);

		setClassName(newClassName);
	}

	public ReflectiveMapper(String newElementName, String newClassName, Validator newValidator) {

		super(newElementName, newValidator);

		setClassName(newClassName);
	}

	public ReflectiveMapper(String newElementName, String newClassName, String newMethodName) {

		super(newElementName);

		setClassName(newClassName);

		setMethodName(newMethodName);
	}
	
	public ReflectiveMapper(String newElementName, String newClassName, String newMethodName, Validator newValidator) {

		super(newElementName, newValidator);

		setClassName(newClassName);

		setMethodName(newMethodName);
	}

	protected String getClassName() {

		return this.className;
	}

	protected abstract Class getElementClass(int requestId) throws XMLException;

	/**
	 * Tries each interface directly implemented by valueCls in declared order and returns the
	 * first method whose one parameter is that interface, or null; superinterfaces are not
	 * searched here.
	 */
	private Method getInterfaceMethod(Object target, Class valueCls) {
		Class[] ifaces = valueCls.getInterfaces();
		Method method = null;
		for (int i = 0; i < ifaces.length; i++) {
			try {
				method = target.getClass().getMethod(getMethodName(), new Class[] { ifaces[i] });
			} catch (NoSuchMethodException e) {
			}
			if (method != null)
				return method;
		}
		return method;
	}

	private Method getMethod(Object target, int requestId) throws XMLException {

		Method method = null;
		Class valueCls = getElementClass(requestId);

		// For each class the exact type is tried, then its direct interfaces, then the superclass;
		// e.g. ArrayList tries ArrayList, then List and its other interfaces, then AbstractList,
		// up to Object, after which the lookup fails.
		while (method == null) {

			try {
				method = target.getClass().getMethod(getMethodName(), new Class[] { valueCls });
			} catch (NoSuchMethodException e) {
				method = getInterfaceMethod(target, valueCls);
				if (method == null) {
					valueCls = valueCls.getSuperclass();
					if (valueCls != null)
						continue;
					String logText = new StringBuffer ("Exception getting method: ").append(getMethodName()).append (" for element: ").append(getElementName()).append (" target class: ").append (target.getClass().getName() ).append (" value class: ").append (valueCls). append (" target: ").append (target.toString() ).append(" mapper class: ").append (getClass().getName()).toString();
					new FatalEvent("tuf", requestId, "ReflectiveMapper", "getMethod",
										logText, e);
					throw new XMLException(logText, e);
				}
			}
		}
		return method;
	}

	private String getMethodName() {

		return this.methodName;
	}

	protected void setClassName(String newClassName) {

		this.className = newClassName;
	}

	public void setElementValue(Object target, Object objectValue, int requestId) throws XMLException {

		// A mapper built without a method name only creates objects; its value is not passed to
		// the target.
		if (getMethodName() == null)
			return;

		Method method = getMethod(target, requestId);

		try {

			// Exceptions from the called method arrive wrapped in InvocationTargetException and
			// are reported together with access errors.
			method.invoke(target, new Object[] { objectValue });

		} catch (Exception ex) {

			String logText = new StringBuffer ("Exception invoking method: ").append(getMethodName()).append (" for element: ").append(getElementName()).toString();
			new FatalEvent("tuf", requestId, "ReflectiveMapper", "setElementValue",
									logText, ex);
		
			throw new XMLException(logText, ex);
		}
	}

	private void setMethodName(String newMethodName) {

		this.methodName = newMethodName;
	}
}
