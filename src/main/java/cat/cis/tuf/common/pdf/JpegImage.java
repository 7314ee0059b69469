package cat.cis.tuf.common.pdf;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Parses JPEG images for embedding in a PDF document.
 */
public class JpegImage extends Image {

	/**
	 * Constants representing JPEG marker types.
	 */
	public static final int NOT_A_MARKER=-1;
	public static final int VALID_MARKER=0;
	public static final int UNSUPPORTED_MARKER=1;
	public static final int NOPARAM_MARKER=2;
	
	/**
	 * List of all valid SOF markers.
	 */
	public static final int[] VALID_MARKERS={
		0xC0,0xC1,0xC2
	};
	
	/**
	 * List of all unsupported SOF markers.
	 */
	public static final int[] UNSUPPORTED_MARKERS={
		0xC3,0xC5,0xC6,0xC7,0xC8,0xC9,0xCA,0xCB,0xCD,0xCE,0xCF
	};
	
	/**
	 * List of all no-parameter SOF markers.
	 */
	public static final int[] NOPARAM_MARKERS={
		0xD0,0xD1,0xD2,0xD3,0xD4,0xD5,0xD6,0xD7,0xD8,0x01
	};
	
	/**
	 * Set by processImage, which runs inside the superclass constructor. It must keep no
	 * initializer, or the initializer would run afterwards and clear the value.
	 */
	private byte[] imageBytes;

    /**
     * Initializes a new instance of the JpegImage class from
     * the specified byte array.
     * @param bytes Byte array representation of the JPEG image.
     * @exception IOException
     */
	public JpegImage(byte[] bytes) throws IOException {
		super(bytes);
	}
	
    /**
     * Initializes a new instance of the JpegImage class from
     * the specified file.
     * @param file JPEG Image File.
     * @exception IOException
     */
	public JpegImage(File file) throws IOException {
		super(file);
	}
	
    /**
     * Initializes a new instance of the JpegImage class from
     * the specified file name.
     * @param file File name of the JPEG Image.
     * @exception IOException
     */
    public JpegImage(String file) throws IOException {
        super(file);
    }

   /**
     * Initializes a new instance of the JpegImage class from
     * the specified URL.
     * @param url Uniform Resource Locator of the JPEG Image.
     * @exception IOException
     */
	public JpegImage(URL url) throws IOException {
		super(url);
	}

	/**
	 * Returns the byte array representation of the contents.
	 * @return the byte array representation of the contents.
	 */
	public byte[] compress() {
		// Returned unchanged: with the DCTDecode filter the JPEG data is embedded as it is.
		return imageBytes;
	}
	
	/**
	 * Returns a result code based on the detected marker.
	 * @param marker Possible markder.
	 */
	private static final int getMarker(int marker) {
		for(int i=0;i<VALID_MARKERS.length;i++) {
			if (marker==VALID_MARKERS[i]) return VALID_MARKER;
		}
		for(int i=0;i<NOPARAM_MARKERS.length;i++) {
			if (marker==NOPARAM_MARKERS[i]) return NOPARAM_MARKER;
		}		
		for(int i=0;i<UNSUPPORTED_MARKERS.length;i++) {
			if (marker==UNSUPPORTED_MARKERS[i]) return UNSUPPORTED_MARKER;
		}		
		return NOT_A_MARKER;
	}

	/**
	 * Sets the appropriate attributes based on the parsed JPEG
	 * file details.
	 */
	private void init() {
		setAttribute(Name.FILTER,Name.DCTDECODE);
		// colorspace holds the SOF component count: 1 is gray, 3 is RGB, and any other value is
		// CMYK.
		switch(colorspace) {
			case 1:
				setAttribute(Name.COLORSPACE,Name.DEVICEGRAY);
				break;
			case 3:
				setAttribute(Name.COLORSPACE,Name.DEVICERGB);
				break;
			default:
				setAttribute(Name.COLORSPACE,Name.DEVICECMYK);
				break;
		}
		// Matches the 8-bit precision check in processImage.
		setAttribute(Name.BITSPERCOMPONENT,new Integer(8));
	}
	
   /**
     * Processes the specified JPEG Image file.
     * @param file JPEG Image file to be parsed.
     * @exception IOException
     */
	protected final void processImage(ResourceFile file) throws IOException {
		// The file must start with the SOI marker FF D8.
		if (file.read()!=0xff || file.read()!=0xd8) throw new IllegalArgumentException(" is not a valid JPEG-file.");
	
		int marker=0, markertype=0;
		for (;;) {
			int b=file.read();
			if (b==-1) throw new IllegalArgumentException(" is not a valid JPEG-file.");
			// Bytes other than FF between segments are skipped one at a time.
			if (b==0xff) {
				marker= file.read();
				markertype= getMarker(marker);
				if (markertype==VALID_MARKER) {
		 			// Skips the SOF length field; the next byte is the sample precision.
		 			file.skip(2);
		 			if (file.read()!=8) throw new IllegalArgumentException(" must have 8 bits per component.");
		 			// SOF stores height before width, each as two bytes.
		 			height= file.readShort();
					width= file.readShort();
					colorspace= file.read();
					imageBytes=file.toByteArray();
					init();
					break;
     			}
	     		else if (markertype==UNSUPPORTED_MARKER) {
    		 		throw new IllegalArgumentException(": unsupported JPEG marker: "+marker);
		     	}
	    	 	else if (markertype!=NOPARAM_MARKER) {
		     		// The segment length includes its own two bytes, which readShort has already
		     		// consumed.
		     		file.skip(file.readShort()-2);
		     	}
			}
		}
	}
}
