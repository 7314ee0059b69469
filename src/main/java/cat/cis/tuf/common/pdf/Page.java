/*
 * Represents one leaf page in the page tree together with its drawing state. Resources,
 * annotations, the Graphics content and the current text line are each created on first request.
 * All except the line are registered as page attributes at that moment. The usable body area is
 * the margin box from PageProperties, shrunk by the heights of any header and footer elements. At
 * output, processHeader paints the header, any pending line and the footer, then fills in the
 * total page count wherever the %PAGECOUNT% placeholder appears.
 */
package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.pdf.element.CellRenderer;
import cat.cis.tuf.common.pdf.element.Element;

import java.io.IOException;

public class Page extends PageNode {
    private Resources resources;
    private Array annots;
    private Graphics graphics;
    private PrintLine currentLine;

    /**
     * The cast means a Document is a Pages, so the page becomes a direct child of the document.
     */
    public Page(Document document) {
        this((Pages)document);
    }

    public Page(Pages parent) {
        super(Name.PAGE, parent);
    }

    /**
     * x and y are mapped through this page's Graphics before being stored. The bookmark is
     * registered under "/" + name only when the tree's root is a Document; otherwise it is just
     * returned.
     */
    public Bookmark createBookmark(String name, double x, double y, double zoom) {
        Bookmark bookmark = new Bookmark(this, getGraphics().getX(x), getGraphics().getY(y), zoom);
        Pages root = getRoot();

        if (root instanceof Document) {
            ((Document)root).getBookmarks().put(new StringBuffer("/").append(name).toString(), bookmark);
        }

        return bookmark;
    }

    /**
     * The array is attached as Annots once, on the first call, so later additions go into the same
     * array object.
     */
    public Array getAnnotations() {
        if (annots == null) {
            annots = new Array();
            setAttribute(Name.ANNOTS, annots);
        }

        return annots;
    }

    public PrintLine getCurrentLine() {
        if (currentLine == null) {
            currentLine = new PrintLine(this);
        }

        return currentLine;
    }

    protected Page getFirstPage() {
        return this;
    }

    public Graphics getGraphics() {
        if (graphics == null) {
            graphics = new Graphics(this);
            setAttribute(Name.CONTENTS, graphics);
        }

        return graphics;
    }

    protected Page getLastPage() {
        return this;
    }

    public Page getNextPage() {
        return getParent().getNextPage(this);
    }

    public int getPageCount() {
        return 1;
    }

    public int getPageNumber() {
        return getRoot().getPageNumber(this);
    }

    public Page getPreviousPage() {
        return getParent().getPreviousPage(this);
    }

    /**
     * Returns 0 when there is no renderer, or when it gives no element for the key getPageNumber()
     * + 1. A page without a header or footer therefore keeps the full margin box.
     */
    private double getRendererHeight(CellRenderer renderer) {
        if (renderer == null) {
            return 0;
        } else {
            Element element = renderer.getElement(new Integer(getPageNumber() + 1));

            if (element == null) {
                return 0;
            } else {
                return element.getPreferredSize().getHeight();
            }
        }
    }

    public Resources getResources() {
        if (resources == null) {
            resources = new Resources();
            setAttribute(Name.RESOURCES, resources);
        }

        return resources;
    }

    /**
     * Example: a margin box 700 high with a 20-point header and a 30-point footer leaves 700 - (20
     * + 30) = 650 for the body.
     */
    public double getViewHeight() {
        PageProperties pageProperties = getPageProperties();
        return pageProperties.getViewHeight() - (getRendererHeight(pageProperties.getHeader()) + getRendererHeight(pageProperties.getFooter()));
    }

    public double getViewWidth() {
        return getPageProperties().getViewWidth();
    }

    public double getViewX() {
        return getPageProperties().getViewX();
    }

    /**
     * The body starts below the header. A top margin of 36 with a 20-point header gives 56, and
     * paintHeader then draws at 56 - 20 = 36, back on the margin.
     */
    public double getViewY() {
        return getPageProperties().getViewY() + getRendererHeight(getPageProperties().getHeader());
    }

    private void paintFooter() {
        CellRenderer renderer = getPageProperties().getFooter();

        if (renderer == null) {
            return;
        }

        Element element = renderer.getElement(new Integer(getPageNumber() + 1));

        if (element == null) {
            return;
        }

        Dimension dimension = element.getPreferredSize();

        if (dimension == null) {
            return;
        }

        // Drawn just past the body, at getViewY() + getViewHeight(), which is the space the footer
        // height was taken from.
        getGraphics().drawElement(element, getViewX(), getViewY() + getViewHeight(), getViewWidth(), dimension.getHeight());
    }

    private void paintHeader() {
        CellRenderer renderer = getPageProperties().getHeader();

        if (renderer == null) {
            return;
        }

        Element element = renderer.getElement(new Integer(getPageNumber() + 1));

        if (element == null) {
            return;
        }

        Dimension dimension = element.getPreferredSize();

        if (dimension == null) {
            return;
        }

        getGraphics().drawElement(element, getViewX(), getViewY() - dimension.getHeight(), getViewWidth(), dimension.getHeight());
    }

    public void print(Object object) {
        getCurrentLine().print(object);
    }

    public void println() {
        getCurrentLine().paint(getGraphics());
    }

    public void println(Object object) {
        getCurrentLine().print(object);
        println();
    }

    /**
     * Order matters: the header, the pending line and the footer are painted before the
     * placeholder swap, so text in any of them is replaced. Both strings go through toHexString
     * and lose their first and last characters, so the match runs on the encoded text inside the
     * delimiters. The total comes from the document being written.
     */
    protected void processHeader(EncodedOutputStream out) throws IOException {
        super.processHeader(out);
        paintHeader();
        println();
        paintFooter();

        String pageCountKey = Document.toHexString("%PAGECOUNT%", null);
        String pageCountValue = Document.toHexString(String.valueOf(out.getDocument().getPageCount()), null);
        getGraphics().getContents().replace(pageCountKey.substring(1, pageCountKey.length() - 1), pageCountValue.substring(1, pageCountValue.length() - 1));
    }
}
