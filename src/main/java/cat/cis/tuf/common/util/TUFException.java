/*
 * Base checked exception that may wrap a target exception. When a target is present, the message,
 * the trace and toString come from it, with this class's name prefixed in toString and in the
 * stream forms of printStackTrace. getRootException follows chains of wrapped TUF exceptions down
 * to the innermost one.
 */
package cat.cis.tuf.common.util;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class TUFException extends Exception {
    
    private Exception target = null;
    
    protected TUFException() {
        super();
    }
    
    protected TUFException(String s) {
        super(s);
    }
    
    protected TUFException(Exception target) {
        super();
        this.target = target;
    }
    
    protected TUFException(Exception target, String message) {
        super(message);
        this.target = target;
    }

    /**
     * With a target set, a message passed to the constructor is not returned here.
     */
    public String getMessage() {
        if (target != null)
            return target.getMessage();
        else
            return super.getMessage();
    }

    public Exception getTargetException() {
        return target;
    }
    
    /**
     * This form adds no class-name prefix; only the target's trace goes to System.err.
     */
    public void printStackTrace() {
        if (target != null)
            target.printStackTrace(System.err);
        else
            super.printStackTrace();
    }

    public void printStackTrace(PrintStream ps) {
        // Locking the stream keeps the prefix and the trace together when other writers lock it
        // too.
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
    
    /**
     * Locate the bottom-most  exception in a 'stack' of TUF Exceptions.
     * @return  this if there is no target; if the target exception is a TUF exception,
     *          the bottom-most Exception that is being wrapped.
     *          Otherwise, return target.
     */
    public Exception getRootException() {
        if (target == null) 
            return this;
        
        try {
            // E.g. if A wraps B, a TUF exception that wraps an IOException, the IOException is
            // returned; a non-TUF target ends the walk when the cast fails.
            return ((TUFException) target).getRootException();
        } 
        catch (ClassCastException cce) {
            return target;
        }
    }
}
