/*
 * Draws a list item's marker as a label that reserves no layout room. When there is no text, or
 * the type is circle, disc or square, a stroked dot is drawn. Otherwise the text is painted to the
 * left of the current position, shifted by its measured width plus 5. The drawing position is
 * restored afterwards.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.element.Label;

import java.awt.Color;

public class Bullet extends Label
{
   private static final String CIRCLE = "circle",
                               DISC   = "disc",
                               SQUARE = "square";
   private String type;
   private int    index;
   private double bulletWidth;
   public Bullet (String bulletType, int bulletIndex)
   {
      super ();
      setHorizontalAlignment (ALIGN_LEFT);

      type = bulletType;
      index = bulletIndex;
   }

   public double getBulletWidth ()
   {
      // Zero means the text has not been measured yet, so measuring fills it in.
      if (!(bulletWidth > 0))
      {
         getPreferredSize ();
      }
      return bulletWidth;
   }

   public Dimension getPreferredSize ()
   {
      // the bullet takes no layout space; only its text width is remembered
      Dimension preferred = super.getPreferredSize ();
      // Keeps the widest width measured so far.
      bulletWidth = Math.max (bulletWidth, preferred.getWidth ());
      preferred.setWidth (0);
      preferred.setHeight (0);
      return preferred;
   }

   public void paint (Graphics g)
   {
      double currentX = g.getCurrentX (),
             currentY = g.getCurrentY ();

      if (getText () == null || CIRCLE.equals (type) || DISC.equals (type) || SQUARE.equals (type))
      {
         paintBullet (g);
      }
      else
      {
         double bw = getBulletWidth () + 5;
         g.translate (-bw, 0);
         getBounds ().setWidth (bw);
         super.paint (g);
         getBounds ().setWidth (0);
         g.translate (bw, 0);
      }

      g.setCurrentX (currentX);
      g.setCurrentY (currentY);
   }

   protected void paintBullet (Graphics g)
   {
      // size is a quarter of the label height, so height 12 gives a 3-wide dot shifted by (-3, 6);
      // the zero-length line shows as a dot through its line cap.
      double px = getViewX () + 0.001,
             py = getViewY (),
             size = getHeight () / 4,
             offset = 2 * size;

      g.translate (-size, offset);

      g.setLineCap (SQUARE.equals (type) ? Graphics.LINE_CAP_PROJECT : Graphics.LINE_CAP_ROUND);
      g.setDrawStyle ("s", false);
      g.setStrokeColor (Color.black);

      // A wider black dot overdrawn by a white one leaves a ring.
      if (CIRCLE.equals (type))
      {
         g.setStrokeWidth (size + 1);
         g.drawLine (px, py, px, py);
         g.setStrokeColor (Color.white);
      }

      g.setStrokeWidth (size);
      g.drawLine (px, py, px, py);

      g.translate (size, -offset);
   }
}
