/*
 * Turns an anchor element into PDF features: a name adds a bookmark at the current drawing
 * position, and href becomes the current line's link during the inherited processing.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

import org.xml.sax.Attributes;

public class A extends U
{
   private String name,
                  href;

   public A ()
   {}

   public void init (Attributes attr)
   {
      super.init (attr);

      name = attr.getValue ("name");
      href = attr.getValue ("href");
   }

   public void process (Document doc)
   {
      if (name != null)
      {
         double cx = doc.getCurrentPage ().getGraphics ().getCurrentX (),
                cy = doc.getCurrentPage ().getGraphics ().getCurrentY ();

         doc.getCurrentPage ().createBookmark (name, cx, cy, 0);
      }

      doc.getCurrentPage ().getCurrentLine ().setLink (href);
      super.process (doc);
      // Reset so text after the anchor is not linked.
      doc.getCurrentPage ().getCurrentLine ().setLink (null);
   }
}
