/*
 * Base for the nodes of the page tree, both Page and Pages. A node joins its parent when built
 * with a non-null parent, reads the parent back from the Parent attribute, and on output writes a
 * MediaBox from its page properties, which inherit their size from ancestors.
 */
package cat.cis.tuf.common.pdf;

import java.io.IOException;

public abstract class PageNode extends IndirectObject {
    private PageProperties pageProperties;

    public PageNode(Document document, Name name) {
        this(name, (Pages)document);
    }

    public PageNode(Name type, Pages parent) {
        super(type);

        if (parent != null) {
            parent.add(this);
        }
    }

    protected abstract Page getFirstPage();

    protected abstract Page getLastPage();

    public abstract int getPageCount();

    public PageProperties getPageProperties() {
        if (pageProperties == null) {
            pageProperties = new PageProperties(this);
        }

        return pageProperties;
    }

    public Pages getParent() {
        return (Pages)getAttribute(Name.PARENT);
    }

    /**
     * Climbs the Parent links recursively. The top node is returned when it is a Pages, and a
     * detached Page gives null.
     */
    protected Pages getRoot() {
        Pages parent = getParent();

        if (parent != null) {
            return parent.getRoot();
        } else if (this instanceof Pages) { // no parent
            return (Pages)this;
        } else { // no parent and not a Pages object
            return null;
        }
    }

    protected void processHeader(EncodedOutputStream out) throws IOException {
        Dimension size = getPageProperties().getSize();

        if (size != null) {
            setAttribute(Name.MEDIABOX, new Rectangle(size));
        }
    }

    public void setPageProperties(PageProperties pageProperties) {
        this.pageProperties = pageProperties;
    }

    public void setParent(Pages parent) {
        setAttribute(Name.PARENT, parent);
    }
}
