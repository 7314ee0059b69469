/*
 * Element that draws text in a font, splits it into lines with FontLayout and aligns it inside the
 * view area. Changing the text or font clears the cached preferred size; changing the alignment or
 * wrapping does not.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Font;
import cat.cis.tuf.common.pdf.FontLayout;
import cat.cis.tuf.common.pdf.Graphics;

public class Label extends Element {

    /**
     * Horizontal and vertical alignment share these codes; a value that a method does not handle
     * falls back to left or top.
     */
    public static final int ALIGN_CENTER = 0;

    public static final int ALIGN_LEFT = 1;

    public static final int ALIGN_RIGHT = 2;

    public static final int ALIGN_TOP = 3;

    public static final int ALIGN_BOTTOM = 4;

    private String text;

    private Font font;

    private boolean lineWrap;

    private int horizontalAlignment = ALIGN_LEFT;

    private int verticalAlignment = ALIGN_TOP;

    public Label() {
        this(null);
    }

    public Label(String text) {
        this(text, null);
    }

    public Label(String text, Font font) {
        setText(text);
        setFont(font);
    }

    protected Dimension createPreferredSize() {
        FontLayout layout = new FontLayout(getFont());
        layout.setText(getText());

        // With wrapping on, lines are measured against the full current bounds, whereas painting
        // wraps them to the smaller view area inside the border.
        if (isLineWrap()) {
            layout.setSize(getWidth(), getHeight());
        }

        return layout.getViewSize();
    }

    /**
     * View x 10, view width 100 and a string 40 wide give x 40 when centred, 70 when right-aligned
     * and 10 otherwise.
     */
    private double getAlignedX(String s) {
        double strWidth = getFont().stringWidth(s);

        switch (getHorizontalAlignment()) {
            case ALIGN_CENTER:
                return getViewX() + (getViewWidth() - strWidth) / 2.0;
            case ALIGN_RIGHT:
                return (getViewX() + getViewWidth()) - strWidth;
            default:
                return getViewX();
        }
    }

    /**
     * The block height is one maximum font height per line, so three lines of height 12 centred in
     * a view at y 0 and 60 high start at (60 - 36) / 2 = 12.
     */
    private double getAlignedY(int lineCount) {
        double strHeight = getFont().getMaxHeight() * lineCount;

        switch (getVerticalAlignment()) {
            case ALIGN_CENTER:
                return getViewY() + (getViewHeight() - strHeight) / 2.0;
            case ALIGN_BOTTOM:
                return (getViewY() + getViewHeight()) - strHeight;
            default:
                return getViewY();
        }
    }

    /**
     * Falls back to the default font when none is set and stores it, so later calls reuse it.
     */
    public Font getFont() {
        if (font == null) {
            font = Font.getDefaultFont();
        }
        return font;
    }

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public String getText() {
        return text;
    }

    public int getVerticalAlignment() {
        return verticalAlignment;
    }

    public boolean isLineWrap() {
        return lineWrap;
    }

    protected void paintChildren(Graphics g) {
        Font f = getFont();

        g.setFont(f);

        FontLayout layout = new FontLayout(f);
        layout.setText(getText());

        if (lineWrap) {
            layout.setSize(getViewWidth(), getViewHeight());
        }

        String[] lines = layout.getLines();

        double py = getAlignedY(lines.length);

        for (int i = 0; i < lines.length; i++) {
            double px = getAlignedX(lines[i]);

            g.drawString(lines[i], px, py);

            // Each line moves down by the font's full height, matching the block height used in
            // getAlignedY.
            py += f.getMaxHeight();
        }
    }

    /**
     * Swaps the current font for the document's base font; setFont clears the cached size so the
     * text is measured again.
     */
    public void setDocument(Document doc) {
        setFont(doc.getBaseFont(getFont()));
    }

    public void setFont(Font f) {
        this.font = f;
        revalidate();
    }

    public void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setLineWrap(boolean b) {
        this.lineWrap = b;
    }

    public void setText(String s) {
        this.text = s;
        revalidate();
    }

    public void setVerticalAlignment(int alignment) {
        this.verticalAlignment = alignment;
    }
}
