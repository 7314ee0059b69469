/*
 * Defines a fixed set of named interruptor states. The constructor is private and equals is not
 * overridden, so states are compared by identity. toString returns the state's name.
 */
package cat.cis.tuf.common.proxy;

/**
 * States of the interruptor.
 */
public class InterruptibleState {
	/**
	 * These constants are visible only within the package and to subclasses.
	 */
	protected final static InterruptibleState NOT_STARTED = new InterruptibleState("NOT_STARTED");
	protected final static InterruptibleState WAITING = new InterruptibleState("WAITING");
	protected final static InterruptibleState STARTED = new InterruptibleState("STARTED");
	protected final static InterruptibleState INTERRUPTING = new InterruptibleState("INTERRUPTING");
	protected final static InterruptibleState INTERRUPTED = new InterruptibleState("INTERRUPTED");
	protected final static InterruptibleState COMPLETED = new InterruptibleState("COMPLETED");
	protected final static InterruptibleState SHUT_DOWN = new InterruptibleState("SHUT_DOWN");
	private String name = null;

private InterruptibleState(String newName) {
	super();
	this.setName(newName);
}
/**
 * Returns the name.
 * @return String
 */
private String getName() {
	return name;
}
/**
 * Sets the name.
 * @param name The name to set
 */
private void setName(String name) {
	this.name = name;
}

/**
 * Gives the name for messages, for example "WAITING".
 */
public String toString()
{
	return getName();
}
}
