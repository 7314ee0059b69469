package cat.cis.tuf.common.persistence;

import java.util.ArrayList;

/**
 * A concrete composite in the configuration.
 */
public class PersistenceMapping extends Composite {
/**
 * Adds a child to the Composite.
 */
public void add(Component component) {super.add(component);}
/**
 * Obtains the children of the composite.
 */
public ArrayList getChildren() {return super.getChildren();}
}
