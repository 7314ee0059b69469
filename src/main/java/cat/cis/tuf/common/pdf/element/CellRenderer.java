/*
 * Turns a table cell value into an element that can be painted.
 */
package cat.cis.tuf.common.pdf.element;

import java.io.Serializable;

public interface CellRenderer extends Serializable {

    public Element getElement(Object value);
}
