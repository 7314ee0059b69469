/*
 * Exception for data-type problems; its four constructors pass nothing, a message, a cause, or a
 * cause with a message to TUFRuntimeException.
 */
package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.util.TUFRuntimeException;

/**
 * Denotes a problem with a data type.
 */
public class TypeConversionException extends TUFRuntimeException {
	public TypeConversionException() {super();}
	public TypeConversionException(String message) {super(message);}
	public TypeConversionException(java.lang.Throwable target) {super(target);}
	public TypeConversionException(java.lang.Throwable target, String message) {super(target, message);}
}
