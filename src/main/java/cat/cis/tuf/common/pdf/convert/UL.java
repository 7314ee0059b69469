/*
 * Wraps list processing in line breaks, growing the page margin and shrinking the current line by
 * the bullet width, then reversing both afterwards.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

/**
 * A UL is an unordered list Tag markup.
 */
public class UL extends List {

    public void process(Document doc) {
        double bw = getBulletWidth();
        doc.getCurrentPage().println();
        doc.getCurrentPage().getPageProperties().getMargin().grow(0.0, bw, 0.0, 0.0);
        doc.getCurrentPage().getCurrentLine().grow(-bw, 0.0);
        super.process(doc);
        // Undoes the same bw amounts after the items, so later content regains the original
        // margin.
        doc.getCurrentPage().println();
        doc.getCurrentPage().getPageProperties().getMargin().grow(0.0, -bw, 0.0, 0.0);
        doc.getCurrentPage().getCurrentLine().grow(bw, 0.0);
    }
}
