/*
 * Rejects an Attribute child whose key its parent Pool already holds. Parents of any other type
 * are never checked.
 */
package cat.cis.tuf.common.pool.config;

import cat.cis.tuf.common.xml.Validator;
import cat.cis.tuf.common.xml.XMLValidationException;

public class UniqueValueValidator implements Validator {
    public void validate(Object parent, Object child, String elementName) throws XMLValidationException {
        if (parent instanceof Pool) {
            Pool p = (Pool) parent;

            // The message is built from the toString of both the child and the parent.
            if (p.hasKey(((Attribute) child).getKey())) {
                throw new XMLValidationException(new StringBuffer("Duplicate key ").append(child).append(" in ").append(parent).toString());
            }
        }
    }
}
