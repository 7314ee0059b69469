/*
 * Places an image element: init loads the image named by src and sizes it, and process prints it
 * on the current page, doing nothing if no image was loaded.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Image;
import cat.cis.tuf.common.pdf.element.ImageIcon;

import org.xml.sax.Attributes;

public class IMG extends Tag
{
   private ImageIcon image;

   public IMG ()
   {}

   public void init (Attributes attr)
   {
      super.init (attr);

      // Any failure while loading leaves image null, so process skips it.
      try
      {
         Image img = Image.getImage (attr.getValue ("src"));
         if (img != null)
         {
            image = new ImageIcon (img);

            double width = image.getWidth (),
                   height = image.getHeight ();

            try
            {
              // A missing or non-numeric width or height leaves the image's own dimension in
              // place.
              width = Double.parseDouble (attr.getValue ("width"));
            }
            catch (Exception e) {}

            try
            {
               height = Double.parseDouble (attr.getValue ("height"));
            }
            catch (Exception e) {}

            image.getBounds ().setSize (width, height);
         }
      }
      catch (Exception e) {} 
   }

   public void process (Document doc)
   {
      if (image != null)
      {
         doc.getCurrentPage ().print (image);
      }
   }
}
