/*
 * Document information dictionary holding author, creator, producer, subject, title, keywords and
 * dates. Text fields are stored as hex strings and dates in PDF date form, both produced by
 * Document's static helpers.
 */
package cat.cis.tuf.common.pdf;

import java.util.Date;

public class DocumentInfo extends IndirectObject {

    public DocumentInfo() {
        super(Name.INFO);
        // Every text field except keywords gets a default, and both dates are set to the
        // construction time, so the info is complete even if no setter is called.
        setAuthor("Example Company");
        setCreator("Example Company");
        setProducer("Example Company");
        setSubject("Example Company");
        setTitle("Example Company");
        setCreationDate(new Date());
        setModificationDate(new Date());
    }

    public DocumentInfo(Document doc) {
        this();
    }

    public void setAuthor(String author) {
        // A null encoding hex-encodes the text's ISO-8859-1 bytes; e.g. "Doc" gives <446F63>.
        setAttribute(Name.AUTHOR, Document.toHexString(author, null));
    }

    public void setCreationDate(Date date) {
        setAttribute(Name.CREATIONDATE, Document.toDate(date));
    }

    public void setCreator(String creator) {
        setAttribute(Name.CREATOR, Document.toHexString(creator, null));
    }

    public void setKeywords(String keywords) {
        setAttribute(Name.KEYWORDS, Document.toHexString(keywords, null));
    }

    public void setModificationDate(Date date) {
        setAttribute(Name.MODDATE, Document.toDate(date));
    }

    public void setProducer(String producer) {
        setAttribute(Name.PRODUCER, Document.toHexString(producer, null));
    }

    public void setSubject(String subject) {
        setAttribute(Name.SUBJECT, Document.toHexString(subject, null));
    }

    public void setTitle(String title) {
        setAttribute(Name.TITLE, Document.toHexString(title, null));
    }
}
