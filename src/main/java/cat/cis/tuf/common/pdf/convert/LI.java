/*
 * Prints a list item: its bullet, then optional vertical spacing, then the item's content, and
 * ends the line.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Graphics;

public class LI extends List
{
   private Bullet bullet;

   protected Bullet getBullet ()
   {
      // Cached so the parent's counter advances once per item, even though OL measures bullets
      // before items print; without a List parent this returns null.
      if (bullet == null && getParent () instanceof List)
      {
         List list = (List) getParent ();
         int index = list.getNextIndex ();
         
         bullet = new Bullet (getType (), index);
         bullet.setText (list.getBulletText (index));
      }
      return bullet;
   }

   public void process (Document doc)
   {
      doc.getCurrentPage ().print (getBullet ());

      if (getSpacing () != null)
      {
         Graphics g = doc.getCurrentPage ().getGraphics ();
         g.setCurrentY (g.getCurrentY () + getSpacing ().doubleValue ());
      }

      super.process (doc);
      doc.getCurrentPage ().println ();
   }
}
