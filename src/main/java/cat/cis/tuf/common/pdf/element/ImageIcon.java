/*
 * Element that draws an image at its scaled size.
 */
package cat.cis.tuf.common.pdf.element;

import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Graphics;
import cat.cis.tuf.common.pdf.Image;

public class ImageIcon extends Element {

    private Image image;

    public ImageIcon(Image img) {
        this.image = img;
    }

    protected Dimension createPreferredSize() {
        return new Dimension(image.getScaledWidth(), image.getScaledHeight());
    }

    protected void paintChildren(Graphics g) {
        // Anchors the image to the bottom of the view area: view y 10, view height 50, height 60
        // and scale y 0.5 give y = 60 - 30 = 30.
        double iy = getViewY() + getViewHeight();
        iy -= getHeight() * image.getScaledY();

        g.drawImage(image, getViewX(), iy, getWidth() * image.getScaledX(), getHeight() * image.getScaledY());
    }
}
