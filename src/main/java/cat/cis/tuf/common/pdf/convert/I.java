package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Font;

public class I extends FONT
{
   /**
    * The name and size attributes are ignored; the current size is kept.
    */
   protected Font deriveFont (Font orig, String name, double size)
   {
      // adds the italic style flag to the current style
      return orig.deriveFont (orig.getStyle () | Font.ITALIC, orig.getSize ());
   }
}
