package cat.cis.tuf.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

public class TUFStringUtils {
    
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    private static final TUFStringUtils INSTANCE = new TUFStringUtils();
    
    /**
     * Default private constructor to avoid instantiation outside class
     */
    private TUFStringUtils () {}
    
    /**
     * Get an instance of TUFStringUtils
     * @return the shared instance
     */
    public static TUFStringUtils getInstance () {
        
        return INSTANCE;
    }
  
    /**
     * Permits a delimited list to be converted into a more usable Java Collection. 
     *
     * @param list is the delimited list to be converted.
     * @param delimiter separates the elements in the list. 
     * @return a Collection of elements from the list with the delimiters stripped out;
     *         empty if list or delimiter is null.
     */

    public Collection listToCollection(String list, String delimiter) {

        ArrayList al = new ArrayList();

        if (list == null || delimiter == null)
            return al;

        // Each character of delimiter separates on its own, and runs of delimiters give no empty
        // elements, e.g. "a,,b;c" with ",;" gives a, b, c.
        StringTokenizer st = new StringTokenizer(list, delimiter);
        while (st.hasMoreTokens()) {
            al.add(st.nextToken());
        }
        
        return al;
    }    

}
