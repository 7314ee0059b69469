package cat.cis.tuf.common.pdf;

/**
 * The Point class provides a simple 2 dimensional
 * point thats cooridinates can be set or retrieved.
 */
public class Point {

    private double x, y;

    /**
     * Construct a Point initialized to 0,0.
     *
     * @see    #Point( double, double )
     */
    public Point() {
        // Starts at the origin.
        this(0, 0);
    }

    /**
     * Construct a Point initialized to x,y.
     *
     * @param   x   x coordinate of point.
     * @param   y   y coordinate of point.
     * @see    #Point
     */
    public Point(double x, double y) {
        // Goes through the public setters, so a subclass overriding setX or setY also sees
        // construction.
        setLocation(x, y);
    }

    /**
     * Get the x coordinate of the point.
     */
    public double getX() {
        return (x);
    }

    /**
     * Get the y coordinate of the point.
     */  
    public double getY() {
        return (y);
    }

    /**
     * Set the location coordinnates of the point.
     *
     * @param   x   x coordinate of point.
     * @param   y   y coordinate of point.
     */  
    public void setLocation(double x, double y) {
        setX(x);
        setY(y);
    }

    /**
     * Set the x coordinate of the point.
     *
     * @param   x   x coordinate of point.
     */  
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Set the y coordinate of the point.
     *
     * @param   y   y coordinate of point.
     */  
    public void setY(double y) {
        this.y = y;
    }
}
