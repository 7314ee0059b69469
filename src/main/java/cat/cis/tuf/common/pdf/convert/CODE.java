/*
 * Switches enclosed text to a courier font, keeping the current style and size.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Font;

public class CODE extends FONT
{
   protected Font deriveFont (Font orig, String name, double size)
   {
      return Font.getFont ("courier", orig.getStyle (), orig.getSize ());
   }
}
