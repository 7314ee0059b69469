/*
 * Base for type converters that keep a type class and a primitive type; getTargetClass reports the
 * primitive type rather than typeClass, which only subclasses can read, and each subclass supplies
 * getValue.
 */
package cat.cis.tuf.common.xml;

public abstract class PrimitiveTypeConverter implements TypeConverter {

	private Class typeClass;

	private Class primitiveType;

	protected PrimitiveTypeConverter(Class newTypeClass, Class newPrimitiveType) {

		super();

		setTypeClass(newTypeClass);

		setPrimitiveType(newPrimitiveType);
	}

	protected Class getPrimitiveType() {

		return this.primitiveType;
	}

	public Class getTargetClass() {

		return this.primitiveType;
	}

	protected Class getTypeClass() {

		return this.typeClass;
	}

	public abstract Object getValue(Object objectValue, int requestId) throws XMLException;

	private void setPrimitiveType(Class newPrimitiveType) {

		this.primitiveType = newPrimitiveType;
	}

	private void setTypeClass(Class newTypeClass) {

		this.typeClass = newTypeClass;
	}
}
