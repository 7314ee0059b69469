package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.pdf.element.Element;
import cat.cis.tuf.common.pdf.element.ImageIcon;
import cat.cis.tuf.common.pdf.element.Label;

import java.awt.Color;
import java.util.Vector;

/**
 * This class provides a vertical printing line for the PDF components.
 */  
public class PrintLine extends Vector implements Cloneable {

    /**
     * Align the line on the left side of the horizontal space.
     */
    public static final int ALIGN_LEFT = 1;
    /**
     * Align the line in the center of the horizontal space.
     */
    public static final int ALIGN_CENTER = 0;
    /**
     * Align the line on the right side of the horizontal space.
     */
    public static final int ALIGN_RIGHT = 2;
    /**
     * Align the line on the top side of the vertical space.
     */
    public static final int ALIGN_TOP = 3;
    /**
     * Align the line on the bottom side of the vertical space.
     */
    public static final int ALIGN_BOTTOM = 4;

    private Page parent;
    private double width, height, maxWidth, maxHeight;
    /**
     * The explicit ALIGN_LEFT matters: ALIGN_CENTER is 0, the value an int field would otherwise
     * start with.
     */
    private int horizontalAlignment = ALIGN_LEFT, verticalAlignment = ALIGN_BOTTOM;
    /**
     * Each line is a node in a chain built by println(). currentLine points at the line now
     * receiving output and next at its successor. Neither is serialized.
     */
    private transient PrintLine currentLine, next;
    private Font font;
    private Color foreground, background;
    private String link;
    private boolean forcePageBreak;

    /**
     * Construct a print line with provided width and height.
     *
     * @param maxWidth  Maximum width.
     * @param maxHeight Maximum height.
     * @see #PrintLine( Page )
     */
    public PrintLine(double maxWidth, double maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // A new line is its own current line until println() appends a successor.
        currentLine = this;
        forcePageBreak = false;
    }

    /**
     * Construct a print line sized to the view of the provided page.
     *
     * @param parent The containing Page.
     * @see #PrintLine(double,double)
     */
    public PrintLine(Page parent) {
        // The view size is copied once, so later changes to the page view are not followed.
        this(parent.getViewWidth(), parent.getViewHeight());
        this.parent = parent;
    }

    /**
     * Clear all elements in the current line and reset
     * the width and height to zero.
     */
    public void clear() {
        width = 0;
        height = 0;
        forcePageBreak = false;
        removeAllElements();
    }

    /**
     * Get the color for the background of this print line.
     *
     * @return  The background color.
     */
    public Color getBackground() {
        return (background);
    }

    /**
     * Get the font for this print line.  
     * This is the default font for any text printed.
     *
     * @return  The default font.
     */
    public Font getFont() {
        if (font == null) {
            if (parent != null) {
                // Resolved on first use and cached; later changes to the page properties are not
                // picked up.
                font = parent.getPageProperties().getFont();
            } else {
                font = Font.getDefaultFont();
            }
        }
        return (font);
    }

    /**
     * Get the color for the foreground (text) of this print line.
     *
     * @return  The foreground color.
     */
    public Color getForeground() {
        return (foreground);
    }

    /**
     * Get the horizontal alignment for this PrintLine, either ALIGN_RIGHT, ALIGN_LEFT,
     * or ALIGN_CENTER.
     *
     * @return ALIGN_RIGHT, aLIGN_LEFT, or ALIGN_CENTER
     * @see    #setHorizontalAlignment
     * @see    #ALIGN_LEFT
     * @see    #ALIGN_RIGHT
     * @see    #ALIGN_CENTER
     */
    public int getHorizontalAlignment() {
        return (horizontalAlignment);
    }

    /**
     * Retrieve address of the internet link associated with this print line.
     *
     * @return the link address.
     */
    public String getLink() {
        return (link);
    }

    /**
     * Get the vertical alignment for this PrintLine, either ALIGN_TOP or ALIGN_BOTTOM.
     *
     * @return ALIGN_TOP or ALIGN_BOTTOM
     * @see    #setVerticalAlignment
     * @see    #ALIGN_TOP
     * @see    #ALIGN_BOTTOM
     */
    public int getVerticalAlignment() {
        return (verticalAlignment);
    }

