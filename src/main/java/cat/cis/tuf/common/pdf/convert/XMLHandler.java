package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.pdf.Document;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * An XMLHandler is responsible for handling XML data.
 */
public class XMLHandler extends DefaultHandler {

    /*
     * The Tag stack. 
     */
    private Stack tagStack = new Stack();
    
    /*
     * The Document.
     */
    private Document document;

    /**
     * Create a new XMLHandler with the following arguments.
     * 
     * @param doc a Document instance.
     */        
    public XMLHandler(Document doc) {
        document = doc;
    }
    
    /**
     * Process Tag characters.
     * 
     * @param ch the characters from the XML document.
     * @param start the start position in the character array.
     * @param length the number of characters to use from the 
     *          character array.
     */    
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Chunks that are entirely whitespace are dropped; a chunk with any other character is
        // kept whole, its whitespace included. A parser may split one run of text across several
        // calls, each becoming its own Text. Text outside any supported tag is discarded.
        boolean whitespace = true;
        for (int i = 0; whitespace && i < length; i++) {
            whitespace = Character.isWhitespace(ch[start + i]);
        }
        if (!whitespace && !tagStack.isEmpty()) {
            getLastTag().add(new Text(ch, start, length));
        }
    }

    /**
     * Process end element.
     * 
     * @param uri the namespace URI.
     * @param localName the local name.
     * @param qName the qualified XML name.
     */        
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (!tagStack.isEmpty()) {
            Tag tag = (Tag)tagStack.pop();
            // Only pops when the top Tag's name matches the closing element. Unsupported elements
            // are never pushed, so their end tags find a different name and the top is pushed
            // back; e.g. </foo> inside <pdf> leaves pdf on the stack.
            if ((tag == null) || (tag.toString().equals(qName))) {
                // Closing a PDF tag processes its whole subtree into the document.
                if (tag instanceof PDF) {
                    ((PDF)tag).process(document);
                }
            }
            else {
                tagStack.push(tag);
            }
        }
    }

    // Get the last pushed Tag.
    private Tag getLastTag() {
        if (!tagStack.isEmpty()) {
            // Pop then push acts as a peek; the stack is left unchanged.
            Object tag = tagStack.pop();
            tagStack.push(tag);
            return (Tag)tag;
        }
        return null;
    }

    /**
     * Process start element.
     * 
     * @param uri the namespace URI.
     * @param localName the local name.
     * @param qName the qualified XML name.
     * @param attr the XML Attributes.
     */    
    public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
        // Matches on qName, so a prefixed name such as "x:p" is not recognised and the element is
        // ignored.
        Tag tag = Tag.getTag(qName);
        if (tag != null) {
            Tag parentTag = getLastTag();
            if (parentTag != null) {
                // Attached to the enclosing Tag before init so that init can reach its parent;
                // pushed so that nested elements and text attach to it.
                parentTag.add(tag);
            }
            tagStack.push(tag);
            tag.init(attr);
        }            
    }
}
