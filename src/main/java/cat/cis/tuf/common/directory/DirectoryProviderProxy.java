/*
 * Implements the directory operations remotely by posting each call to a server over HTTP. Every
 * public method builds a Hashtable holding the operation name under "method" and its arguments, in
 * order, in a Vector under "parms", then hands it to execute. execute opens a connection from the
 * parts of the URL given to the constructor, posts the table and reads back a ServerResponse. The
 * write methods ignore the response; the read methods cast its data to the expected type.
 */
package cat.cis.tuf.common.directory;

import cat.cis.tuf.client.http.HTTPConnection;
import cat.cis.tuf.client.http.HTTPResponse;
import cat.cis.tuf.common.http.ServerResponse;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.persistence.Persistent;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class DirectoryProviderProxy implements DirectoryProvider
{
  /**
   * Set once by the constructor and read by the four private getters that split it into protocol,
   * host, port and file.
   */
  private URL url = null;

  public DirectoryProviderProxy(String server) throws MalformedURLException
  {
    // Note: server should be a fully qualified URL
    url = new URL(server);
  }

  /*
   * @see DirectoryProvider#delete(Persistent)
   */
  public void delete(Persistent persistent) throws DirectoryException
  {
    Hashtable request = new Hashtable();
    // The server selects its operation from this name, so it must match the server's expected
    // method names exactly.
    request.put("method", "delete");
    Vector parms = new Vector();
    parms.addElement(persistent);
    request.put("parms", parms);
    execute(request);
  }

  /**
   * Execute the request
   */
  private ServerResponse execute(Hashtable request) throws DirectoryException
  {
    ServerResponse response = null;
    try {
      HTTPConnection conn = HTTPConnection.getConnection(getProtocol(), getHost(), getPort());
      // The request table is cast to Serializable for posting; Hashtable and Vector are
      // serializable, but the arguments placed in them must be too for the post to succeed.
      HTTPResponse res = conn.doPost(getFile(), (Serializable)request);
      response = (ServerResponse)res.getResponse();
    } catch (Exception e) {
      throw new DirectoryException(e);
    }
    return response;
  }

  /*
   * @see DirectoryProvider#getAttribute(String)
   */
	public Attribute getAttribute(String attrName)
	{
    Attribute attr = null;
    try {
      Hashtable request = new Hashtable();
      request.put("method", "getAttribute");
      Vector parms = new Vector();
      parms.addElement(attrName);
      request.put("parms",parms);
      attr = (Attribute)execute(request).getData();
    } catch (Exception e) {
      // Unlike the other methods, failures here are not thrown: a FatalEvent is created with the
      // exception and the method returns null, the same value returned for an unknown attribute
      // name.
      new FatalEvent("tuf", 0,
                                      "DirectoryProviderProxy", "getAttribute",
                                      "An unexpected error has occurred: ",
                                     e);
    }
    return attr;
	}

  /*
   * @see DirectoryProvider#getAttribute(String, Schema)
   */
  public Attribute getAttribute(String attrName, Schema schema)
  {
    Attribute attr = null;
    try {
      Hashtable request = new Hashtable();
      request.put("method", "getAttribute");
      Vector parms = new Vector();
      parms.addElement(attrName);
      // The schema goes second; both overloads send the same method name, so the server can tell
      // them apart only by the number of parameters.
      parms.addElement(schema);
      request.put("parms", parms);
      attr = (Attribute)execute(request).getData();
    } catch (Exception e) {
      new FatalEvent("tuf", 0,
                                      "DirectoryProviderProxy", "getAttribute",
                                      "An unexpected error has occurred: ",
                                     e);
    }
    return attr;
  }

  /**
   * @see DirectoryProvider#getAttributeValue(Attribute, String, Schema)
   */
  public Vector getAttributeValue(Attribute attrName, String value, Schema schema)
    throws DirectoryException
  {
    Vector vector = null;
    Hashtable request = new Hashtable();
    request.put("method", "getAttributeValue");
    Vector parms = new Vector();
    parms.addElement(attrName);
    parms.addElement(value);
    parms.addElement(schema);
    request.put("parms", parms);
    // Only the transport is guarded by execute; the cast of the returned data happens here, so a
    // reply of another type raises ClassCastException to the caller.
    vector = (Vector)execute(request).getData();
    return vector;
  }

  private String getFile()
  {
    return url.getFile();
  }

  private String getHost()
  {
    return url.getHost();
  }

  /*
   * @see DirectoryProvider#getObject(DirectorySearch)
   */
  public Persistent getObject(DirectorySearch ds) throws DirectoryException
  {
    Hashtable request = new Hashtable();
    request.put("method", "getObject");
    Vector parms = new Vector();
    parms.addElement(ds);
    request.put("parms", parms);
    return (Persistent)execute(request).getData();
  }

  /*
   * @see DirectoryProvider#getObjects(DirectorySearch)
   */
  public Vector getObjects(DirectorySearch ds) throws DirectoryException
  {
    Hashtable request = new Hashtable();
    request.put("method", "getObjects");
    Vector parms = new Vector();
    parms.addElement(ds);
    request.put("parms", parms);
    return (Vector)execute(request).getData();
  }

  private int getPort()
  {
    // URL.getPort returns -1 when the URL names no port, and that value is passed on to
    // HTTPConnection unchanged.
    return url.getPort();
  }

  private String getProtocol()
  {
    return url.getProtocol();
  }

  /*
   * @see DirectoryProvider#insert(Persistent)
   */
  public void insert(Persistent persistent) throws DirectoryException
  {
    Hashtable request = new Hashtable();
    request.put("method", "insert");
    Vector parms = new Vector();
    parms.addElement(persistent);
    request.put("parms", parms);
    execute(request);
  }

  /*
   * @see DirectoryProvider#update(Persistent)
   */
  public void update(Persistent persistent) throws DirectoryException
  {
    Hashtable request = new Hashtable();
    request.put("method", "update");
    Vector parms = new Vector();
    parms.addElement(persistent);
    request.put("parms", parms);
    execute(request);
  }
}
