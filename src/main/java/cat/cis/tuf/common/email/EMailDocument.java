package cat.cis.tuf.common.email;

import cat.cis.tuf.common.directory.Person;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Class: EMailDocument<br>
 * Description: An email document represents a unit of mail that can be sent by a TUF application.
 * 
 */
public class EMailDocument {
    
    /**
     * The default value for the mail host when none is specified.
     */
    private static final String DEFAULT_MAIL_HOST = "smtp.mailrelay.example";
    
    /**
     * The default subject.
     */
    private static final String DEFAULT_SUBJECT = "No Subject";
    
    /**
     * The host to use when sending email when there is an override host.
     */
    private static String mailHost = DEFAULT_MAIL_HOST;
    
    /**
     * The from address taken from TUF
     */
    private String from = null;
    
    /**
     * The ReplyTo recipients.
     */
    private Vector replyTo = new Vector();
    
    /**
     * The To recipients.
     */
    private Vector to = new Vector();
    
    /**
     * The CC recipients.
     */
    private Vector cc = new Vector();
    
    /**
     * The BCC recipients.
     */
    private Vector bcc = new Vector();
    
    /**
     * The subject, default = "No Subject"
     */
    private String subject = DEFAULT_SUBJECT;
    
    /**
     * A multipart object representing the content.
     */
    private Multipart content = null;
    
    /**
     * The attachments for this document
     */
    private Vector attachments = new Vector();
    
    /**
     * Properties defined specifically for this message. If null is assumed that there are to
     * specialized properties.
     */
    private Properties config = null;
    
    /**
     * Constructor. Identical to default constructor.
     */
    public EMailDocument() {
        super();
    }
    
    /**
     * Constructor.
     * 
     * @param from
     *            The From address.
     * @param to
     *            The To address.
     * @param subject
     *            The Subject of the email.
     * @param msgText
     *            The Message Text.
     */
    public EMailDocument(String from, Person to, String subject, String msgText) {
        // Builds from, subject and body first, then adds this one person as the only To recipient.
        this(from, subject, msgText);
        addSendTO(to);
    }
    
    /**
     * Constructor.
     * 
     * @param from
     *            The From address.
     * @param subject
     *            The Subject of the email.
     * @param msgText
     *            The Message Text.
     */
    public EMailDocument(String from, String subject, String msgText) {
        this();
        setFrom(from);
        setSubject(subject);
        setContent(msgText);
    }
    
    /**
     * Adds an attachment with a contents of the byte array with the mime type of contentType and a
     * file name of filename.
     * 
     * @param data
     *            The data to attach.
     * @param contentType
     *            The mime type of the attachment.
     * @param filename
     *            The filename of the attachment.
     * @throws EMailException
     *             when there is a problem building the attachment.
     */
    public void addAttachment(byte[] data, String contentType, String filename) throws EMailException {
        try {
            // Attachments keep the order they were added in, which is the order they follow the
            // body in the message. Any failure is wrapped in EMailException.
            attachments.addElement(buildAttachment(data, contentType, filename));
        } catch (Exception e) {
            throw new EMailException(e);
        }
    }
    
    /**
     * Adds an attachment from a file located on the machine.
     * The filename is taken from the file itself.
     * 
     * @param filespec
     *            The specification of the file.
     * @throws EMailException
     *             when there is a problem building the attachment.
     */
    public void addAttachment(String filespec) throws EMailException {
        try {
            // The file is checked now, but its bytes are read through the data source when the
            // message is written. The file must therefore still exist at send time.
            attachments.addElement(buildAttachment(filespec));
        } catch (Exception e) {
            throw new EMailException(e);
        }
    }
    
    /**
     * Adds an attachment from a URL location.
     * 
     * @param url
     *            The url location of the attachment.
     * @throws EMailException
     *             when there is a problem building the attachment.
     */
    public void addAttachment(URL url) throws EMailException {
        try {
            attachments.addElement(buildAttachment(url));
        } catch (Exception e) {
            throw new EMailException(e);
        }
    }
    
