/*
 * Builds a value by calling the public single-String constructor of the class returned by
 * getTypeClass, passing in the incoming object. The String class needed to find that constructor
 * is loaded once and cached in a static field. Any failure is logged and rethrown as XMLException
 * carrying the original cause.
 */
package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

public class StringConstructorConverter extends PrimitiveTypeConverter
{
	static Class stringClass;

	protected StringConstructorConverter(Class type_class,
											 							Class primitive_type)
	{
		super(type_class,primitive_type);
	}



	public Object getValue(Object object,
												int request_id) throws XMLException
	{
		Class [] constructor_parameters = new Class[] { (stringClass != null) ? stringClass : (stringClass = getStringClass())} ;
		Object [] construction_arguments = new Object[] {object};



		try
		{
			// Failure covers a missing constructor, a non-String argument or a constructor that
			// throws, as with "abc" for Long; Boolean never fails on text, since its constructor
			// gives false for anything but "true" in any case, e.g. "yes".
			return(getTypeClass().getConstructor(constructor_parameters).newInstance(construction_arguments));
		} // try
		catch(Exception e)
		{
			String log_text = "Exception constructor for type: "+getTypeClass().getName();

			new FatalEvent("tuf",request_id,"StringTypeConverter","getValue",
																		 log_text,e);

			throw(new XMLException(log_text,e));

		} // catch(Exception e)

	} // public Object getValue(Object object, int request_id)


	private static Class getStringClass()
	{
		try
		{
			return(Class.forName("java.lang.String"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getStringClass()
}
