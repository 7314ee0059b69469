/*
 * Document catalog, the PDF root object: it points at the page tree and creates the outline on
 * first request, adding it under Outlines only at that point.
 */
package cat.cis.tuf.common.pdf;

class Catalog extends IndirectObject {

    private Outline outline;

    public Catalog(Document root) {
        super(Name.CATALOG);
        setAttribute(Name.PAGES, root);
    }

    public Outline getOutline() {
        if( outline == null ) {
            outline = new Outline();
            setAttribute(Name.OUTLINES, outline);
        }
        return outline;
    }

    public int getPageCount() {
        return ((Pages)getAttribute(Name.PAGES)).getPageCount();
    }
}
