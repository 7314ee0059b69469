/*
 * Typesafe set of environment constants, each registered in a shared table under its string value
 * when it is built. fromValue looks one up and falls back to UNKNOWN for unregistered or null
 * values. Equality is identity, so each value must map to exactly one instance.
 */
package cat.cis.tuf.common.util;

import java.io.ObjectStreamException;
import java.util.HashMap;

public class TUFEnvironmentType {
  private String value;
  /**
   * Declared before the constants so the table exists when their constructors register them.
   */
  private static HashMap table = new HashMap();
  
  protected TUFEnvironmentType(String value) {
    this.value = value;
    table.put(value,this);
  }

  public static final TUFEnvironmentType DEVELOPMENT = new TUFEnvironmentType("dev");
  public static final TUFEnvironmentType TEST        = new TUFEnvironmentType("test");
  public static final TUFEnvironmentType QA          = new TUFEnvironmentType("qa");        
  public static final TUFEnvironmentType STAGING     = new TUFEnvironmentType("staging");
  public static final TUFEnvironmentType PRODUCTION  = new TUFEnvironmentType("prod");
  public static final TUFEnvironmentType UNKNOWN     = new TUFEnvironmentType("unknown");

  public String getValue() {
    return value;
  }

  public static TUFEnvironmentType fromValue(String value) {
      TUFEnvironmentType type = (TUFEnvironmentType)table.get(value);

      if (type==null)
         //unknown is a safer (read: able to continue) default than dev
         return UNKNOWN;
      else
         return type;
  }
  
  public static TUFEnvironmentType fromString(String value)
        throws java.lang.IllegalStateException {
    return fromValue(value);

  }

  public boolean equals(Object obj) {
    if (obj == this)
      return true;
    return false;
  }

  public int hashCode() {
    return toString().hashCode();
  }

  public String toString() {
    return value;
  }

  /**
   * Maps back to the registered instance, so identity equality still holds.
   */
  public Object readResolve() throws ObjectStreamException {
    return fromValue(value);
  }
}
