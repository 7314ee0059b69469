/*
 * PDF image object that decodes encoded image bytes through AWT and stores the pixels as raw 8-bit
 * RGB samples in the DeviceRGB colour space. processImage wraps the bytes in a minimal AwtImage,
 * whose init grabs the pixels once to learn the width and height. processImage then grabs them
 * again and unpacks each packed ARGB pixel into three bytes appended to the contents. compress
 * returns those contents as they stand.
 */
package cat.cis.tuf.common.pdf;

import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.PixelGrabber;
import java.io.IOException;

public class BaseImage extends Image {
    
    /**
     * Set by processImage; getWidth and getHeight read it, so processImage must run before either
     * is called.
     */
    private AwtImage image;
    
    /**
     * Image wrapper that supplies the decoded source and the size measured when it is built; its
     * other members return null or do nothing.
     */
    static class AwtImage extends java.awt.Image {
        
        private ImageProducer source;
        private int width;
        private int height;
        
        public AwtImage(byte[] img) {
            source = Toolkit.getDefaultToolkit().createImage(img).getSource();
            init();
        }

        private void init() {
            // Width and height of -1 grab the whole image at whatever size it turns out to be, and
            // true asks for default RGB, that is packed ARGB ints.
            PixelGrabber pg = new PixelGrabber(this, 0, 0, -1, -1, true);
            pg.startGrabbing();
            try {
                pg.grabPixels(); 
            } 
            catch (Exception ex) {
                //  ignore
            }
            // The grabber reports -1 for a size it has not yet learned, so a failed grab can leave
            // -1 here.
            width = pg.getWidth();
            height = pg.getHeight();
        }
        
        public void flush() {}

        public Object getProperty(String name, ImageObserver observer) {
            return null;
        }
        
        public java.awt.Graphics getGraphics() {
            return null;
        }
        
        public ImageProducer getSource() {
            return source;
        }
        
        public int getHeight(ImageObserver observer) {
            return height;
        }
        
        public int getWidth(ImageObserver observer) {
            return width;
        }
    }
    
    public BaseImage(ResourceFile res) throws IOException {
        super(res);
        setAttribute(Name.COLORSPACE, Name.DEVICERGB);
        // Eight bits per component matches the three bytes per pixel that processImage writes.
        setAttribute(Name.BITSPERCOMPONENT, "8");
    }

    public  byte[] compress() {
        return getContents().toByteArray();  
    }
    
    public double getHeight() {
        return image.height;
    }
    
    public double getWidth() {
        return image.width;
    }
    
    
    protected void processImage(ResourceFile res) {
        image = new AwtImage(res.toByteArray());
        PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
        pg.startGrabbing();
        try {
            pg.grabPixels(); 
        } 
        catch (Exception ex) {
            //  ignore
        }
        int[] buf = (int[])pg.getPixels();
        // getPixels is null when no pixels were delivered, and in that case no data is written.
        if( buf != null ) {
            // Three bytes per pixel with alpha dropped; e.g. 0xFF336699 becomes 0x33, 0x66, 0x99,
            // and a 10x10 image gives 300 bytes.
            byte[] data = new byte[buf.length*3];
            int d = 0;
            for(int i=0; i<buf.length; i++) {
                data[d++] = (byte)(buf[i]>>16);
                data[d++] = (byte)(buf[i]>>8);
                data[d++] = (byte)(buf[i]>>0);
            }
            getContents().write(data);
        }
    }
}
