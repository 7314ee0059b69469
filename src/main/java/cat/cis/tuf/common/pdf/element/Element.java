/*
 * Base of the paintable element tree. Bounds and preferred size are computed lazily: the first
 * getBounds sizes a new rectangle from getPreferredSize, which asks the subclass's
 * createPreferredSize and grows the result by the border insets. The view methods give the area
 * inside the border that subclasses draw into. paint adds the link annotation, then sets the clip,
 * colours, background and border before handing over to paintChildren.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Annotation;
import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.Insets;
import cat.cis.tuf.common.pdf.Name;
import cat.cis.tuf.common.pdf.Rectangle;

import java.awt.Color;
import java.util.Vector;

public abstract class Element {

    private Vector children;

    private Border border;

    Rectangle bounds;

    private Dimension preferredSize;

    private Color foreground;

    private Color background;

    private String link;

    /**
     * Converts the bounds through the graphics and lowers y by the height, then passes the corners
     * as the annotation's rectangle and the link as its destination.
     */
    protected Annotation createAnnotation(Graphics g) {
        Annotation annot = new Annotation(Name.LINK);
        Rectangle rect = g.getRectangle(getBounds());
        rect.setY(rect.getY() - rect.getHeight());
        annot.setRectangle(rect.getX(), rect.getY(), rect.getX2(), rect.getY2());
        annot.setDestination(link);
        return annot;
    }

    protected Dimension createPreferredSize() {
        return new Dimension(0.0, 0.0);
    }

    public void doLayout() {
    }

    public boolean forcePageBreak() {
        return true;
    }

    public Color getBackground() {
        return background;
    }

    public Border getBorder() {
        return border;
    }

    /**
     * The rectangle is created only once; a later change of preferred size does not resize it,
     * because revalidate clears only the cached preferred size.
     */
    public Rectangle getBounds() {
        if (bounds == null) {
            bounds = new Rectangle();
            Dimension d = getPreferredSize();
            if (d != null) {
                bounds.setSize(d);
            }
        }
        return bounds;
    }

    public Color getForeground() {
        return foreground;
    }

    public double getHeight() {
        return getBounds().getHeight();
    }

    public String getLink() {
        return link;
    }

    /**
     * The border is added once, when the cached size is built; a size given through
     * setPreferredSize is returned without the border added.
     */
    public Dimension getPreferredSize() {
        if (preferredSize == null) {
            preferredSize = createPreferredSize();
            if (getBorder() != null) {
                Insets insets = getBorder().getInsets();
                preferredSize.grow(insets.getWidth(), insets.getHeight());
            }
        }
        return preferredSize;
    }

    /**
     * The view sizes and positions shrink and shift the bounds by the border insets; with insets
     * whose height is 4, bounds 100 high give a view height of 96.
     */
    protected double getViewHeight() {
        double vh = getBounds().getHeight();
        if (getBorder() != null) {
            Insets insets = getBorder().getInsets();
            vh -= insets.getHeight();
        }
        return vh;
    }

    protected double getViewWidth() {
        double vw = getBounds().getWidth();
        if (getBorder() != null) {
            Insets insets = getBorder().getInsets();
            vw -= insets.getWidth();
        }
        return vw;
    }

    protected double getViewX() {
        double vx = getBounds().getX();
        if (getBorder() != null) {
            Insets insets = getBorder().getInsets();
            vx += insets.getLeft();
        }
        return vx;
    }

    protected double getViewY() {
        double vy = getBounds().getY();
        if (getBorder() != null) {
            Insets insets = getBorder().getInsets();
            vy += insets.getTop();
        }
        return vy;
    }

    public double getWidth() {
        return getBounds().getWidth();
    }

    /**
     * The clip keeps everything drawn here within the bounds, and doLayout runs before any
     * drawing. The background is filled before the border so the border lands on top, and restore
     * undoes the clip and colours for the next element.
     */
    public void paint(Graphics g) {
        if (link != null) {
            g.getParent().getAnnotations().add(createAnnotation(g));
        }

        Rectangle rect = getBounds();

        g.save();
        g.clipRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

        doLayout();

        // Colours are set even when they are null; the fill is drawn only when a background
        // exists.
        g.setFillColor(background);
        g.setStrokeColor(foreground);

        if (background != null) {
            g.setDrawStyle("f", false);
            g.drawRect(rect);
        }
        if (border != null) {
            border.paintBorder(this, g);
        }
        paintChildren(g);

        g.restore();
    }

    protected void paintChildren(Graphics g) {
        if (children == null) {
            return;
        }
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Element e = (Element) children.elementAt(i);
            e.paint(g);
        }
    }

    protected void revalidate() {
        preferredSize = null;
    }

    public void setBackground(Color c) {
        this.background = c;
    }

    public void setBorder(Border b) {
        this.border = b;
    }

    public void setBounds(double x, double y, double width, double height) {
        getBounds().setBounds(x, y, width, height);
    }

    /**
     * Keeps the given rectangle itself, so later changes to that rectangle move this element.
     */
    public void setBounds(Rectangle rect) {
        this.bounds = rect;
    }

    /**
     * Called as the element is laid out in a document, before it is measured, so that text is
     * measured in the fonts that the document draws it with.
     */
    public void setDocument(Document doc) {
    }

    public void setForeground(Color c) {
        this.foreground = c;
    }

    public void setLink(String s) {
        this.link = s;
    }

    public void setLocation(double x, double y) {
        getBounds().setLocation(x, y);
    }

    public void setPreferredSize(Dimension d) {
        this.preferredSize = d;
    }
}
