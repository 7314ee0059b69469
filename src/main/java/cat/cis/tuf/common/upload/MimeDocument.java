/*
 * Builds a multipart MIME body from form fields and files, then POSTs it over HTTP. Each add
 * method turns its input into a MimeBodyPart and appends it to a shared list, in call order. send
 * wraps every part added so far in one MimeMultipart and writes it to the connection. It reads and
 * discards the response, and fails unless the status is 200. All add calls must come before send.
 * JavaMail and I/O failures are raised as UploadException.
 */
package cat.cis.tuf.common.upload;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;

/**
 * This class allows to attach files and parameters to a multipart MIME message.
 */

public class MimeDocument
{
    /**
     * Holds only MimeBodyPart objects, in insertion order. It is never cleared, so a second send
     * posts all the earlier parts again.
     */
    private Vector attachments = new Vector();

    public void addParameter(String name, String value) throws UploadException
    {
        MimeBodyPart part = new MimeBodyPart();

        try
        {
            // For example, the name user gives the header value: form-data; name="user".
            part.setDisposition(new StringBuffer("form-data; name=\"").append(name).append("\"").toString());
            // setText makes the part text/plain.
            part.setText(value);
        }
        catch(MessagingException e)
        {
            throw new UploadException(e);
        }

        attachments.addElement(part);
    }

    public void addAttachment(String filespec) throws UploadException
    {
        try
        {
            // Any failure, including the FileNotFoundException for a missing file, is wrapped in
            // UploadException.
            attachments.addElement(buildAttachment(filespec));
        }
        catch(Exception e)
        {
            throw new UploadException(e);
        }
    }

    public void addAttachment(URL url) throws UploadException
    {
        try
        {
            attachments.addElement(buildAttachment(url));
        }
        catch(Exception e)
        {
            throw new UploadException(e);
        }
    }

    /**
     * Creates a BodyPart with FileDataSource data filling its DataHandler
     * @return MimeBodyPart
     */

    private MimeBodyPart buildAttachment(String filename) throws MessagingException, FileNotFoundException
    {
        File file = new File(filename);

        // Checking up front makes a missing or unreadable file fail when it is added rather than
        // later during send.
        if(file.exists() && file.canRead())
        {
            MimeBodyPart attachment = new MimeBodyPart();
            FileDataSource fds = new FileDataSource(filename);
            attachment.setDataHandler(new DataHandler(fds));
            // The name is only the last path component, so /tmp/a.txt is sent as a.txt.
            attachment.setFileName(fds.getName());
            return attachment;
        }
        else
            throw new FileNotFoundException(filename);
    }

    /**
     * Creates a BodyPart with streamed URL data filling its DataHandler
     * @return MimeBodyPart
     */

    private MimeBodyPart buildAttachment(URL url) throws UploadException
    {
        MimeBodyPart attachment = new MimeBodyPart();
        // The URL's contents are not fetched here; the data source is read when the part is
        // written during send.
        URLDataSource ds = new URLDataSource(url);

        try
        {
            attachment.setDataHandler(new DataHandler(ds));
            // The file name is the last path component only, without any query. For example,
            // "/docs/a.txt?x=1" becomes "a.txt".
            String path = url.getPath();
            // If the path ends with a slash, as in /docs/, the file name is the empty string.
            attachment.setFileName(path.substring(path.lastIndexOf('/') + 1));
            return attachment;
        }
        catch(MessagingException me)
        {
            throw new UploadException(me);
        }
    }

    /**
     * @return an Enumeration object containning all the BodyPart objects in this message
     */
    protected Enumeration getAttachements()
    {
        // The Enumeration runs over the live list, not a copy.
        return attachments.elements();
    }

    /**
     * Builds the Multipart object containing all the data.
     */
    protected Multipart getMessageBody() throws MessagingException, FileNotFoundException
    {
        // A no-argument MimeMultipart is multipart/mixed, with a generated boundary.
        Multipart mp = new MimeMultipart();

        Enumeration attachements = getAttachements();
        while(attachements.hasMoreElements())
        {
            // The cast holds because only MimeBodyPart objects are ever added.
            mp.addBodyPart((BodyPart) attachements.nextElement());
        }

        return mp;
    }

    /**
     * URLConnection specific sender method.
     */

    public void send(URL url) throws UploadException
    {

        try
        {
            // The body is built before the connection opens, so a failure here makes no request.
            Multipart mp = getMessageBody();

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try
            {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // The content type carries the boundary string, which the server needs to split
                // the body into parts.
                conn.setRequestProperty("Content-type", mp.getContentType());

                DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                try
                {
                    // File and URL data are read now, as each part is written.
                    mp.writeTo(out);
                    out.flush();
                }
                finally
                {
                    out.close();
                }

                //read the response and discard it
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try
                {
                    // The loop starts at an empty string so the first test passes; it then reads
                    // lines until the end of the response.
                    for (String line = ""; line != null; line = br.readLine())
                    {
                    }
                }
                finally
                {
                    br.close();
                }

                // Any code other than 200 fails, including other 2xx codes. For error codes,
                // getInputStream above usually throws first, and the IOException branch reports
                // it.
                if(conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                    throw new UploadException(conn.getResponseMessage());
            }
            finally
            {
                // Runs on both success and failure.
                conn.disconnect();
            }

        }
        catch(MessagingException me)
        {
            // Only the exception's text is passed on, unlike the add methods, which wrap the
            // exception itself.
            throw new UploadException(me.toString());
        }                                                                                            
        catch(IOException e)
        {
            throw new UploadException(e.toString());
        }
    }
}
