package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.logging.FatalEvent;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Base class for handling images.
 */
public abstract class Image extends XObject implements Cloneable {
    /**
     * Cache of loaded images keyed by resource name, shared by all callers and never emptied here.
     */
    private static final Hashtable images = new Hashtable();
    private String resource;

    protected double width;
    protected double height;
    /**
     * Scale factors, not sizes; 1.0 keeps the natural size.
     */
    protected double scaledWidth= 1.0;
    protected double scaledHeight= 1.0;
    protected double horizontalSlant;
    protected double verticalSlant;
    protected int colorspace;


    /**
     * Initializes a new instance of the Image class using the
     * specified byte array.
     * @param bytes Byte array of the desired Image.
     * @exception An IOException is thrown when the input byte array
     * is not read correctly.
     */
    public Image(byte[] bytes) throws IOException {
        this(new ResourceFile(bytes));
        // Overwrites the resource value set by the delegated constructor, which runs first.
        this.resource=String.valueOf(bytes);
    }

    /**
     * Initializes a new instance of the Image class using the
     * specified ResourceFile.
     * @param img Resource File of the desired Image.
     * @exception An IOException is thrown when the input resource
     * file is not read correctly.
     */
    public Image(ResourceFile img) throws IOException {
        super();
        // processImage runs before the WIDTH/HEIGHT attributes are read, so it must assign width
        // and height. It also runs before subclass field initializers.
        processImage(img);
        setAttribute(Name.TYPE, Name.XOBJECT);
        setAttribute(Name.SUBTYPE, Name.IMAGE);
        setAttribute(Name.WIDTH, new Double(getWidth()));
        setAttribute(Name.HEIGHT, new Double(getHeight()));
        this.resource=String.valueOf(img);
    }

    /**
     * Initializes a new instance of the Image class using the
     * specified File.
     * @param file Image File of the desired Image.
     * @exception An IOException is thrown when the input resource
     * file is not read correctly.
     */
    public Image(File file) throws IOException {
        this(new ResourceFile(file));
        this.resource=String.valueOf(file);
    }

    /**
     * Initializes a new instance of the Image class using the specified
     * file name. This file name can be a normal file or a Uniform Resource Name.
     * @param file File name of the desired Image.
     * @exception An IOException is thrown when the input resource
     * file is not read correctly.
     */
    public Image(String file) throws IOException {
        this(new ResourceFile(file));
        this.resource=file;
    }

    /**
     * Initializes a new instance of the Image class using the specified
     * URL.
     * @param url Uniform Resource Locator image to be hosted.
     * @exception An IOException is thrown when the input resource
     * file is not read correctly.
     */
    public Image(URL url) throws IOException {
        this(new ResourceFile(url));
        this.resource=String.valueOf(url);
    }
    
	/**
	 * Determines whether the specified Object is equivalent to this
	 * Image.
	 * @param obj The Object to be compared.
	 * @return True if the specified Object is equivalent to this 
	 * image.
	 */
	public boolean equals(Object obj) {
		// equals and hashCode both compare toString(), the resource string, so images from the
		// same resource are equal.
		if (obj==this) return true;
		return (String.valueOf(this).equals(String.valueOf(obj)));
	}

   /**
     * Gets the unscaled height.
     * @return The unscaled height.
     */
    public double getHeight() {
        return height;
    }

   /**
     * Gets the horizontal slant.
     * @return The horizontal slant.
     */
    public double getHorizontalSlant() {
        return horizontalSlant;
    }

	/**
	 * Reads the specified image from local resources.
	 * @param resource String intended to be used to look up an image
	 * in a java resource bundle.
	 */
	public static Image getImage(String resource) {
		// Each name is loaded and cached once, and every caller gets a clone. Scaling or slanting
		// the result therefore leaves the cached copy unchanged.
		Image img= (Image) images.get(resource);		
		try {
			if (img==null) {
				img= new BaseImage(new ResourceFile(resource));
				img.resource= resource;
				images.put(resource,img);
			}
			//clones an instance of Image
			img=(Image)img.clone();
		}
		catch (Exception ex) {
			// Failure is logged, not thrown. When loading failed, the method returns null.
			new FatalEvent(
				"tuf", //$NON-NLS-1$
				0,
				Image.class.getName(),
				"getImage","Error retrieving image -> "+resource,ex); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return img;
	}

   /**
     * Gets the resource file path of this Image.
     * @return the resource file path of this Image.
     */
    public String getResource() {
        return resource;
    }
    /**
     * Gets the scaled height;
     * @return the scaled height.
     */

    public double getScaledY() {
        return scaledHeight;
    }

    /**
     * Gets the computed scaled height based on the
     * width and the height.
     * @return the computed scaled height.
     */
    public double getScaledHeight() {
        // For example, a height of 300 with factor 0.5 gives 150.
        return scaledHeight*getHeight();
    }


    /**
     * Gets the scaled width.
     * @return the scaled width.
     */
    public double getScaledX() {
        return scaledWidth;
    }

   /**
     * Gets the computed scaled width based on the
     * width and the height.
     * @return the computed scaled width.
     */
    public double getScaledWidth() {
        return scaledWidth*getWidth();
    }

   /**
     * Gets the vertical slant.
     * @return the vertical slant.
     */
    public double getVerticalSlant() {
        return verticalSlant;
    }

   /**
     * Gets the unscaled width.
     * @return the unscaled width.
     */
    public double getWidth() {
        return width;
    }

   /**
     * Gets the hashcode for this Image.
     * @return the hashcode for this Image.
     */
    public int hashCode() {
        return String.valueOf(this).hashCode();
    }

	/**
	 * If required, processes the specified image file by cleansing it
	 * and setting the appropriate Name attributes.
	 * @param file ResourceFile to be used to extract image data from.
     * @exception An IOException is thrown when there is an error
     * reading the image file.
	 */
	protected abstract void processImage(ResourceFile file) throws IOException;


    /**
     * Scales the current Image by the specified width and height.
     * @param width scaled width.
     * @param height scaled height.
     */
    public void scale(double width,double height) {
        // The arguments are factors applied to the natural width and height, not target sizes.
        scaledWidth=width;
        scaledHeight=height;
    }
    
   /**
     * Sets the horizontal slant.
     * @param slant horizontal slant.
     */
    public void setHorizontalSlant(double slant) {
        horizontalSlant=slant;
    }
    
   /**
     * Sets the vertical slant.
     * @param slant vertical slant.
     */
    public void setVerticalSlant(double slant) {
        verticalSlant=slant;
    }
    

   /**
     * Returns the resource file path.
     * @return resource file path.
     */
    public String toString() {
        return resource;
    }
}
