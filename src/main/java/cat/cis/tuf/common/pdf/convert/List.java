/*
 * Shared base for list tags: it hands out sequential item indexes starting at 0, gives numeric
 * bullet text by default, and inherits spacing and type from an enclosing List when its own
 * attribute is absent.
 */
package cat.cis.tuf.common.pdf.convert;

import org.xml.sax.Attributes;

public class List extends Tag
{
   private static final double MIN_BULLET_WIDTH = 15.0;
   private        double  bulletWidth;
   private        String  type;
   private        Number  spacing;
   private        int     index;

   protected String getBulletText (int index)
   {
      return String.valueOf (index);
   }

   public double getBulletWidth ()
   {
      // A width of 0, the unset value, yields 15.
      return Math.max (bulletWidth, MIN_BULLET_WIDTH);
   }

   protected int getIndex ()
   {
      return 0;
   }

   protected int getNextIndex ()
   {
      // Post-increment: the first call returns 0, then 1, 2 and so on.
      return index++;
   }

   public Number getSpacing ()
   {
      return (spacing == null && getParent () instanceof List) ? ((List) getParent ()).getSpacing () : spacing;
   }

   public String getType ()
   {
      return (type == null && getParent () instanceof List) ? ((List) getParent ()).getType () : type;
   }
   
   public void init (Attributes attr)
   {
      super.init (attr);
      spacing = getNumber (attr.getValue ("spacing"));
      type = attr.getValue ("type");
   }

   public void setBulletWidth (double d)
   {
      bulletWidth = d;
   }
}
