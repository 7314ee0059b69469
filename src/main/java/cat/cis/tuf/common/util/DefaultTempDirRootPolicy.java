/*
 * Builds the temp-file root from the tuf.appFiles.rootDirectory system property, always ending in
 * the file separator, and caches it after the first call.
 */
package cat.cis.tuf.common.util;

import java.io.File;

public class DefaultTempDirRootPolicy implements TempDirRootPolicy {
  private String tempFileDirRoot                 = null;
  private static final String TUF_TMP_DIR_ROOT_KEY = "tuf.appFiles.rootDirectory";
  
  protected DefaultTempDirRootPolicy(){};
  
  public String getTempDirRoot() {
    if (tempFileDirRoot==null) {
      StringBuffer sb = new StringBuffer();     

      String rootDir = System.getProperty(TUF_TMP_DIR_ROOT_KEY,"");          
      sb.append(rootDir);

      // An unset property gives just the separator, e.g. "/" on Unix, while "/tmp/app" becomes
      // "/tmp/app/".
      if (!rootDir.endsWith(File.separator)) {
          sb.append(File.separator);
      }

      tempFileDirRoot = sb.toString();
    }
    
    return tempFileDirRoot;
  }
}
