/*
 * Collects Value entries in insertion order, keeping duplicates, and lets callers read the first
 * value, all values with a given name, or every value.
 */
package cat.cis.tuf.common.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ValueWrapper
{
	private ArrayList values;

	public ValueWrapper()
	{
		values = new ArrayList();
	}

	protected void addValue(Value value)
	{
		getValues().add(value);
	}

	// RETURNS THE VALUE OF THE FIRST ENTRY
		public Object getFirstValue()
	{
		// This throws IndexOutOfBoundsException when nothing has been added.
		Value val = (Value)getValues().get(0);

		return(val.getValue());
	} // public Object getFirstValue()

	private ArrayList getValues()
	{
		return(values);
	} // private ArrayList getValues()

	public Iterator getValues(String name)
	{
		ArrayList list = new ArrayList();
		Value val = null;
		for(Iterator iter = getValues().iterator();
				iter.hasNext();)
		{
			val = (Value)iter.next();
			// A stored Value with a null name makes this throw NullPointerException.
			if(val.getName().equals(name))
				list.add(val.getValue());
		} // for(Iterator iter = getValues().iterator();
		// Returns null rather than an empty iterator when no name matches, so callers must check
		// for null.
		if(list.size() == 0)
			return(null);
		else
			return(list.iterator());
	}



	private void setValues(ArrayList values)
	{
		this.values = values;
	}

	public Collection getWrapperValues()
	{
		Iterator iter = null;

		// A new list of just the values, in insertion order; changing it does not affect the
		// wrapper.
		ArrayList vals = new ArrayList();

		for(iter = getValues().iterator();
				iter.hasNext();)
		{
			vals.add(((Value)(iter.next())).getValue());
		}
		return(vals);
	}
}
