package cat.cis.tuf.common.pdf;

public class Bookmark extends Array {

    private Bookmark(Page page) {
        super();
        add(page);
    }

    /**
     * Builds the array [page /XYZ x top zoom]; x and top are in PDF space, as Page.createBookmark
     * converts them.
     */
    public Bookmark(Page parent, double x, double top, double zoom) {
        this(parent);
        add("/XYZ");
        add(new Double(x));
        add(new Double(top));
        add(new Double(zoom));
    }
}
