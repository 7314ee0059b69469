/*
 * Maps an element whose configured class name is a primitive, String or Date type to a value by
 * converting the element's first collected value. A static table keyed by class name holds one
 * converter per supported type. getConverter looks up the mapper's class name in that table, and
 * both createObject and getElementClass go through it. An unknown name is logged as a fatal event
 * and raised as XMLException. The table is built once when the class is initialised, and the
 * wrapper classes it needs are loaded lazily and cached in static fields.
 */
package cat.cis.tuf.common.xml;

import cat.cis.tuf.common.logging.FatalEvent;

import java.util.HashMap;

public class ReflectivePrimitiveMapper extends ReflectiveMapper
{
	/**
	 * This initializer leaves the field null, because getTypes only returns the field; the static
	 * block further down then replaces it with the filled table.
	 */
	private static HashMap types = getTypes(); // class name to type converter map

	public ReflectivePrimitiveMapper(String element_name,
																	String class_name)
	{
		super(element_name,class_name);
	}

	public ReflectivePrimitiveMapper(String element_name,
																	String class_name,
																	 Validator validator)
	{
		super(element_name,class_name,validator);
	}

	public ReflectivePrimitiveMapper(String element_name,
																	 String class_name,
																	 String method_name)
	{
		super(element_name,class_name,method_name);
	}

	public ReflectivePrimitiveMapper(String element_name,
																	 String class_name,
																	 String method_name,
																	 Validator validator)
	{
		super(element_name,class_name,method_name,validator);
	}


	public Object createObject(ObjectProxy proxy,
														ValueWrapper values)
												 throws XMLException
	{
		// Only the first collected value is converted, so extra values are ignored; e.g. class
		// name "int" with first value "42" goes through the Integer String constructor and yields
		// an Integer of 42.
		return(getConverter(proxy.getRequestId()).getValue(values.getFirstValue(),proxy.getRequestId()));
	}

  private TypeConverter getConverter(int request_id)
														 throws XMLException
	{
		// The lookup needs an exact key, so "Integer" or "java.lang.Integer" finds nothing; only
		// the ten keys put in initializeTypeConverters resolve.
		TypeConverter tc = (TypeConverter)getTypes().get(getClassName());

		if(tc == null)
		{
			String logText = "Exception retrieving type converter for: "+getClassName();
			new FatalEvent("tuf",request_id,"ReflectivePrimitiveMapper","getConverter",logText);
			throw(new XMLException(logText));
		} // if(tc == null)

		return(tc);

	} // private TypeConverter getConverter(int request_id)

	protected Class getElementClass(int request_id)
																	 throws XMLException
	{

		// Reports whatever target class the converter for this class name gives, so an unknown
		// name fails here the same way as in createObject.
		return(getConverter(request_id).getTargetClass());
	}

	private static HashMap getTypes()
	{
		return(types);
	} // private static HashMap getTypes()

	private static void initializeTypeConverters()
	{
		types = new HashMap();

		// The ternary loads java.lang.Integer on first use and keeps it in integerClass for later
		// calls; char, long, float and boolean repeat the same pattern with their own fields.
		types.put("int",new StringConstructorConverter((integerClass != null) ? integerClass : (integerClass = getIntegerClass()),
																									Integer.TYPE));
		types.put("char",new CharTypeConverter((characterClass != null) ? characterClass : (characterClass = getCharacterClass()),
																									Character.TYPE));
		types.put("long",new StringConstructorConverter((longClass != null) ? longClass : (longClass = getLongClass()),
																									Long.TYPE));
		types.put("float",new StringConstructorConverter((floatClass != null) ? floatClass : (floatClass = getFloatClass()),
																										Float.TYPE));
		types.put("boolean",new StringConstructorConverter((booleanClass != null) ? booleanClass : (booleanClass = getBooleanClass()),
																												Boolean.TYPE));
		types.put("byte",new StringConstructorConverter(Byte.class,Byte.TYPE));
		types.put("short",new StringConstructorConverter(Short.class,Short.TYPE));
		types.put("double",new StringConstructorConverter(Double.class,Double.TYPE));
		// String values pass through unchanged, while Date gets its own converter instead of a
		// String constructor.
		types.put("java.lang.String",new StringTypeConverter());
		types.put("java.util.Date",new DateTypeConverter());

	} // private static void initializeTypeConverters()

	static
	{
		initializeTypeConverters();
	}

	static Class integerClass;

	private static Class getIntegerClass()
	{
		try
		{
			return(Class.forName("java.lang.Integer"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			// Turning the checked exception into an Error lets the static initializer call this
			// without declaring or catching anything.
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getIntegerClass()

	static Class characterClass;
	private static Class getCharacterClass()
	{
		try
		{
			return(Class.forName("java.lang.Character"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getCharacterClass()

	static Class longClass;
	private static Class getLongClass()
	{
		try
		{
			return(Class.forName("java.lang.Long"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getLongClass()

	static Class floatClass;
	private static Class getFloatClass()
	{
		try
		{
			return(Class.forName("java.lang.Float"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getFloatClass()

	static Class booleanClass;
	private static Class getBooleanClass()
	{
		try
		{
			return(Class.forName("java.lang.Boolean"));
		} // try
		catch(ClassNotFoundException cnf)
		{
			throw(new NoClassDefFoundError(cnf.getMessage()));
		}
	} // private static Class getBooleanClass()

}  // public class ReflectivePrimitiveMapper extends ReflectiveMapper
