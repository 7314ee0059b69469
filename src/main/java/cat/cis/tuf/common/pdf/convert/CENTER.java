package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.PrintLine;

public class CENTER extends Tag
{
   public void process (Document doc)
   {
      // The previous alignment is saved and restored after the content.
      int prevAlign = doc.getCurrentPage ().getCurrentLine ().getHorizontalAlignment ();
      doc.getCurrentPage ().getCurrentLine ().setHorizontalAlignment (PrintLine.ALIGN_CENTER);

      super.process (doc);
      // The line is ended before the alignment is restored, so the enclosed text keeps
      // ALIGN_CENTER.
      doc.getCurrentPage ().println ();
      doc.getCurrentPage ().getCurrentLine ().setHorizontalAlignment (prevAlign);
   }
}
