/*
 * Describes a tree of elements, each with a name, a target type name and a method name, and turns
 * the tree into a flat mapper list. addMappers adds the element's own mapper before its
 * children's, choosing a primitive mapper when its type is a key of PRIMITIVES and an attribute
 * mapper otherwise. Each mapper's element name is the element's slash path built from parent
 * links.
 */
package cat.cis.tuf.common.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReflectiveElement extends ArrayList {

	/**
	 * Only the keys are consulted, through a non-null lookup; names must match exactly, so
	 * "java.lang.Integer" is not primitive here while "int" is.
	 */
	private static final Map PRIMITIVES = new HashMap();
	
	static {
		
		PRIMITIVES.put("boolean", Boolean.class); 
		PRIMITIVES.put("char", Character.class); 
		PRIMITIVES.put("byte", Byte.class);
		PRIMITIVES.put("short", Short.class);
		PRIMITIVES.put("int", Integer.class);
		PRIMITIVES.put("long", Long.class);
		PRIMITIVES.put("float", Float.class);
		PRIMITIVES.put("double", Double.class);
		PRIMITIVES.put("java.lang.String", String.class);
		PRIMITIVES.put("java.util.Date", java.util.Date.class);
	}


	private ReflectiveElement parent;
	
	private String name;

	private String type;

	private String method;
	
	/**
	 * Children must be ReflectiveElement or the cast fails; the parent link set here is what
	 * getFullPath walks, and add(int, Object) is not overridden so it sets none.
	 */
	public boolean add(Object o) {
		
		ReflectiveElement e = (ReflectiveElement)o;
		
		e.parent = this;
		
		return super.add(o);
	}
	
	public boolean isPrimitive() {
		
		if (PRIMITIVES.get(type) != null) return true;
		
		return false;
	}
	
	public void addMappers(ArrayList list) {
		
		if (isPrimitive()) {
		
			list.add(new ReflectivePrimitiveMapper(getFullPath(), type, method));
		}
		else {
				
			list.add(new ReflectiveAttributeMapper(getFullPath(), type, method));
		}
		
		Iterator iter = iterator();
		
		while (iter.hasNext()) {
			
			ReflectiveElement e = (ReflectiveElement)iter.next();
			
			e.addMappers(list);
		}
	}
	
	public String getFullPath() {
		
		String s = new StringBuffer("/").append(getName()).toString();
		
		// Example: element "b" whose parent "a" has no parent gives "/a/b"; a null name shows as
		// "null" in the path.
		return (parent == null) ? s : new StringBuffer(String.valueOf(parent.getFullPath())).append(s).toString();
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the type.
	 * @return String
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the type.
	 * @param type The type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the method.
	 * @return String
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * Sets the method.
	 * @param method The method to set
	 */
	public void setMethod(String method) {
		this.method = method;
	}

}
