package cat.cis.tuf.common.connector.ldap.v2;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.proxy.InterruptibleProxyEventHandler;
import cat.cis.tuf.common.util.TUFUtils;

import java.lang.reflect.InvocationTargetException;

import javax.naming.directory.SearchControls;

/**
 * Provides an abstract base class for the <code>LDAP</code> interruptible 
 * proxy event handler implementations.
 * <p>
 * Provides generic capabilities for recording information related to interruptions.
 * <p>
 * Uses a {@link LDAPPoolV2} instance to record information about interruptions.
 */

public abstract class AbstractLDAPInterruptibleEventHandler 
	implements InterruptibleProxyEventHandler
{
	/**
	 * The pool instance used to record any interruptions.
	 */
	private LDAPPoolV2 pool = null;

	/*
	 * Start time defaults to zero.
	 */
	private long startTime = 0;

	/**
	 * Create an {@link AbstractLDAPInterruptibleEventHandler} instance
	 * and initialise internal members.
	 * 
	 * @param newPool Pool to use in the recording of interruptions.
	 */
	public AbstractLDAPInterruptibleEventHandler(LDAPPoolV2 newPool)
	{
		setPool(newPool);
	}

	/**
	 * {@inheritDoc} 
	 */
	public void preInterrupt(
		Object object, 
		String methodName, 
		Object[] args, 
		Throwable mainThrowable)
	{
		// The call details and the stack trace are logged before the interruption is counted.
		new InformationalEvent(
			"tuf",
			0,
			this.getClass().getName(),
			"preInterrupt", 
			new StringBuffer(" Parameter values: ").append(
                getLogInformation(object, methodName, args)).toString());
		
		String stackTrace = 
		    TUFUtils.getInstance().generateExceptionDetails(
			    mainThrowable, 
			    cat.cis.tuf.common.logging.Readable.DELIMITER);
		new InformationalEvent(
			"tuf",
			0,
			this.getClass().getName(),
			"preInterrupt", 
			new StringBuffer(
				" Stack trace: ").
				append(stackTrace).
				toString());
		// Interruptions are counted per server and per method signature, so overloads of one
		// method get separate counts.
		HistogramKey key = 
			new HistogramKey( 
				this.getServerName(),
				this.getMethodSignature(methodName, args));
		this.getPool().getInterruptHisto().increment(key);
	}
	
	/**
     * Returns information about the current operation as a {@link String}.
     * 
     * @param object The object on which the method is invoked.
     * @param methodName The method being invoked.
     * @param args The array of arguments being passed to the method.
     * @return String the string representation of the object, method, and 
     * argument values.
     */
	protected String getLogInformation(Object object, String methodName,
			Object[] args)
	{
		StringBuffer logInfo = new StringBuffer();
		// A null target logs as "null"; otherwise only its class is logged, never its contents.
		logInfo.append(
				new StringBuffer(" object: ").
				append(object == null ? object : object.getClass()).
				toString());
		logInfo.append(
				new StringBuffer(", methodName: ").append(methodName).
				toString());
		logInfo.append(
				new StringBuffer(", args[]: ").append(
						getArgumentInfo(args)).	toString());
		
		return logInfo.toString();
	}
	
	/**
     * Returns the arguments information to be logged as a {@link String}.
     * 
     * @param args An array of {@link Object}s representing list of arguments
     * being passed to a method.
     * @return A {@link String} representation of the argument values being passed.
	 */
	private String getArgumentInfo(Object[] args)
	{
		StringBuffer argumentInfo = new StringBuffer();
		if (args != null)
		{						
			int noOfArgs = args.length;
			for (int index = 0; index < noOfArgs; index++)
			{
				Object argument = args[index];								
				// String arrays and SearchControls get their own formatting so their contents
				// appear in the log; an array's own toString shows only its type and hash.
				if (argument != null && argument instanceof SearchControls) 
				{
					argumentInfo.append(this.getReturnAttributeInfo(argument));					
				} 
				else if(argument != null && argument instanceof String[])
				{
					argumentInfo.append(this.getStringArrayArgumentInfo(argument));
				}
				else 
				{
					/*
					 * Printing out the argument value assuming that it is of a
					 * simple type that would have a valid toString()
					 * implementation. This could be any of primitive type,
					 * or a java.lang.String or java.lang.Number implementation.
					 */
					argumentInfo.append(" {Argument: ");
					argumentInfo.append(argument);
					argumentInfo.append("} ");
				}
			}
		}
		else
		{
			// A null argument array logs as "null".
			argumentInfo.append(args);
		}
		return argumentInfo.toString();
	}
	
	/**
     * Returns the returning attribute info of the given search controls.
     * 
     * @param argument The input argument of {@link SearchControls} class that contains the list
     * of returning attributes.
     * @return String which contains the attribute info
	 */
	private String getReturnAttributeInfo(Object argument)
	{
		StringBuffer returnAttributeInfo = 
			new StringBuffer(" {Returning attribute(s): ");
		SearchControls sc = (SearchControls)argument;
		String[] returnAttributes = sc.getReturningAttributes();
		// In JNDI, null returning attributes means all attributes are requested; this is logged as
		// "null".
		if(returnAttributes != null)
		{
			int noOfAttributes = returnAttributes.length;				
			for(int count = 0; count < noOfAttributes; count++)
			{														
				// For example, {"cn", "mail"} gives " {Returning attribute(s): cn, mail} ".
				returnAttributeInfo.append(
					count == 0 ? returnAttributes[count] : 
						new StringBuffer(", ").
						append(returnAttributes[count]).
						toString());
			}							
		}
		else
		{
			returnAttributeInfo.append(returnAttributes);	
		}			
		returnAttributeInfo.append("} ");
		return returnAttributeInfo.toString();
	}
	
	/**
     * Returns the String array argument information
     * 
     * @param argument The String[] argument
     * @return String of the comma separated arguments representation.
	 */
	private String getStringArrayArgumentInfo(Object argument)
	{
		StringBuffer argumentInfo = 
			new StringBuffer(" {String argument(s): ");
		String[] strArguments = (String[])argument;
		if(strArguments != null)
		{
			int noOfStrArguments = strArguments.length;				
			for(int count = 0; count < noOfStrArguments; count++)
			{														
				// For example, {"a", "b"} gives " {String argument(s): a, b} ".
				argumentInfo.append(
					count == 0 ? strArguments[count] : 
						new StringBuffer(", ").
						append(strArguments[count]).
						toString());
			}							
		}
		else
		{
			argumentInfo.append(strArguments);
		}			
		argumentInfo.append("} ");
		return argumentInfo.toString();
	}

	/**
	 * Get a {@link String} representation of the server name.
	 * 
	 * @return The server name.
	 */
	protected abstract String getServerName();

	/**
	 * Get the method signature for the given details.  The type and order of 
	 * the parameters is significant.
	 * 
	 * @param methodName The unique method name for the path regardless of overloading.
	 * @param args The array of arguments being passed to the method.
	 * @return The resulting method signature
	 */
	protected String getMethodSignature(String methodName, Object[] args)
	{
		// For example, search with a String, a String and a SearchControls gives
		// "search(java.lang.String,java.lang.String,javax.naming.directory.SearchControls)".
		// Runtime classes are used, and null args give "search()".
		StringBuffer sign = new StringBuffer(methodName);
		sign.append("(");
		if (args != null)
		{
			for (int i = 0; i < args.length; i++)
			{
				sign.append(args[i] == null ? "null" : args[i].getClass().getName());
				if (args.length > i + 1)
				{
					sign.append(",");
				}
			}
		}
		sign.append(")");
		return sign.toString();
	}

    /**
     * <p>
     * The pool instance used to record any interruptions.
     * </p>
     *
     * @return Returns the pool.
     */
	protected LDAPPoolV2 getPool()
	{
		return this.pool;
	}

    /**
     * Set the pool instance used to record any interruptions.
     * 
     * @param pool The pool to set.
     */
	private void setPool(LDAPPoolV2 pool)
	{
		this.pool = pool;
	}

    /**
     * <p>
     * The time that the interrupted operation started.
     * </p>
     *
     * @return Returns the startTime.
     */
	private long getStartTime()
	{
		return this.startTime;
	}

    /**
     * Set the time that the interrupted operation started.
     * 
     * @param startTime The startTime to set.
     */
	private void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}
	
	/**
     * {@inheritDoc} 
     */
	public void started(
		Object object, 
		String methodName, 
		Object[] args)
	{
		// completed and failed measure elapsed time from this value; it is 0 until started has
		// been called.
		this.setStartTime(System.currentTimeMillis());
	}

	/**
     * {@inheritDoc} 
     */
	public void completed(
		Object object, 
		String methodName, 
		Object[] args, 
		Object retVal)
	{
        // The server is taken from the return value because, during context creation, it is only
        // known once the context exists.
        HistogramKey key = 
            new HistogramKey(
            	this.getCompletedServerName(retVal),
            	this.getMethodSignature(methodName, args));
        this.getPool().getPerfHisto().increment(
            key, 
            System.currentTimeMillis() - this.getStartTime());
	}
	
	/**
     * {@inheritDoc} 
     */
	public void exception(
		Object object, 
		String methodName, 
		Object[] args, 
		Throwable t)
	{
		// Reflective calls wrap failures in InvocationTargetException; unwrapping records the real
		// exception class.
		Throwable target = this.getTargetException(t);
		// Exception keys use the plain method name rather than the signature, plus the exception
		// class name.
		this.getPool().getExceptionHisto().increment(
			new ExceptionHistogramKey( 
				this.getServerName(),  
				methodName,
				target.getClass().getName()));
		new WarningEvent(
			"tuf",
			0,
			object.getClass().getName(),
			methodName,
		   	"An unexpected exception occurred.",
		   	target);
	}
	
	/**
	 * Retrieve the server name when the target operation is relied stored 
	 * on the returned object (i.e. when a DirContext instance is returned).
	 *   
	 * @param retVal The object containing the server name.
	 * @return The {@link String} representation of the server name.
	 */
	protected abstract String getCompletedServerName(Object retVal);

	/**
     * {@inheritDoc} 
     */
	public void failed(
		Object object, 
		String methodName, 
		Object[] args, 
		Throwable t)
	{
        // A failed call is counted both as a failure and as a timed call in the perf histogram.
        String sign = this.getMethodSignature(methodName, args);
		HistogramKey key = new HistogramKey(this.getServerName(), sign);
		this.getPool().getFailureHisto().increment(key);

        HistogramKey ckey = new HistogramKey(this.getServerName(), sign);
        this.getPool().getPerfHisto().increment(
            ckey, 
            System.currentTimeMillis() - this.getStartTime());
            
		// The fatal event reports the unwrapped exception's message, not the reflection wrapper's.
		Throwable target = this.getTargetException(t);
		new FatalEvent(
			"tuf",
			0,
			object.getClass().getName(),
			methodName,
		   	new StringBuffer("Exception encountered, message: ").
		   		append(target.getMessage()).toString(),
		   	target);
	}

	/**
	 * Unwraps the given throwable if it is an 
	 * {@link java.lang.reflect.InvocationTargetException}.
	 * 
	 * @param t The throwable to unwrap.
	 * @return The target exception of an
	 * {@link java.lang.reflect.InvocationTargetException}, otherwise the
	 * given throwable.
	 */
	private Throwable getTargetException(Throwable t)
	{
		// Any other throwable, including a non-reflective one, is returned unchanged.
		if (t instanceof InvocationTargetException)
		{
			return ((InvocationTargetException)t).getTargetException();
		}
		return t;	
	}
}