    /**
     * Adds all the recipients at once to a Message as a specified recipient type
     * 
     * @param msg
     *            The message to add the recipients to.
     * @param type
     *            The type of recipient.
     * @param v
     *            A vector of recipients.
     * @throws MessagingException
     *             if there is a problem adding a recipient.
     * @throws AddressException
     *             if one of the addresses is invalid.
     */
    private void addRecipients(Message msg, Message.RecipientType type, Vector v) throws MessagingException, AddressException {
        // Email ids are joined with commas and parsed in one go. For example, two people with ids
        // a@x and b@y give "a@x,b@y". Every element must be a Person, or a ClassCastException is
        // thrown.
        StringBuffer sb = new StringBuffer();
        Enumeration enumeration = v.elements();
        while (enumeration.hasMoreElements()) {
            sb.append(((Person) enumeration.nextElement()).getEmailId());
            if (enumeration.hasMoreElements()) {
                sb.append(",");
            }
        }
        // Parsed with strict checking off, so the ids get looser syntax checks than the reply-to
        // addresses built one by one below.
        msg.addRecipients(type, InternetAddress.parse(sb.toString(), false));
    }
    
    /**
     * Adds an address to the email messgae to BCC the email to that person.
     * 
     * @param p
     *            The Person to send to.
     */
    public void addSendBCC(Person p) {
        // None of the recipient lists check for duplicates. A person added twice is addressed
        // twice.
        bcc.addElement(p);
    }
    
    /**
     * Adds an address to the email messgae to CC the email to that person.
     * 
     * @param p
     *            The Person to send to.
     */
    public void addSendCC(Person p) {
        cc.addElement(p);
    }
    
    /**
     * Adds an address to the email messgae to send replies to that person.
     * 
     * @param p
     *            The Person to send to.
     */
    public void addSendReplyTo(Person p) {
        replyTo.addElement(p);
    }
    
    /**
     * Adds an address to the email messgae to send the email document to that person.
     * 
     * @param p
     *            The Person to send to.
     */
    public void addSendTO(Person p) {
        to.addElement(p);
    }
    
    /**
     * This is a utility method that builds a mime type attachment based on the filename passed in.
     * 
     * @param filename
     *            The file name where the data is located.
     * @return The MimeBodyPart representing the attachment.
     * @exception MessagingException
     *                when there is a problem building the attachment.
     * @exception FileNotFoundException
     *                when the file being attached is not found.
     */
    private MimeBodyPart buildAttachment(String filename) throws MessagingException, FileNotFoundException {
        File file = new File(filename);
        // A missing or unreadable path fails here, at attach time, as a FileNotFoundException.
        // addAttachment wraps it in EMailException.
        if (file.exists() && file.canRead()) {
            MimeBodyPart attachment = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(filename);
            attachment.setDataHandler(new DataHandler(fds));
            // The attachment name is the last path component only, not the full path that was
            // passed in.
            attachment.setFileName(fds.getName());
            return attachment;
        } else {
            throw new FileNotFoundException(filename);
        }
    }
    
    /**
     * This is a utility method that builds a mime type attachment based on the URL passed in.
     * 
     * @param url
     *            The URL of where the attachment is located.
     * @return The MimeBodyPart represeinting the attachment.
     * @exception EMailException
     *                when there is a problem building the attachment.
     */
    private MimeBodyPart buildAttachment(URL url) throws EMailException {
        MimeBodyPart attachment = new MimeBodyPart();
        URLDataSource ds = new URLDataSource(url);
        try {
            attachment.setDataHandler(new DataHandler(ds));
            // The attachment name is the last path component only, without any query. For
            // example, /docs/a.pdf?v=2 becomes a.pdf.
            String path = url.getPath();
            attachment.setFileName(path.substring(path.lastIndexOf('/') + 1));
        } catch (MessagingException me) {
            throw new EMailException(me);
        }
        return attachment;
    }
    
    /**
     * This is a utility method that builds a mime type attachment based on the contents passed in.
     * 
     * @param data
     *            The data to attach.
     * @param contentType
     *            The mime type of the attachment.
     * @param filename
     *            The filename of the attachment.
     * @return The MimeBodyPart representing the attachment.
     * @exception EMailException
     *                when there is a problem building the attachment.
     */
    private MimeBodyPart buildAttachment(byte[] data, String contentType, String filename) throws EMailException {
        MimeBodyPart attachment = new MimeBodyPart();
        // The array is held by reference, not copied. Changes made to it before sending show up in
        // the attachment.
        SimpleDataSource ds = new SimpleDataSource(data, contentType);
        try {
            attachment.setDataHandler(new DataHandler(ds));
            attachment.setFileName(filename);
        } catch (MessagingException me) {
            throw new EMailException(me);
        }
        return attachment;
    }
    
