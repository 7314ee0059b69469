package cat.cis.tuf.common.persistence;

/**
 * Provides methods to convert data to persist.
 */
public interface TypeConverter {
/**
 * Coverts the data prior to writing it in a persistent object.
 */
public Object mapToPersistence(Object target);
/**
 * Coverts the data read from a persistent object.
 */
public Object unmapFromPersistence(Object target);
/**
 * Coverts the data read from a persistent object.
 */
public Object unmapFromPersistence(Object target, String key);
}
