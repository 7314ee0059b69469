package cat.cis.tuf.common.directory;

/**
 * Specifies a desired modification.
 */
public class DirectoryModificationItem {
	/**
	 * Fixed after construction, because the setters are private and only the constructor calls
	 * them. A null type or value is kept as given.
	 */
	private ModificationType type = null;
	private Object modValue = null;

	public DirectoryModificationItem(ModificationType newType, Object value) {
			setModificationType(newType);
			setValue(value);
	}

	/**
	 * Returns the type of modification
	 */
	public ModificationType getModificationType() {
		return type;
	}

	/**
	 * Returns the modification value
	 */
	public Object getValue() {
		return modValue;
	}

	/**
	 * Sets the modification type
	 */
	private void setModificationType(ModificationType newType) {
		type = newType;
	}

	/**
	 * Sets the modification value
	 */
	private void setValue(Object value) {
		modValue = value;
	}

}
