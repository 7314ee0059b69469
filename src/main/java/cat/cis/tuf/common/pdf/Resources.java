package cat.cis.tuf.common.pdf;

/**
 * The Resources class provides external resources encapsulation.
 */
class Resources extends Dictionary {

    private Dictionary fonts, xObjects;
    private Array procSet;

    /**
     * Add a font to the resource dictionary and
     * return the resource name.
     *
     * @param font Font to add to the resource dictionary.
     */
    public String addFont( Font font ) {
      
        // The name comes from the hash code in hex, e.g. 255 gives "/Fff". The same font always
        // gets the same name.
        String name = new StringBuffer("/F").append(Integer.toHexString( font.hashCode() )).toString();
        // An existing entry is kept, so the first font stored under a name stays.
        if( (name == null) || (getFonts().get( name ) == null ))
           getFonts().put( name, font );

        return name;
    }

    /**
     * Add a font to the resource dictionary and
     * assign a name if it does not exist.
     *
     * @param font Font to add to the resource dictionary.
     * @param document Unused.
     */
    public void addFont( Font font, Document document ) {
        addFont(font);
    }

    /**
     * Add an image to the resource dictionary and
     * return the resource name.
     *
     * @param image Image to add to the resource dictionary.
     */
    public String addImage( Image image ) {

        // Same naming scheme as fonts, with the prefix "/Img".
        String name = new StringBuffer("/Img").append(Integer.toHexString( image.hashCode() )).toString();
        if( (name == null) || (getXObjects().get( name  ) == null ))
           getXObjects().put( name , image );

        return name;
     }

    /**
     * Add an image to the resource dictionary under its own name
     * if that name is not yet present.
     *
     * @param image Image to add to the resource dictionary.
     * @param document Unused.
     */
    public void addImage( Image image, Document document ) {

        // Unlike addImage(Image), the key is the image's own name, and no name is returned.
        String name = image.getName();
        if( (name == null) || (getXObjects().get( name ) == null ))
           getXObjects().put( name, image );
    }
    
    /**
     * Lazily create the font dictionary.
     * @return Dictionary
     */
    private Dictionary getFonts() {
        if( fonts == null )  {
            fonts = new Dictionary();
            // Text is added to ProcSet only once, when the font dictionary is first created.
            getProcSet().add( Name.TEXT );
            put( Name.FONT, fonts );
        }

        return fonts;
    }

    /**
     * Lazily create the procedure set array.
     * @return Array
     */
    private Array getProcSet() {
        if( procSet == null ) {
            procSet  = new Array();
            // PDF is always the first ProcSet entry.
            procSet.add( Name.PDF );
            put( Name.PROCSET, procSet );
        }

        return procSet;
    }

    /**
     * Lazily create the XObject dictionary.
     * @return Dictionary
     */
    private Dictionary getXObjects( ) {
        if( xObjects == null ) {
            xObjects = new Dictionary();
            // ImageB is added only once, when the XObject dictionary is first created.
            getProcSet().add( Name.IMAGEB );
            put( Name.XOBJECT, xObjects );
        }

        return xObjects;
    }
}
