package cat.cis.tuf.common.persistence;

/**
 * A component in the configuration.
 */
public abstract class Component {
	/** The parent component.  This value can be null for the outermost Composite in an arbitrary
	 * Composite tree. */
	private Component parent;
/**
 * Obtains the parent Component.
 */
protected Component getParent() {return parent;}
/**
 * Sets the parent Component.
 */
protected void setParent(Component newParent) {parent = newParent;}
}
