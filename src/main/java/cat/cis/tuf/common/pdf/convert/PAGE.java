/*
 * Starts a new page with the margin and size from the tag's attributes and processes its content
 * there. Afterwards it makes the document's last page current, so later content continues on the
 * newest page.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Insets;
import cat.cis.tuf.common.pdf.Page;

import org.xml.sax.Attributes;

public class PAGE extends Tag
{
   private Insets insets;
   private Dimension size;

   public PAGE ()
   {}

   public void init (Attributes attr)
   {
      super.init (attr);
      insets = getInsets (attr.getValue ("margin"));
      size = getDimension (attr.getValue ("size"));
   }

   public void process (Document doc)
   {
      Page page = doc.getNextPage ();
      page.getPageProperties ().setMargin (insets);
      page.getPageProperties ().setSize (size);
      super.process (doc);
      doc.setCurrentPage (doc.getLastPage ());
   }
}
