/*
 * A validator that accepts every parent and child pair, because validate never throws.
 */
package cat.cis.tuf.common.xml;

public class DefaultValidator implements Validator {
    /**
     * AbstractMapper shares one instance of this class as its default validator.
     */
    public void validate(Object parentObject, Object childObject, String childName) throws XMLValidationException {
    }
}
