package cat.cis.tuf.common.persistence;

/**
 * A null type converter.
 */
public class NullTypeConverter implements TypeConverter {
/**
 * Coverts the data prior to writing it in a persistent object.
 */
public Object mapToPersistence(Object target) {return target;}
/**
 * Coverts the data read from a persistent object.
 */
public Object unmapFromPersistence(Object target) {return target;}
/**
 * Coverts the data read from a persistent object.
 */
public Object unmapFromPersistence(Object target, String key) {return target;}
}
