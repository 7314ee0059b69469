/*
 * Mutable width-height pair of doubles, with growth by deltas, value equality and the string form
 * "width=...,height=...".
 */
package cat.cis.tuf.common.pdf;

public class Dimension {

    private double width;
    private double height;

    public Dimension() {
        this(0, 0);
    }

    public Dimension(double dw, double dh) {
        setWidth(dw);
        setHeight(dh);
    }

    public boolean equals(Object obj) {
        if( obj instanceof Dimension ) {
            Dimension d = (Dimension)obj;
            // Equal only when both fields match exactly as doubles; an argument that is not a
            // Dimension falls back to identity.
            if( d.width == width && d.height == height ) {
                return true;
            }
            return false;
        }
        return super.equals(obj);
    }

    public double getHeight() {
        return height;
    }

    public double getWidth() {
        return width;
    }

    /**
     * Deltas may be negative; e.g. 10x20 grown by (5, -4) becomes 15x16.
     */
    public void grow(double dw, double dh) {
        width += dw;
        height += dh;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public String toString() {
        return "width=" + width + ",height=" + height;
    }
}
