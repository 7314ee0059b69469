package cat.cis.tuf.common.pdf;

/**
 * The space left free on each side of an area, in points: page margins and border widths.
 */
public class Insets {

    private double top;
    private double left;
    private double bottom;
    private double right;

    public Insets() {
        this(0, 0, 0, 0);
    }

    public Insets(double top, double left, double bottom, double right) {
        setInsets(top, left, bottom, right);
    }

    public double getLeft() {
        return left;
    }

    public double getTop() {
        return top;
    }

    /**
     * Top plus bottom.
     */
    public double getHeight() {
        return top + bottom;
    }

    /**
     * Left plus right.
     */
    public double getWidth() {
        return left + right;
    }

    /**
     * Adds to each side in place; negative values shrink it.
     */
    public void grow(double dt, double dl, double db, double dr) {
        setInsets(top + dt, left + dl, bottom + db, right + dr);
    }

    public void setInsets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