    /**
     * Gets the attachments defined for this email.
     * 
     * @return An Enumeration of the attachments.
     */
    protected Enumeration getAttachements() {
        return attachments.elements();
    }
    
    /**
     * Gets the content of the email.
     * 
     * @return The current content as a multipart object.
     */
    protected Multipart getContent() {
        return content;
    }
    
    /**
     * This method builds a message object that can be used to send the email message.
     * 
     * @return The constructed message object.
     * @exception EMailException
     *                when there is a problem building the message
     */
    protected Message getMessage() throws EMailException {
        // Headers are built before the body. A failure in either, such as a bad address, comes out
        // as EMailException wrapping the cause.
        Message msg = null;
        try {
            msg = getMessageHeaders();
            msg.setContent(getMessageBody());
        } catch (Exception e) {
            throw new EMailException(e);
        }
        return msg;
    }
    
    /**
     * Creates a multipart object for the body of a message with all attachments
     * 
     * @return Multipart representing the message body.
     * @exception MessagingException
     *                when there is a problem building the attachment.
     * @exception FileNotFoundException
     *                when the file being attached is not found.
     */
    protected Multipart getMessageBody() throws MessagingException, FileNotFoundException {
        // The content is itself a Multipart, so the text sits as a multipart nested inside the
        // first part. The attachments follow it as sibling parts.
        Multipart mp = new MimeMultipart();
        MimeBodyPart body = new MimeBodyPart();
        body.setContent(getContent());
        mp.addBodyPart(body);
        Enumeration enumeration = getAttachements();
        while (enumeration.hasMoreElements()) {
            mp.addBodyPart((BodyPart) enumeration.nextElement());
        }
        return mp;
    }
    
    /**
     * Builds all the headers for the message and returns the properly formatted message.
     * 
     * @return A partially build message object with all the headers set.
     * @exception MessagingException
     *                when there is a problem building one of the headers.
     * @exception AddressException
     *                when there is a problem addressing the message
     */
    protected Message getMessageHeaders() throws MessagingException, AddressException {
        // Each message gets a new session built from the merged properties at the time it is
        // built.
        Session session = getSession();
        Message msg = new MimeMessage(session);
        // from is used both as the sender and as the Errors-To header below.
        msg.setFrom(new InternetAddress(from));
        addRecipients(msg, Message.RecipientType.TO, to);
        addRecipients(msg, Message.RecipientType.CC, cc);
        addRecipients(msg, Message.RecipientType.BCC, bcc);
        setReplyToRecipients(msg);
        msg.setHeader("Errors-To", from);
        msg.setSubject(subject);
        // This is the time the message is built. For an asynchronous send, that happens on the
        // sending thread, not when send was called.
        msg.setSentDate(new Date());
        return msg;
    }
    
    /**
     * Sends an email document synchronously.
     * 
     * @exception EMailException
     *                when there is a problem.
     * @see EMailDocument#send(EMailSender)
     */
    public void send() throws EMailException {
        // Blocks the calling thread until the transport finishes or fails.
        send(EMailSender.SYNC);
    }
    
    /**
     * Sends an email document using the specified mechanism for sending the email.
     * 
     * @param sender
     *            The model for sending the email.
     * 
     * @exception EMailException
     *                when there is a problem sending the email.
     * @see EMailSender
     */
    public void send(EMailSender sender) throws EMailException {
        sender.send(this);
    }
    
    /**
     * Set the content of the email document body. This will use the system default content encoding.
     * 
     * @param newMessage
     * @see EMailDocument#setContent(String,String)
     */
    public void setContent(String newMessage) {
        setContent(newMessage, null);
    }
    
    /**
     * Set the content of this email document body. This will allow use of the content encoding
     * parameter.
     * 
     * @param newMessage
     *            The contents of the email document body.
     * @param encoding
     *            The character set. If null is used, then the system default is used.
     * @see javax.mail.internet.MimeBodyPart#setText(String,String)
     */
    public void setContent(String newMessage, String encoding) {
        Multipart mp = new MimeMultipart();
        try {
            MimeBodyPart body = new MimeBodyPart();
            // Each setContent call replaces the whole body; it never appends. The checked failure
            // is turned into an unchecked exception that carries the text.
            body.setText(newMessage, encoding);
            mp.addBodyPart(body);
        } catch (javax.mail.MessagingException e) {
            throw new UnsupportedOperationException("Cannot create a body part for: " + newMessage);
        }
        content = mp;
    }
    
