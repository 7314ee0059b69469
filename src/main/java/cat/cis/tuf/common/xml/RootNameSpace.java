/*
 * Top of the namespace chain, whose full name is empty.
 */
package cat.cis.tuf.common.xml;

public class RootNameSpace extends NameSpace
{
	protected RootNameSpace()
	{
		super();
	}

	protected String getFullName()
	{
		return("");
	}
}
