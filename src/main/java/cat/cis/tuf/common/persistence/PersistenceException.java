package cat.cis.tuf.common.persistence;

import cat.cis.tuf.common.util.TUFException;

/**
 * A base exception class for any persistence exceptions thrown.
 */
public class PersistenceException extends TUFException {
/**
 * Default constructor.
 */
public PersistenceException() {super();}
/**
 * Constructor sets custom message
 */
public PersistenceException(String message) {super(message);}
/**
 * Chained exception constructor.
 */
public PersistenceException(Exception parent_exception) {super(parent_exception);}
/**
 * Chained exception constructor with custom message.
 */
public PersistenceException(Exception parent_exception, String message) {super(parent_exception, message);}
}
