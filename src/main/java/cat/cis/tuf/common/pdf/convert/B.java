package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Font;

public class B extends FONT
{
   /**
    * The name and size attributes are ignored; the current size is kept.
    */
   protected Font deriveFont (Font orig, String name, double size)
   {
      // adds the bold style flag to the current style
      return orig.deriveFont (orig.getStyle () | Font.BOLD, orig.getSize ());
   }
}
