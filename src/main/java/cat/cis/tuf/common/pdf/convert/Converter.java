/*
 * Base for document converters. getInstance maps a file extension, with its leading dot such as
 * .html, to a converter class and creates a new instance. writeTo runs the subclass's convert step
 * before the inherited document output.
 */
package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.ResourceFile;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

public abstract class Converter extends Document
{
   private static final Hashtable CONVERTERS = new Hashtable ();
   static
   {
      CONVERTERS.put (".txt", TextConverter.class);
      CONVERTERS.put (".xml", XMLConverter.class);
      CONVERTERS.put (".htm", XMLConverter.class);
      CONVERTERS.put (".html", XMLConverter.class);
   }

   private ResourceFile resourceFile;

   public abstract void convert () throws IOException;

   public static Converter getInstance (String ext)
   {
      Converter converter = null;
      try
      {
         // For an unknown extension get returns null; that failure and any cast or instantiation
         // failure land in the catch, which logs a warning and returns null.
         converter = (Converter) ((Class) CONVERTERS.get (ext)).newInstance ();
      }
      catch (Exception e)
      {
         new WarningEvent ("tuf", 0, Converter.class.getName (), "getInstance", "Converter does not exist for file extension -> *" + ext);
      }

      return converter;
   }

   public ResourceFile getResourceFile ()
   {
      return resourceFile;
   }

   public void setResourceFile (final ResourceFile file)
   {
      resourceFile = file;
   }

   public void writeTo (OutputStream os) throws IOException
   {
      convert ();
      super.writeTo (os);
   }
}
