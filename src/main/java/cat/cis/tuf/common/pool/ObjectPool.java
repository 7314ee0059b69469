/*
 * Pool whose members are built by reflection from two configured class names: the "type" property
 * names the pooled subject class and "wrapper" names the PooledObject class that wraps it.
 * initialize resolves both constructors once, and they must be set before newPooledObject can use
 * them. Each new object is a fresh subject handed to the wrapper together with this pool and the
 * maximum object life.
 */
package cat.cis.tuf.common.pool;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.SuccessEvent;
import cat.cis.tuf.common.logging.TraceEvent;
import cat.cis.tuf.common.logging.WarningEvent;

import java.lang.reflect.Constructor;
import java.util.Properties;

public class ObjectPool extends Pool {
  public ObjectPool(String name, Properties props) {
	super(name, props);
  }

  /**
   * Each missing property, unloadable class or absent constructor logs a warning and throws a
   * PoolException carrying that warning's message, so super.initialize() is reached only when both
   * constructors resolved.
   */
  protected void initialize() throws PoolException {
    // Setup factory
    String s = getProperties().getProperty("type");
    if(s == null) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "No type defined for pool " + getName());
      throw new PoolException(ev.getMessage());
    }

    Class type = null;
    try {
	  type = Class.forName(s);
    } catch (Throwable t) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "Could not create object factory for pool " + getName());
	  throw new PoolException(ev.getMessage());
    }

    try {
      // The subject class must expose a public no-argument constructor, since getConstructor finds
      // only public constructors.
      subjectCtor = type.getConstructor();
    } catch (Throwable t) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "Required no-argument constructor is not present or accessible for " + getName());
	  throw new PoolException(ev.getMessage());
    }

    // Setup wrapper
    s = getProperties().getProperty("wrapper");
    if(s == null) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "No wrapper defined for pool " + getName());
      throw new PoolException(ev.getMessage());
    }

    Class wrapperType = null;
    try {
	  wrapperType = Class.forName(s);
    } catch (Throwable t) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "Could not create wrapper factory for pool " + getName());
	  throw new PoolException(ev.getMessage());
    }

    try {
      // The wrapper constructor must take exactly (Pool, Object, Long) in that order, matching the
      // argument array built in newPooledObject.
      wrapperCtor = wrapperType.getConstructor(new Class[] {Pool.class, Object.class, Long.class});
    } catch (Throwable t) {
      WarningEvent ev = new WarningEvent("tuf", 0, "ObjectPool", "initialize", "Required constructor (Pool pool, Object subject, Long rti) is not present or accessible in wrapper class for " + getName());
	  throw new PoolException(ev.getMessage());
    }

	super.initialize();
  }

  protected PooledObject newPooledObject(int requestId) throws PoolException {
    new TraceEvent(getLogger(), requestId, "ObjectPool", "newPooledObject", true);

    PooledObject po = null;
    try {
      // Any failure while building the subject or wrapper, including a wrapper that is not a
      // PooledObject, is logged as fatal and not rethrown, so the method then returns null.
      Object subject = subjectCtor.newInstance(new Class[]{});
      po = (PooledObject) wrapperCtor.newInstance(new Object[] {this, subject, new Long(this.getMaxObjectLife())});
	  new SuccessEvent(getLogger(), requestId, "ObjectPool", "newPooledObject", po.toString());
    } catch (Throwable t) {
	  new FatalEvent("tuf", requestId, "ObjectPool", "newPooledObject",
		"Unexpected exception occurred when instantiating an object for pool " + getName(), t);
    }

    new TraceEvent(getLogger(), requestId, "ObjectPool", "newPooledObject", false);
    return po;
  }

  //default constructor of object in the pool
  private Constructor subjectCtor = null;
  //constructor of wrapper object in pool
  private Constructor wrapperCtor = null;

}