    /**
     * Get the width of this component.
     *
     * @return The width of this component.
     */
    public double getWidth() {
        return (width);
    }

    /**
     * Get the x coordinate for paint
     *
     * @return The x coordinate
     */
    private double getX() {

        switch (horizontalAlignment) {
            case ALIGN_CENTER:
                // Example: maxWidth 500 and width 300 give x 100 when centered and 200 when
                // right-aligned.
                return (maxWidth - getWidth()) / 2;
            case ALIGN_RIGHT:
                return (maxWidth - getWidth());
            default:
                return 0;
        }
    }

    /**
     * Grow the component size by the dimensions provided.
     *
     * @param width   The additional width of the component.
     * @param height  The additional height of the component.
     */
    public void grow(double width, double height) {
        maxWidth += width;
        maxHeight += height;
    }

    /**
     * Paint the print line.
     *
     * @param g Graphics for drawing the object.
     */
    public void paint(Graphics g) {

        Page parent = g.getParent();
        // Line positions are relative to the view, so the view origin is added to reach page
        // coordinates.
        double px = getX() + parent.getViewX();
        double py, oldY;
        py = oldY = g.getCurrentY();
        py += parent.getViewY();
        double lastY = parent.getViewY() + maxHeight;

        // Check for forced page advance.
        if (forcePageBreak && ((py > parent.getViewY()) || (py < parent.getViewY())) && ((py + height) > lastY)) {
            paint(parent.getNextPage().getGraphics());
            return;
        }

        // Paint all elements from left to right.
        Element elem;
        int count = size();
        for (int ndx = 0; ndx < count; ndx++) {
            elem = (Element) elementAt(ndx);
            // x advances by the width each element reports after painting.
            px += paintElement(g, elem, px, py);
            height = Math.max(height, elem.getHeight());
        }

        // Move to next line.
        g.setCurrentX(0);
        // The y position must advance before clear(), because clear() resets height to 0.
        g.setCurrentY(oldY + height);
        // Emptying the line means painting it again does not draw the same elements twice.
        clear();

        // Paint the next print line.
        if (next != null) {
            // The chain of lines is painted in order on the same graphics.
            next.paint(g);
        }
        // The painted chain is dropped, so output goes to this line again, with its settings.
        next = null;
        currentLine = this;
    }

    /**
     * Paint an elemente and return the amount used.
     *
     * @param g     Graphics for drawing the elements.
     * @param elem  Elements to paint.
     * @param px    Start x.
     * @param py    Start y.
     * @return  The space used by the elements.
     */
    private double paintElement(Graphics g, Element elem, double px, double py) {

        // Calculate the optimum height.
        Page parent = g.getParent();
        double ew, lastY, lastX;
        ew = elem.getWidth();
        lastY = parent.getViewY() + maxHeight;
        lastX = parent.getViewX() + maxWidth;

        // The height will be set to the remaining of the page if the elememnt exceeds the bottom margin.
        if ((py + height) > lastY) {
            // Clips the height to the space left above the bottom edge, and this changes the
            // line's height field. Example: lastY 700, py 650 and height 80 give 50.
            height = lastY - py;
        }

        // Set the width of the element.
        if ((px + ew) > lastX) {
            // Trims the width at the right edge. Example: lastX 550, px 500 and ew 80 give ew 50.
            ew -= ((px + ew) - lastX);
        }
        elem.setBounds(px, py, ew, height);

        // Paint the elements and return the width used.
        elem.paint(g);
        return elem.getWidth();
    }

    /**
     * Print an element on the current line.
     *
     * @param   elem    The element to print.
     */
    private void print(Element elem) {

        // The element is measured in the fonts that the document draws it with.
        if (parent != null && parent.getRoot() instanceof Document) elem.setDocument((Document) parent.getRoot());
        // A wrap happens only when the line already holds elements, so an element wider than
        // maxWidth still goes on an empty line.
        if ((size() > 0) && (((getWidth() + elem.getWidth()) > maxWidth))) {
            println();
            currentLine.print(elem);
            return;
        }
        elem.setLink(getLink());
        addElement(elem);
        // Once any element asks for a page break, the flag stays set until clear().
        forcePageBreak = forcePageBreak || elem.forcePageBreak();
        height = Math.max(height, elem.getHeight());
        width += elem.getWidth();
    }

