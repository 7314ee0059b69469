package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Font;

/**
 * The U class is the &lt;u&gt; underline Tag markup. All 
 * content within the &lt;u&gt; &lt;/u&gt; tags is set to the 
 * underline Font value.
 */
public class U extends FONT {

    /**
     * Derive a new underlined Font from the original Font.
     * 
     * @param orig the original Font.
     * @param font the Font name.
     * @param points the Font size.
     * @return Font the derived Font, or the original Font if it cannot be copied.
     */
    protected Font deriveFont(Font orig, String font, double points) {
        // The font name and size are ignored; only underlining changes. Working on a clone leaves
        // the inherited Font untouched, and if cloning fails the original is returned without
        // underline.
        try {
            Font derived = (Font)orig.clone();
            derived.setUnderline(true);
            return derived;
        }
        catch (Exception error) {
            return orig;
        }
    }
}
