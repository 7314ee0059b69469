package cat.cis.tuf.common.persistence;

import java.util.ArrayList;

/**
 * A composite in the configuration.
 */
public abstract class Composite extends Component {
	/** The children of the composite. */
	private ArrayList children = new ArrayList();
	/** The name of the composite. */
	private String name;
/**
 * Adds a child to the Composite.
 */
public void add(Component component) {getChildren().add(component); component.setParent(this);}
/**
 * Obtains the children of the composite.
 */
protected ArrayList getChildren() {return children;}
/**
 * Obtains the name of the composite.
 */
public String getName() {return name;}
/**
 * Sets the array list of children.  This method is private to prevent Composites from knowing too 
 * much about their children.
 */
private void setChildren(ArrayList newChildren) {children = newChildren;}
/**
 * Sets the name of the composite.
 */
protected void setName(String newName) {name = newName;}
/**
 * Obtains a String representation of the Composite.
 */
public String toString() {
	// Produces "<class name> : <name>". The name prints as "null" when no name attribute was set.
	StringBuffer sb = new StringBuffer();
	sb.append(this.getClass().getName());
	sb.append(" : ");
	sb.append(this.getName());
	return sb.toString();
}
}
