package cat.cis.tuf.common.pdf;

public class Bookmark extends Array {

    private Bookmark(Page page) {
        super();
        add(page);
    }

    /**
     * Builds the array [page /XYZ x top zoom], where top is page height minus offset. For example,
     * height 792 and offset 100 give 692.
     */
    public Bookmark(Page parent, double x, double offset, double zoom) {
        this(parent);
        add("/XYZ");
        Dimension d = parent.getPageProperties().getSize();
        add(new Double(x));
        add(new Double(d.getHeight() - offset));
        add(new Double(zoom));
    }
}
