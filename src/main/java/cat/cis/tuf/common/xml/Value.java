/*
 * Pairs a name with a value; both are set only through the constructor, so an instance never
 * changes after creation.
 */
package cat.cis.tuf.common.xml;

public class Value
{
	private String name;
	private Object value;

	protected Value(String name,
										Object value)
	{
		setName(name);
		setValue(value);
	}

	protected String getName()
	{
		return(name);
	}

	protected Object getValue()
	{
		return(value);
	}

	private void setName(String name)
	{
		this.name = name;
	} // private void setName(String name)

	private void setValue(Object value)
	{
		this.value = value;
	} // private void setValue(Object value)


}
