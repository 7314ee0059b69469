/*
 * Opens a paragraph on a new line, ends it after any content, prints an empty line and clears the
 * line's foreground.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

public class P extends Tag
{
   public P ()
   {}

   public void process (Document doc)
   {
      doc.getCurrentPage ().println ();
      super.process (doc);

      if (getChildCount () > 0)
      {
         doc.getCurrentPage ().println ();
      }

      doc.getCurrentPage ().println ("");
      doc.getCurrentPage ().getCurrentLine ().setForeground (null);
   }
}
