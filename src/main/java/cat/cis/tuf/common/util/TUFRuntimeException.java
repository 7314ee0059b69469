/*
 * Unchecked counterpart of the checked TUF exception base. It may wrap any Throwable target, and
 * then takes its message, stack trace and toString from it. Its own class name is prefixed in
 * toString and in the stream forms of printStackTrace.
 */
package cat.cis.tuf.common.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class TUFRuntimeException extends RuntimeException {
    
    private Throwable target = null;
    
    protected TUFRuntimeException() {
        super();
    }
    
    protected TUFRuntimeException(String s) {
        super(s);
    }
    
    protected TUFRuntimeException(Throwable target) {
        super();
        this.target = target;
    }
    
    protected TUFRuntimeException(Throwable target, String message) {
        super(message);
        this.target = target;
    }

    /**
     * A constructor message is hidden while a target is set.
     */
    public String getMessage() {
        if (target != null)
            return target.getMessage();
        else
            return super.getMessage();
    }

    public Throwable getTargetException() {
        return target;
    }
    
    /**
     * Prints only the target's trace, without a class-name prefix.
     */
    public void printStackTrace() {
        if (target != null)
            target.printStackTrace(System.err);
        else
            super.printStackTrace();
    }

    public void printStackTrace(PrintStream ps) {
        synchronized(ps) {
            if (target != null) {
                ps.print(getClass().getName() + ": ");
                target.printStackTrace(ps);
            } else
                super.printStackTrace(ps);
        }
    }

    public void printStackTrace(PrintWriter pw) {
        synchronized (pw) {
            if (target != null) {
                pw.print(getClass().getName() + ": ");
                target.printStackTrace(pw);
            } else
                super.printStackTrace(pw);
        }
    }

    /**
     * E.g. wrapping an IOException with message x gives the subclass name followed by ":
     * java.io.IOException: x".
     */
    public String toString() {
        if (target != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(getClass().getName());
            sb.append(": ");
            sb.append(target.toString());
            return sb.toString();
        } else
            return super.toString();
    }
}
