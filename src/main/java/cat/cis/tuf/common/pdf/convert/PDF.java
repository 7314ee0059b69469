/*
 * Applies document-wide settings from the root element: margin and size go to the document's page
 * properties, and encoding is set only when given, all before the inherited processing of the
 * content.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Insets;

import org.xml.sax.Attributes;

public class PDF extends Tag
{
   private Insets insets;
   private Dimension size;
   private String encoding;

   public PDF ()
   {}

   public void init (Attributes attr)
   {
      super.init (attr);
      insets = getInsets (attr.getValue ("margin"));
      size = getDimension (attr.getValue ("size"));
      encoding = attr.getValue ("encoding");
   }

   public void process (Document doc)
   {
      doc.getPageProperties ().setMargin (insets);
      doc.getPageProperties ().setSize (size);
      if (encoding != null) doc.setEncoding (encoding);
      super.process (doc);
   }
}
