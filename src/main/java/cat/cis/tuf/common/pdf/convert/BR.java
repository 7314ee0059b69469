/*
 * Ends the current page line after the inherited tag processing runs.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

public class BR extends Tag
{
   public BR ()
   {}

   public void process (Document doc)
   {
      super.process (doc);
      doc.getCurrentPage ().println ();
   }
}
