/*
 * Border that strokes the element's whole bounds as a rectangle in the border colour.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.Rectangle;

public class LineBorder extends AbstractBorder {

    public LineBorder() {
        super();
    }

    public LineBorder(double border) {
        super(border);
    }

    public void paintBorder(Element elem, Graphics g) {
        Rectangle rect = elem.getBounds();
        // The stroke width is taken from the insets' width, not from a setting of its own.
        g.setStrokeWidth(getInsets().getWidth());
        g.setStrokeColor(getBorderColor());
        g.setDrawStyle("s", false);
        g.drawRect(rect);
    }
}
