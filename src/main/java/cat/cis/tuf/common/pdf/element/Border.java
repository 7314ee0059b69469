/*
 * Contract for a border: the insets it reserves around an element and how it paints itself.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.Insets;

public interface Border {

    public Insets getInsets();

    public void paintBorder(Element element, Graphics g);
}
