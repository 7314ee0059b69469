/*
 * Holds page settings for one node of the page tree, plus standard paper sizes in points. Each
 * getter, when its field is unset, asks the parent node's properties and caches the answer, so
 * settings flow down the tree. At the top, the defaults are the default font, an empty Insets,
 * Letter size, and no header or footer. Because an inherited value is cached on first read,
 * changing a parent later does not reach children that have already read it.
 */
package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.pdf.element.CellRenderer;

public class PageProperties {
    // Note:  All sizes are measured in points.  A point is 1/72 of an inch.

    public final static Dimension LETTER = new Dimension(612, 792);
    public final static Dimension NOTE = new Dimension(540, 720);
    public final static Dimension LEGAL = new Dimension(612, 1008);

    /**
     * Each A size is half the one before: A4 at 595 x 842 is A3's 842 x 1190 cut across its long
     * side, since 1190 / 2 = 595.
     */
    public final static Dimension A0 = new Dimension(2380, 3368);
    public final static Dimension A1 = new Dimension(1684, 2380);
    public final static Dimension A2 = new Dimension(1190, 1684);
    public final static Dimension A3 = new Dimension(842, 1190);
    public final static Dimension A4 = new Dimension(595, 842);
    public final static Dimension A5 = new Dimension(421, 595);
    public final static Dimension A6 = new Dimension(297, 421);
    public final static Dimension A7 = new Dimension(210, 297);
    public final static Dimension A8 = new Dimension(148, 210);
    public final static Dimension A9 = new Dimension(105, 148);
    public final static Dimension A10 = new Dimension(74, 105);

    public final static Dimension B0 = new Dimension(2836, 4008);
    public final static Dimension B1 = new Dimension(2004, 2836);
    public final static Dimension B2 = new Dimension(1418, 2004);
    public final static Dimension B3 = new Dimension(1002, 1418);
    public final static Dimension B4 = new Dimension(709, 1002);
    public final static Dimension B5 = new Dimension(501, 709);

    public final static Dimension ARCH_E = new Dimension(2592, 3456);
    public final static Dimension ARCH_D = new Dimension(1728, 2592);
    public final static Dimension ARCH_C = new Dimension(1296, 1728);
    public final static Dimension ARCH_B = new Dimension(864, 1296);
    public final static Dimension ARCH_A = new Dimension(648, 864);

    public final static Dimension FLSA = new Dimension(612, 936);
    public final static Dimension FLSE = new Dimension(648, 936);
    public final static Dimension HALFLETTER = new Dimension(396, 612);
    public final static Dimension DOUBLELETTER = new Dimension(792, 1224);
    /**
     * Width comes first throughout. LEDGER is wider than tall: 1224 x 792 points is 17 x 11
     * inches.
     */
    public final static Dimension LEDGER = new Dimension(1224, 792);

    private Document document;
    private PageNode page;
    private Dimension size;
    private Insets margin;
    private Font font;
    private CellRenderer header;
    private CellRenderer footer;

    /**
     * The document serves as its own page node, so parent lookups start from it. The document
     * field is set only through this constructor.
     */
    public PageProperties(Document document) {
        this.page = this.document = document;
    }

    public PageProperties(PageNode page) {
        this.page = page;
    }

    /**
     * Example: a page that never called setFont, whose parent uses font F, gets F on the first
     * call and keeps it even if the parent's font later changes.
     */
    public Font getFont() {
        if (font == null) {
            Pages parent = page.getParent();

            if (parent == null) {
                font = Font.getDefaultFont();
            } else {
                font = parent.getPageProperties().getFont();
            }
        }

        return font;
    }

    /**
     * There is no default here. When no ancestor has a footer, the field stays null and the chain
     * is walked again on each call, so a footer set later on an ancestor still takes effect.
     */
    public CellRenderer getFooter() {
        if (footer == null) {
            Pages parent = page.getParent();

            if (parent != null) {
                footer = parent.getPageProperties().getFooter();
            }
        }

        return footer;
    }

    public CellRenderer getHeader() {
        if (header == null) {
            Pages parent = page.getParent();

            if (parent != null) {
                header = parent.getPageProperties().getHeader();
            }
        }

        return header;
    }

    /**
     * The root creates its own empty Insets, and descendants that inherit it share that same
     * object.
     */
    public Insets getMargin() {
        if (margin == null) {
            Pages parent = page.getParent();

            if (parent == null) {
                margin = new Insets();
            } else {
                margin = parent.getPageProperties().getMargin();
            }
        }

        return margin;
    }

    public Dimension getSize() {
        if (size == null) {
            Pages parent = page.getParent();

            if (parent == null) {
                size = LETTER;
            } else {
                size = parent.getPageProperties().getSize();
            }
        }

        return size;
    }

    /**
     * Example: Letter height 792 with a margin whose getHeight() is 72 gives a view height of 720.
     */
    protected double getViewHeight() {
        return getSize().getHeight() - getMargin().getHeight();
    }

    protected double getViewWidth() {
        return getSize().getWidth() - getMargin().getWidth();
    }

    /**
     * The view origin is the top-left margin corner, so body coordinates start at (left, top).
     */
    protected double getViewX() {
        return getMargin().getLeft();
    }

    protected double getViewY() {
        return getMargin().getTop();
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setFooter(CellRenderer footer) {
        this.footer = footer;
    }

    public void setHeader(CellRenderer header) {
        this.header = header;
    }

    /**
     * Argument order is top, left, bottom, right.
     */
    public void setMargin(double top, double left, double bottom, double right) {
        this.setMargin(new Insets(top, left, bottom, right));
    }

    public void setMargin(Insets margin) {
        this.margin = margin;
    }

    /**
     * Passing null clears the local value, so the next getSize() inherits from the parent again or
     * falls back to Letter.
     */
    public void setSize(Dimension size) {
        this.size = size;
    }
}
