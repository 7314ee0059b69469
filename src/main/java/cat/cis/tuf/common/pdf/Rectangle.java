package cat.cis.tuf.common.pdf;

import java.awt.geom.Rectangle2D;

/**
 * The Rectangle class provides a simple rectangule exposing double precision dimensions in points.
 *
 * @see Rectangle2D
 */
public class Rectangle extends Rectangle2D.Double {

    /**
     * Construct an empty rectangle.
     *
     * @see #Rectangle( double, double, double, double )
     */
    public Rectangle() {
        super();
    }

    /**
     * Construct a rectangle with the provided width and height.
     *
     * @param   width  The width of the rectangle.
     * @param   height The height of the rectangle.
     * @see #Rectangle( double, double, double, double )
     */
    public Rectangle(double width, double height) {
        // Origin is 0,0.
        super(0, 0, width, height);
    }

    /**
     * Construct a rectangle with the provided width and height
     * and origin.
     *
     * @param   x      The x-coordinate of the rectangle's left edge.
     * @param   y      The y-coordinate of the rectangle's top edge.
     * @param   width  The width of the rectangle.
     * @param   height The height of the rectangle.
     */
    public Rectangle(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    /**
     * Construct a rectangle with the provided dimensions.
     *
     * @param   dimension The dimensions to set for this rectangle.
     */
    public Rectangle(Dimension dimension) {
        // A null dimension throws here, whereas setSize(Dimension) ignores null.
        this(dimension.getWidth(), dimension.getHeight());
    }


    /**
     * Get the x coordinate of the far side of the rectangle.
     *
     * @return The x coordinate of the far side of the rectangle.
     */
    public double getX2() {
        // Equals x + width. Example: x 10 and width 100 give 110.
        return (super.getMaxX());
    }

    /**
     * Get the y coordinate of the bottom side of the rectangle.
     *
     * @return The y coordinate of the bottom side of the rectangle.
     */
    public double getY2() {
        // Equals y + height.
        return (super.getMaxY());
    }

    /**
     * Grow the size of the rectangle.
     *
     * @param   width  The amount to add to the width.
     * @param   height The amount to add to the height.
     */
    public void grow(double width, double height) {
        // Only width and height change; the origin stays put. This differs from
        // java.awt.Rectangle.grow, which expands on every side. Negative amounts shrink the
        // rectangle. Example: 100x50 with grow(10, -5) becomes 110x45.
        this.setBounds(x, y, this.width + width, this.height + height);
    }

    /**
     * Set the bounds of the rectangle using the provided dimensions
     * and location.
     *
     * @param   x      The x coordinate of the rectangle.
     * @param   y      The y coordinate of the rectangle.
     * @param   width  The width of the rectangle.
     * @param   height The height of the rectangle.
     */
    public void setBounds(double x, double y, double width, double height) {
        // Every setter in this class goes through here, so overriding setBounds sees all changes.
        super.setFrame(x, y, width, height);
    }

    /**
     * Set the height of the rectangle.
     *
     * @param   height The height of the rectangle.
     */
    public void setHeight(double height) {
        setBounds(this.x, this.y, this.width, height);
    }

    /**
     * Set the location of the rectangle.
     *
     * @param   x      The x coordinate of the rectangle.
     * @param   y      The y coordinate of the rectangle.
     */
    public void setLocation(double x, double y) {
        setBounds(x, y, this.width, this.height);
    }

    /**
     * Set the size of the rectangle.
     *
     * @param   width  The width of the rectangle.
     * @param   height The height of the rectangle.
     */
    public void setSize(double width, double height) {
        setBounds(this.x, this.y, width, height);
    }

    /**
     * Set the size of the rectangle.
     *
     * @param   dimension The dimensions to set for this rectangle.
     */
    public void setSize(Dimension dimension) {
        if (dimension == null) {
            // A null dimension leaves the size unchanged.
            return;
        }
        this.setSize(dimension.getWidth(), dimension.getHeight());
    }

    /**
     * Set the width of the rectangle.
     *
     * @param   width  The width of the rectangle.
     */
    public void setWidth(double width) {
        setBounds(this.x, this.y, width, this.height);
    }

    /**
     * Set the x coordinate of the rectangle.
     *
     * @param   x      The x coordinate of the rectangle.
     */
    public void setX(double x) {
        setBounds(x, this.y, this.width, this.height);
    }

    /**
     * Set the y coordinate of the rectangle.
     *
     * @param   y      The y coordinate of the rectangle.
     */
    public void setY(double y) {
        setBounds(this.x, y, this.width, this.height);
    }

    /**
     * Get the string representation of a Rectangle object.
     *
     * @return  The Rectangle string.
     */
    public String toString() {
        // Format is "[x y width height]" with double values, e.g. "[0.0 0.0 612.0 792.0]".
        return (new StringBuffer("[").append(x).append(" ").append(y).append(" ").append(width).append(" ").append(height).append("]").toString());
    }

}
