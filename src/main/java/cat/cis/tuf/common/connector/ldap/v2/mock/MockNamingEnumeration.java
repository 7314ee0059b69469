/*
 * Adapts a plain Iterator to NamingEnumeration so in-memory results can be enumerated. Both
 * enumeration styles read the same iterator, so calls to hasMore/next and
 * hasMoreElements/nextElement share one position.
 */
package cat.cis.tuf.common.connector.ldap.v2.mock;

import java.util.Iterator;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class MockNamingEnumeration implements NamingEnumeration {

    private Iterator elements = null;

    public MockNamingEnumeration(Iterator newElements) {
        setElements(newElements);
    }

    /**
     * @see javax.naming.NamingEnumeration#next()
     */
    public Object next() throws NamingException {
        // next and nextElement pass on the iterator's NoSuchElementException when nothing remains,
        // rather than throwing a NamingException.
        return getElements().next();
    }

    /**
     * @see javax.naming.NamingEnumeration#hasMore()
     */
    public boolean hasMore() throws NamingException {
        return getElements().hasNext();
    }

    /**
     * @see javax.naming.NamingEnumeration#close()
     */
    public void close() throws NamingException {
    }

    public boolean hasMoreElements() {
        return getElements().hasNext();
    }

    public Object nextElement() {
        return getElements().next();
    }

    protected Iterator getElements() {
        return elements;
    }

    protected void setElements(Iterator elements) {
        this.elements = elements;
    }

}
