/*
 * Contract for turning a collected element value into a typed object.
 */
package cat.cis.tuf.common.xml;

public interface TypeConverter
{
	public Class getTargetClass();
	public Object getValue(Object object,
												int request_id)
									 throws XMLException;
}
