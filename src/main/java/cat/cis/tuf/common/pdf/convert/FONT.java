/*
 * Applies a font to enclosed content: process saves the current line font, sets one derived from
 * the name and size attributes, runs the inherited processing, then restores the saved font.
 * Subclasses override deriveFont to change style or family.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Font;

import org.xml.sax.Attributes;

public class FONT extends Tag
{
   private static final int DEFAULT_SIZE = 10;

   private Number size;
   private String name;

   public FONT ()
   {}

   protected Font deriveFont (Font orig, String name, double size)
   {
      return Font.getFont ((name == null) ? orig.getFontName () : name, orig.getStyle (), size);
   }

   private double getSize ()
   {
      // A missing size falls back to 10, not to the current font size.
      return (size == null) ? DEFAULT_SIZE : size.doubleValue ();
   }

   public void init (Attributes attr)
   {
      super.init (attr);
      size = getNumber (attr.getValue ("size"));
      name = attr.getValue ("name");
   }

   public void process (Document doc)
   {
      Font prevFont = doc.getCurrentPage ().getCurrentLine ().getFont ();
      doc.getCurrentPage ().getCurrentLine ().setFont (deriveFont (prevFont, name, getSize ()));
      super.process (doc);
      doc.getCurrentPage ().getCurrentLine ().setFont (prevFont);
   }
}