    /**
     * Print an object on the current line.
     *
     * @param   obj The object to print.
     */
    public void print(Object obj) {

        // Follow a wrap made by the line that received the last element.
        currentLine = currentLine.currentLine;
        // The line receiving output takes the colours and link set on this line.
        currentLine.foreground = foreground;
        currentLine.background = background;
        currentLine.link = link;
        if (obj instanceof Element) {
            currentLine.print((Element) obj);
        } else if (obj instanceof Image) {
            currentLine.print(new ImageIcon((Image) obj));
        } else if (obj != null) {
            Font f = getFont();
            // Text is measured in the font that the document draws it with.
            if (parent != null && parent.getRoot() instanceof Document) f = ((Document) parent.getRoot()).getBaseFont(f);
            FontLayout layout = new FontLayout(f);
            layout.setText(obj.toString());
            // The offset is the current line's width, so the first text line wraps within the
            // space left on that line.
            layout.setOffset(currentLine.getWidth());
            layout.setSize(maxWidth, maxHeight);

            Label label;
            String[] text = layout.getLines();
            if (text.length != 0) {
                label = null;
                for (int ndx = 0; ndx < text.length; ndx++) {
                    // Every text line after the first starts a new PrintLine.
                    if (ndx != 0) {
                        println();
                    }
                    label = new Label(text[ndx], f);
                    // Colors are read from currentLine, and println() carries them over to the
                    // clone.
                    label.setForeground(currentLine.getForeground());
                    label.setBackground(currentLine.getBackground());
                    currentLine.print(label);
                }
            } else {
                // A blank string still adds a label to the line.
                currentLine.print(new Label("", f));
            }
        }
    }

    /**
     * Advance to the next line.
     */
    private void println() {

        // The clone keeps font, colors, alignment, link and sizes; clear() then drops the copied
        // elements, width, height and break flag.
        currentLine = currentLine.currentLine;
        PrintLine newLine = (PrintLine) currentLine.clone();
        currentLine.next = newLine;
        newLine.currentLine = newLine;
        // The old line must be linked to the new one before currentLine moves on, or the new line
        // would never be reached when painting.
        currentLine = newLine;
        currentLine.clear();
    }

    /**
     * Set the color for the background of this print line.
     *
     * @param   background  The new background color.
     */
    public void setBackground(Color background) {
        this.background = background;
    }

    /**
     * Set the font for this print line.  This is the default font for any text printed.
     *
     * @param   font    The new default font.
     * @see    #getFont
     */
    public void setFont(Font font) {
        this.font = font;
    }

    /**
     * Set the color for the foreground (text) of this print line.
     *
     * @param   foreground  The new foreground color.
     */
    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    /**
     * Set the horizontal alignment for this PrintLine, either ALIGN_RIGHT, ALIGN_LEFT,
     * or ALIGN_CENTER.
     *
     * @param align  ALIGN_RIGHT, aLIGN_LEFT, or ALIGN_CENTER
     * @see    #getHorizontalAlignment
     * @see    #ALIGN_LEFT
     * @see    #ALIGN_RIGHT
     * @see    #ALIGN_CENTER
     */
    public void setHorizontalAlignment(int align) {
        horizontalAlignment = align;
    }

    /**
     * Set the address of the internet link associated with this print line.
     *
     * @param   link    The link address.
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Set the vertical alignment for this PrintLine, either ALIGN_TOP or ALIGN_BOTTOM.
     *
     * @param   align   The alignment, ALIGN_TOP or ALIGN_BOTTOM
     * @see    #getVerticalAlignment
     * @see    #ALIGN_TOP
     * @see    #ALIGN_BOTTOM
     */
    public void setVerticalAlignment(int align) {
        verticalAlignment = align;
    }

}
