/*
 * Validator that rejects only null children, throwing XMLValidationException with a message such
 * as "The element: foo cannot be null".
 */
package cat.cis.tuf.common.xml;

public class NullValidator implements Validator {

	public NullValidator() {

		super();
	}

	public void validate(Object target, Object child, String elementName) throws XMLValidationException {
		
		if (child == null) {
			
			StringBuffer buf = new StringBuffer("The element: ");
			
			buf.append(elementName);
			
			buf.append(" cannot be null");
			
			throw new XMLValidationException(buf.toString());
		}
	}

}
