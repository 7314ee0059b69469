package cat.cis.tuf.common.rule;

import cat.cis.tuf.common.util.TUFException;

/**
 * A generic rule exception.
 */
public class RuleException extends TUFException {
    /**
     * A new Rule Exception.
     */
    public RuleException() {
        super();
    }

    /**
     * Nests the exception.
     * @param target exception to nest.
     */
    public RuleException(Exception target) {
        // Wraps a lower-level exception so callers only see RuleException. RuleFactory uses this
        // for both parse and close failures.
        super(target);
    }
    
    /**
     * Nests the exception, with message.
     * @param target
     * @param message
     */
    public RuleException(Exception target, String message) {
        super(target, message);
    }
    
    /**
     * A new rule exception.
     * @param s message.
     */
    public RuleException(String s) {
        super(s);
    }
}
