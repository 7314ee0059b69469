/*
 * Passes values through unchanged and reports java.lang.String as its target class, loading that
 * class once and caching it.
 */
package cat.cis.tuf.common.xml;

public class StringTypeConverter implements TypeConverter
{
	static Class stringClass;

	public Class getTargetClass()
	{
		return((stringClass != null) ? stringClass : (stringClass = getStringClass()));
	}

	public Object getValue(Object object,
												int request_id)
									 throws XMLException
	{
		// No check is made that the object really is a String.
		return(object);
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
