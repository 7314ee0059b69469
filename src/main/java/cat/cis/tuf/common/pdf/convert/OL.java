package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

import org.xml.sax.Attributes;

/**<p><b>OL - Ordered List</b></p>
 *
 * <p>Creates an ordered list, or numbered list, with items beginning 1,2,3 etc.</p>
 *
 * <p><b>Parameters</b></p>
 * <p><table cellspacing="0" width="100%" border="1">
 *    <tr><td rowspan="1" valign="center" halign="left">setting</td>
 *        <td rowspan="1" valign="center" halign="left">value formats</td>
 *        <td rowspan="1" valign="center" halign="left">default</td>
 *        <td rowspan="1" valign="center" halign="left">applies to</td>
 *        <td rowspan="1" valign="center" halign="left">notes</td>
 *    </tr>
 *    <tr><td rowspan="1" valign="center" halign="left">start</td>
 *        <td rowspan="1" valign="center" halign="left">number</td>
 *        <td rowspan="1" valign="center" halign="left">1</td>
 *        <td rowspan="1" valign="center" halign="left">OL</td>
 *        <td rowspan="1" valign="center" halign="left">sets ordered list start position</td>
 *    </tr>
 *    <tr><td rowspan="1" valign="center" halign="left">type</td>
 *        <td rowspan="1" valign="center" halign="left">A,a,I,i,1</td>
 *        <td rowspan="1" valign="center" halign="left">1</td>
 *        <td rowspan="1" valign="center" halign="left">OL,UL</td>
 *        <td rowspan="1" valign="center" halign="left">sets list character type<br>(alphabet/roman/numeric)<br>
 *        UL type of ( <code>square</code>, <code>circle</code> or <code>disc</code> ) adds a glyph</td>
 *    </tr>
 * </table></p>
 *
 * <p><b>Examples</b></p>
 * <p>The following sample creates one ordered list using arabic numbers, and one using roman numerals.
 *    The second list begins on 67.</p>
 * <pre>
 *
 *   &lt;ol type="1"&gt;
 *      &lt;li&gt;first item&lt;/li&gt;
 *      &lt;li&gt;second item&lt;/li&gt;
 *      &lt;li&gt;third item&lt;/li&gt;
 *      &lt;li&gt;fourth item&lt;/li&gt;
 *   &lt;/ol&gt;
 *
 *   &lt;ol start="67" type="I"&gt;
 *     &lt;li&gt;67th item&lt;/li&gt;
 *     &lt;li&gt;68th item&lt;/li&gt;
 *     &lt;li&gt;69th item&lt;/li&gt;
 *     &lt;li&gt;70th item&lt;/li&gt;
 *   &lt;/ol&gt;
 *
 *</pre>
 *
 * <p>This sample displays the following: -<br>
 * <p>&nbsp;&nbsp;&nbsp;&nbsp;1. first item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;2. second item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;3. third item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;4. fourth item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;LXVII. 67th item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;LXVIII. 68th item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;LXIX. 69th item<br>
 *    &nbsp;&nbsp;&nbsp;&nbsp;LXX. 70th item</p>
 *
 *
 * <p><b>See also</b></p>
 * <p>* <a href="UL.html"><code>&lt;UL&gt;</code></a> - create a Unordered List<br>
 *    * <a href="LI.html"><code>&lt;LI&gt;</code></a> - a list item</p>
 *
 *
 * @see UL
 * @see LI
 */
public class OL extends UL
{
  /**
   * These are parallel tables that must stay the same length, in descending order, with the
   * subtractive pairs included.
   */
  private static final int[] VFROM = { 1000,  900,   500,  400,   100,   90,   50,   40,   10,    9,    5,    4,    1 };
  private static final String[] SFROM = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };
  private Number start;

   public OL ()
   {}

   /**
    * The index starts at 0, so the first item gets the start value. For example, start 67 with
    * index 0 gives 67, which is "LXVII." for type I.
    */
   protected String getBulletText (int index)
   {
      Integer pos = new Integer (index + getStart ());
      String  text = null,
              type = getType ();
      if ("A".equals (type))
      {
         text = toChar (pos).toUpperCase ();
      }
      else
      if ("a".equals (type))
      {
         text = toChar (pos).toLowerCase ();
      }
      else
      if ("I".equals (type))
      {
         text = toRoman (pos).toUpperCase ();
      }
      else
      if ("i".equals (type))
      {
         text = toRoman (pos).toLowerCase ();
      }
      else
      {
         text = toInt (pos);
      }

      if (text != null)
      {
         text = new StringBuffer ().append (text).append (".").toString ();
      }
      return text;
   }

   private int getStart ()
   {
      return (start == null) ? 1 : start.intValue ();
   }

   public void init (Attributes attr)
   {
      super.init (attr);
      start = getNumber (attr.getValue ("start"));
   }

   /**
    * Every item's bullet is measured before any is drawn, so all items share one indent. That
    * indent is the widest bullet plus 5.
    */
   public void process (Document doc)
   {
      double bulletWidth = 0;

      int count = getChildCount ();
      Tag tag = null;

      for (int i = 0; i < count; i++)
      {
         tag = getChild (i);
         if (tag instanceof LI)
         {
            bulletWidth = Math.max (bulletWidth, ((LI) tag).getBullet ().getBulletWidth ());
         }
      }
      setBulletWidth (bulletWidth + 5);

      super.process (doc);
   }

   public static String toChar (Object num)
   {
      // 1 maps to 'A' and 3 to 'C'. Anything that is not a Number gives an empty string.
      return !(num instanceof Number) ? "" : String.valueOf ((char) (65 + ((Number) num).intValue () - 1));
   }

   public static String toInt (Object num)
   {
      return !(num instanceof Number) ? "" : String.valueOf (num);
   }

   /**
    * This is a greedy conversion. For example, 67 gives L (50), then X (10), then V (5), then II,
    * which makes LXVII. Zero or negative values give an empty string.
    */
   public static String toRoman (Object num)
   {
      if (!(num instanceof Number))
      {
         return "";
      }

      StringBuffer buf = new StringBuffer ();
      int number = ((Number) num).intValue (),
          val = 0;

      for (int i = 0; i < VFROM.length; i++)
      {
         val = number / VFROM [i];

         for (int j = 0; j < val; j++)
         {
            buf.append (SFROM [i]);
         }
         number -= val * VFROM [i];
      }
      return buf.toString ();
   }
}
