/*
 * Holds one node in a chain of name scopes and builds its slash-separated full name lazily from
 * its parent's full name.
 */
package cat.cis.tuf.common.xml;

public class NameSpace {

	private String shortName;
	private NameSpace nameSpace;
	private String fullName;

	protected NameSpace() {
		super();
	}

	protected NameSpace(String newShortName, NameSpace newNameSpace) {

		super();

		setShortName(newShortName);

		setNameSpace(newNameSpace);

	}

	protected String getFullName() {
		
		// Computed once, then cached; a root must be given its name through setFullName, since
		// here it has no parent to ask. Example: parent full name "/a" and short name "b" give
		// "/a/b".
		if (fullName == null) {
			
			StringBuffer buf = new StringBuffer(String.valueOf(getNameSpace().getFullName()));
			buf.append("/");
			buf.append(getShortName());
	
			fullName = buf.toString();
		}
		
		return fullName;
	}

	private NameSpace getNameSpace() {

		return this.nameSpace;
	}

	protected String getShortName() {

		return this.shortName;
	}
	
	protected void setFullName(String newFullName) {
		
		this.fullName = newFullName;
	}
	
	private void setNameSpace(NameSpace newNameSpace) {

		this.nameSpace = newNameSpace;
	}
	
	private void setShortName(String newShortName) {

		this.shortName = newShortName;
	}
}