    /**
     * Set the content of this email document body to contain the passed in DataHandler.
     * 
     * @param dh
     *            The handler to use for the contents of the message body.
     */
    public void setContent(DataHandler dh) {
        Multipart mp = new MimeMultipart();
        try {
            MimeBodyPart body = new MimeBodyPart();
            // Same rule as the text form: this replaces any earlier content.
            body.setDataHandler(dh);
            mp.addBodyPart(body);
        } catch (javax.mail.MessagingException e) {
            throw new UnsupportedOperationException("Cannot create a body part for: " + dh);
        }
        content = mp;
    }
    
    /**
     * Sets the from address of the email message to from.
     * 
     * @param newFrom
     *            The FROM address to use on outgoing email.
     */
    public void setFrom(String newFrom) {
        from = newFrom;
    }
    
    /**
     * Sets the host to use when sending email.
     * 
     * @param newMailHost
     *            The mail server to use, or null to reset to the default.
     */
    public static void setMailHost(String newMailHost) {
        // Static, so this changes the fallback host for every document in the JVM, including ones
        // already built.
        mailHost = newMailHost == null ? DEFAULT_MAIL_HOST : newMailHost;
    }
    
    /**
     * Sets all the replyto's for the message.
     * 
     * @param msg
     *            The message to add the replyTo recipients to.
     * @exception MessagingException
     *                when there is a problem addressing the replyTo.
     */
    private void setReplyToRecipients(Message msg) throws MessagingException {
        InternetAddress[] addrs = new InternetAddress[replyTo.size()];
        for (int i = 0, max = replyTo.size(); i < max; i++) {
            // Each reply-to id is parsed as a single strict address. A bad id throws
            // AddressException, a MessagingException subtype.
            addrs[i] = new InternetAddress(((Person) replyTo.elementAt(i)).getEmailId());
        }
        msg.setReplyTo(addrs);
    }
    
    /**
     * Sets the subject of the email going out.
     * 
     * @param newSubject
     *            The new subject for the email.
     */
    public void setSubject(String newSubject) {
        this.subject = newSubject;
    }
    
    /**
     * Gets the effective mail host for this document.
     * 
     * @return The effective mail host.
     */
    protected static String getMailHost() {
        return mailHost;
    }
    
    /**
     * Configures the email session used to send this message.
     * 
     * @param props
     *            The properties to override current mail session properties with.
     */
    public void configure(Properties props) {
        // Replaces any earlier override set. Null means no per-message settings.
        config = props;
    }
    
    /**
     * Gets any special configuration parameters.
     * 
     * @return The current configuration parameters.
     */
    private Properties getConfigProperties() {
        return config;
    }
    
    /**
     * Gets the base default set of mail properties to use when sending this message.
     * 
     * All global system properties are loaded. These in turn are overriden by properties listed in
     * tuf-mail. These in turn are overriden by the specialized configuration parameters that are set
     * on this message.
     * 
     * @return All properties that will be the basis for this message.
     */
    private Properties getMailProperties() {
        // Check for an application overriding settings; tuf-mail is optional.
        Properties appSettings = null;
        try {
            appSettings = TUFUtils.getInstance().getProperties("tuf-mail");
        } catch (MissingResourceException mre) {
        }

        // Check for global machine overriding settings.
        Properties globalSettings = TUFUtils.getInstance().mergeProperties(System.getProperties(), appSettings, true);
        
        // Check for message specific overriding settings.
        Properties props = TUFUtils.getInstance().mergeProperties(globalSettings, getConfigProperties(), true);
        
        // Check for the a problem with no mail host.
        if (!props.containsKey("mail.smtp.host")) {
            // The configured mail host is used only when none of the merged property sets supplies
            // mail.smtp.host.
            props.put("mail.smtp.host", getMailHost());
        }
        
        // Return the consilidated settings.
        return props;
    }
    
    /**
     * Gets the mail session to send this message with.
     * 
     * @return the mail session to send this message with.
     */
    protected Session getSession() {
        // getInstance, not getDefaultInstance, so every message's own properties apply rather than
        // a JVM-wide cached session. The null authenticator means no login callback is supplied.
        return Session.getInstance(getMailProperties(), null);
    }
}
