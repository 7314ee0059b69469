/*
 * Checks a value against its parent and property, throwing XMLValidationException to reject it.
 */
package cat.cis.tuf.common.xml;

public interface Validator
{
	public void validate(Object value,Object parent,String property)
								throws XMLValidationException;
}
