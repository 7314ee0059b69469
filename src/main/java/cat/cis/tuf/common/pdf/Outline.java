/*
 * Builds a PDF document outline as a tree. The root dictionary has type Outlines, and add()
 * creates child items, each holding a destination and a hex-encoded title and linked back to its
 * parent. Sibling and child links are not stored but worked out from each parent's child list.
 * processHeader copies Count, First, Last, Prev and Next into the attributes, so the tree can
 * change freely before that call.
 */
package cat.cis.tuf.common.pdf;

import java.io.IOException;
import java.util.Vector;

public class Outline extends IndirectObject {
    private Outline parent;
    private Vector children;
    private Array bookmark;

    /**
     * The document argument is not used; the result is the same as the no-argument root.
     */
    public Outline(Document document) {
        this();
    }

    public Outline() {
        super(Name.OUTLINES);
    }

    /**
     * Items are built only through add(). The bookmark is stored as Dest, and the title is
     * converted with Document.toHexString before it is stored.
     */
    private Outline(Bookmark bookmark, String title) {
        super(null);
        this.bookmark = bookmark;
        setAttribute(Name.DEST, this.bookmark);
        setAttribute(Name.TITLE, Document.toHexString(title, null));
    }

    public Outline add(String title, Bookmark bookmark) {
        Outline outline = new Outline(bookmark, title);

        if (children == null) {
            children = new Vector();
        }

        outline.setParent(this);
        children.addElement(outline);

        return outline;
    }

    public Outline getFirst() {
        return (children == null) || (children.size() == 0) ? null : (Outline)children.elementAt(0);
    }

    public Outline getLast() {
        return (children == null) || (children.size() == 0) ? null : (Outline)children.elementAt(children.size() - 1);
    }

    public Outline getNext() {
        if (parent != null) {
            return parent.getNext(this);
        } else {
            return null;
        }
    }

    /**
     * Looks up the child's position. A child that is not found gives -1 + 1 = 0, which the index >
     * 0 test turns into null; the last child also yields null.
     */
    private Outline getNext(Outline child) {
        int index = indexOf(child) + 1;

        if ((index > 0) && (index < children.size())) {
            return (Outline)children.elementAt(index);
        } else {
            return null;
        }
    }

    public Outline getParent() {
        return parent;
    }

    public Outline getPrevious() {
        if (parent != null) {
            return parent.getPrevious(this);
        } else {
            return null;
        }
    }

    /**
     * For the first child 0 - 1 = -1, and for a missing child -1 - 1 = -2; both give null.
     */
    private Outline getPrevious(Outline child) {
        int index = indexOf(child) - 1;

        if (index >= 0) {
            return (Outline)children.elementAt(index);
        } else {
            return null;
        }
    }

    public int indexOf(Outline child) {
        return children == null ? -1 : children.indexOf(child);
    }

    /**
     * Counts all descendants of this node. For example, a root with two leaf children gives
     * 2.
     */
    private int getCount() {
        int count = 0;

        if (children != null) {
            for (int index = 0; index < children.size(); index++) {
                count += 1 + ((Outline)children.get(index)).getCount();
            }
        }

        return count;
    }

    /**
     * Links are recomputed from the current tree on every call, so items added after creation
     * still get correct First, Last and sibling entries.
     */
    protected void processHeader(EncodedOutputStream out) throws IOException {
        setAttribute(Name.COUNT, new Integer(getCount()));
        setAttribute(Name.FIRST, getFirst());
        setAttribute(Name.LAST, getLast());
        setAttribute(Name.PREV, getPrevious());
        setAttribute(Name.NEXT, getNext());
    }

    private void setParent(Outline parent) {
        this.parent = parent;
        setAttribute(Name.PARENT, this.parent);
    }
}
