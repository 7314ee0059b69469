/*
 * Base for borders that keeps insets and a stroke colour; every inset constructor adds one unit to
 * each side, so the no-argument form gives 2.0 on all four sides.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Insets;

import java.awt.Color;

public abstract class AbstractBorder implements Border {

    private Insets insets;

    private Color color;

    private int width;

    public AbstractBorder() {
        this(1.0);
    }

    public AbstractBorder(double border) {
        this(border, border, border, border);
    }

    public AbstractBorder(double top, double left, double bottom, double right) {
        // Each side gets one unit more than requested, so AbstractBorder(3.0) yields insets of 4.0
        // all round.
        setInsets(top + 1.0, left + 1.0, bottom + 1.0, right + 1.0);
        this.color = Color.black;
        this.width = 1;
    }

    public Color getBorderColor() {
        return color;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setBorderColor(Color c) {
        this.color = c;
    }

    public void setInsets(double top, double left, double bottom, double right) {
        if (this.insets == null) {
            this.insets = new Insets();
        }
        this.insets.setInsets(top, left, bottom, right);
    }
}
