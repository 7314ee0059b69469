package cat.cis.tuf.common.pdf;

import java.io.IOException;

/**
 * The Pages class provides a tree node representing a collection of pages.
 */
public class Pages extends PageNode {

    /**
     * Always read through getKids(), which creates this lazily; the field is null until the first
     * call.
     */
    private Array kids;

    /**
     * Construct a Pages object from a document.
     *
     * @param   doc Document used as the parent of this tree section.
     */
    public Pages(Document doc) {
        // The cast picks the Pages constructor, so the document becomes the parent of this branch.
        this( (Pages) doc );
    }

    /**
     * Construct a Pages object.
     *
     * @param   parent  Pages object containing this tree section.
     */
    public Pages(Pages parent) {
        super(Name.PAGES, parent);
    }

    /**
     * Add a PageNode to this Tree structure.
     * <p>
     * Note:  The node will not be added to the Tree if the node is
     * already in the Tree.
     *
     * @param   node    Tree node to be added to the Pages
     * @see Array#add
     */
    public void add(PageNode node) {

        // Null nodes and nodes that are already direct kids are ignored, so adding twice neither
        // duplicates the entry nor sets the parent again.
        if ((node != null) && (!getKids().contains(node))) {
            getKids().add(node);
            node.setParent(this);
        }
    }

    /**
     * Append a Page to this Pages object.
     *
     * @return The Page added to this Pages object.
     */
    public Page addPage() {

        // The page is built with this as its parent and is then also registered as a kid through
        // add().
        Page page = new Page(this);
        add(page);
        return page;
    }

    /**
     * Get the first <code>Page</code> object in
     * this <code>Pages</code> tree branch. If there are no
     * pages, new Page object will be added and that page
     * will be the first page.
     *
     * @return The first Page.
     */
    protected Page getFirstPage() {

        // An empty branch gets a new page instead of returning null, so this call can change the
        // tree.
        return (getKids().size() > 0) ? ((PageNode) getKids().get(0)).getFirstPage() : addPage();
    }

    /**
     * Used internally to create the Kids array on first use.
     *
     * @return  The list of kids.
     */
    private Array getKids() {

        if (kids == null) {
            kids = new Array();
            // The Kids entry appears in the dictionary only once the array is first needed.
            getDictionary().put(Name.KIDS, kids);
        }
        return kids;
    }

    /**
     * Get the last <code>Page</code> object in
     * this <code>Pages</code> tree branch. If there are no
     * pages, new Page object will be added and that page
     * will be the last page.
     *
     * @return The last page.
     */
    protected Page getLastPage() {

        int index = getKids().size() - 1;
        // An index of -1 means there are no kids, and a page is appended.
        return (index < 0) ? addPage() : ((PageNode) getKids().get(index)).getLastPage();
    }

    /**
     * Get the next <code>Page</code> object after the
     * current <code>Page</code> object. If the the page passed
     * as a parameter is the last page or there are no
     * pages then a new Page object will be created, added
     * to this object's kids and returned.
     *
     * @return  The next page.
     * @param   node    The page before the page requested.
     * @see    #getPreviousPage
     */
    protected Page getNextPage(Page node) {

        // indexOf gives -1 for a page that is not a direct kid, so the index becomes 0 and the
        // first kid's first page is returned. After the last kid, a new page is appended.
        int index = getKids().indexOf(node) + 1;
        return (index < getKids().size())
                ? ((PageNode) getKids().get(index)).getFirstPage()
                : addPage();

    }

    /**
     * Get the total number of pages in this tree.
     *
     * @return The number of pages.
     */
    public int getPageCount() {

        int pages = 0, count = getKids().size();
        for (int ndx = 0; ndx < count; ndx++) {
            pages += ((PageNode) getKids().get(ndx)).getPageCount();
        }
        return pages;
    }

    /**
     * Get the page number by walking this tree.
     *
     * @return  The page number, or -1 if the page is not in this tree.
     * @param   page Page for which the number is requested.
     * @see    #getPageCount
     */
    protected int getPageNumber(Page page) {

        int pages = 0, count = getKids().size(), result;
        PageNode node = null;
        for (int ndx = 0; ndx < count; ndx++) {
            node = (PageNode) getKids().get(ndx);
            if (node == page) {
                // pages holds the total of all earlier kids, so the result is zero-based within
                // this branch. Example: earlier kids holding 2 and 3 pages give 5.
                return pages;
            } else if (node instanceof Pages) {
                if ((result = ((Pages) node).getPageNumber(page)) != -1) {
                    return pages + result;
                } else {
                    pages += node.getPageCount();
                }
            } else {
                pages += node.getPageCount();
            }
        }
        return -1;
    }

    /**
     * Get the previous page for passed page.
     * @param node  Page to check for previous.
     * @return  The previous page.
     * @see    #getNextPage
     */
    protected Page getPreviousPage(Page node) {

        // A missing page gives -2 and the first kid gives -1; both return null. Unlike
        // getNextPage, no page is ever created here.
        int index = getKids().indexOf(node) - 1;
        return ((index >= 0) && (index < getKids().size()))
                ? ((PageNode) getKids().get(index)).getLastPage() : null;
    }

    /**
     * Create the standard PDF header for this object.
     *
     * @param   out The output stream.
     * @throws  java.io.IOException  if an I/O error occurs.
     */
    protected void processHeader(EncodedOutputStream out) throws IOException {

        // Count is recomputed at write time, so pages added after construction are included.
        setAttribute(Name.COUNT, new Integer(getPageCount()));
        super.processHeader(out);
    }

}
