package cat.cis.tuf.common.pdf;

import java.io.IOException;

/**
 * This class is the base for all PDF Indirect Objects.
 * These objects can be referenced anywhere in the PDF document, regardless of their
 * location.
 */
public abstract class IndirectObject implements DirectObject {
	private Dictionary dictionary;
	private Document document;

    /**
     * Initializes  a new instance of the IndirectObject class form the specified
     * document and type.
     * @param document Parent document.
     * @param type Object subtype
     */
    public IndirectObject(Document document,Name type) {
        // The document argument is not stored; setDocument assigns it.
        this(type);
    }

    /**
     * Initializes a new instance of the IndirectObject class based on
     * the specified Name.
     * @param type Object type.
     */
    public IndirectObject(Name type) {
        setAttribute(Name.TYPE, type);
    }

   /**
     * Clones this IndirectObject.
     * @return clone of this IndirectObject.
     */
	public Object clone() throws CloneNotSupportedException {
		// super.clone copies only the dictionary reference. That reference is replaced with the
		// dictionary's own clone, so attribute changes on the copy go elsewhere.
		IndirectObject temp= (IndirectObject) super.clone();
		if (dictionary!=null) temp.dictionary=(Dictionary) dictionary.clone();
		return temp;
	}
    
    /**
    * Gets the Object in this Dictionary associated with the key.
    * @param key Key of the attribute to be retrieved.
    * @return Object associated with the key.
    */
    public Object getAttribute(Object key) {
    	return getDictionary().get(key);
    }
    
    /**
    * Gets the Dictionary used by this IndirectObject.
    * @return Dictionary used by this IndirectObject.
    */
	protected Dictionary getDictionary() {
		// Created lazily on first access.
		if (dictionary==null) {
			dictionary=new Dictionary();
		}
		return dictionary;
	}

   /**
     * Gets the parent PDF Document.
     * @return Parent PDF Document.
     */
	public Document getDocument() {
		return document;
	}
	
    /**
     * @see cat.cis.tuf.common.pdf.DirectObject#getReferenceIndex()
     */
	public int getReferenceIndex() {
		// -1 for every instance of this class.
		return -1;
	}

   /**
     * Used to process a footer after the contents of the IndirectObject
     * are streamed back to the specified OutputStream.  This method is used
     * primarily for performing processing on the stream of the IndirectObject.
     * @param eos 
     * @exception IOException Output stream is not available.
     */
	protected void processFooter(EncodedOutputStream eos) throws IOException {
	}

   /**
     * Used to process a header prior to the contents of the IndirectObject
     * being written to the specified OutputStream.  This method is used primarily
     * for performing processing on the stream of the IndirectObject.
     * @param eos EncodedOutputStream to write to.
     * @exception IOException Output stream is not available.
     */
	protected void processHeader(EncodedOutputStream eos) throws IOException {
	}

   /**
     * Removes the attribute from this Dictionary.
     * @param key Key of the attribute to be retrieved.
     */
    public void removeAttribute(Object key) {
    	getDictionary().remove(key);
    }

   /**
     * Associates the Object with the key in this Dictionary.
     * @param key Key of the child.
     * @param obj Object to be inserted.
     */
	public void setAttribute(Object key,Object obj) {
		// A null key is ignored. A null value removes the key, and no dictionary is created just
		// to remove from it.
		if (key==null) return;
		if (obj==null) {
			if (dictionary!=null) getDictionary().remove(key);
			return;
		}
		getDictionary().put(key,obj);
	}
	
   /**
     * Sets the parent PDF Document.
     * @param document Parent PDF Document.
     */
	public void setDocument(Document document) {
		this.document=document;
	}
	
   /**
     * Writes the contents of the IndirectObject to the Docuemnt.
     * @param eos EncodedOutputStream to write to.
     * @exception IOException Output stream is not available.
     */
	protected void writeContents(EncodedOutputStream eos) throws IOException {
	}

    /**
     * @see cat.cis.tuf.common.pdf.DirectObject#writePdf(cat.cis.tuf.common.pdf.EncodedOutputStream)
     */
	public long writePdf(EncodedOutputStream eos) throws IOException {
		processHeader(eos);
		// The offset is taken after processHeader, so it points at the "n 0 obj" line, the
		// position a cross-reference entry needs.
		long position=eos.size();
		// addReference supplies the object number; the generation is always 0.
		eos.print(eos.getDocument().getXReferences().addReference(this));
		eos.println(" 0 obj");
		getDictionary().writePdf(eos);
		writeContents(eos);
		eos.println();
		eos.println("endobj");
		processFooter(eos);
		return position;
	}
}
