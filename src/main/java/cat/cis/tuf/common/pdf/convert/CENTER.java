package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

public class CENTER extends Tag
{
   public void process (Document doc)
   {
      // The previous alignment is saved and restored after the content.
      int prevAlign = doc.getCurrentPage ().getCurrentLine ().getHorizontalAlignment ();
      doc.getCurrentPage ().getCurrentLine ().setHorizontalAlignment (0);

      super.process (doc);
      // The line is ended before the alignment is restored, so the enclosed text keeps alignment
      // 0.
      doc.getCurrentPage ().println ();
      doc.getCurrentPage ().getCurrentLine ().setHorizontalAlignment (prevAlign);
   }
}
