package cat.cis.tuf.common.pdf.convert;

import cat.cis.tuf.common.logging.WarningEvent;
import cat.cis.tuf.common.pdf.Dimension;
import cat.cis.tuf.common.pdf.Document;
import cat.cis.tuf.common.pdf.Insets;

import java.awt.Color;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * A Tag adds special processing to a Document when in a Tag in a supported
 * markup language.
 */
public abstract class Tag {

    /*
     * The Tag library. Contains a one-one mapping between keyword and class.
     */
    private static final Hashtable TAG_LIB = new Hashtable();

    // Parent Tag;
    private Tag parent;
    // Tag's children;
    private Vector children;
    // Tag's name.
    private String name;
    // Foreground color.
    private Color fgColor;
    // Background color.
    private Color bgColor;
    // Text body.
    private Text text;

    /**
     * Class references cached for the lookups below; each is loaded by name once and reused while
     * it stays non-null.
     */
    static Class pdfClass;
    static Class pageClass;    
    static Class brClass;
    static Class pClass;
    static Class centerClass;
    static Class fontClass;
    static Class codeClass;
    static Class bClass;
    static Class iClass;
    static Class uClass;
    static Class imgClass;
    static Class aClass;
    static Class ulClass;
    static Class olClass;
    static Class liClass;
    static Class awtColorClass;
    static Class tagClassRef;
    static Class dimensionClass;
    static Class doubleClass;
    static Class insetsClass;
    static Class stringClass;

    // 
    // Create the one-one mappings between keyword and class.
    // 
    static {
        // Each built-in keyword maps to a class loaded by name. A missing class throws
        // NoClassDefFoundError from this initialiser, so the Tag class itself fails to load. Keys
        // are matched case-sensitively, so only these lower-case spellings are recognised.
        if (pdfClass == null) {
            try {
                pdfClass = Class.forName("cat.cis.tuf.common.pdf.convert.PDF");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("pdf", pdfClass);
        if (pageClass == null) {
            try {
                pageClass = Class.forName("cat.cis.tuf.common.pdf.convert.PAGE");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("page", pageClass);
        if (brClass == null) {
            try {
                brClass = Class.forName("cat.cis.tuf.common.pdf.convert.BR");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("br", brClass);
        if (pClass == null) {
            try {
                pClass = Class.forName("cat.cis.tuf.common.pdf.convert.P");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("p", pClass);
        if (centerClass == null) {
            try {
                centerClass = Class.forName("cat.cis.tuf.common.pdf.convert.CENTER");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("center", centerClass);
        if (fontClass == null) {
            try {
                fontClass = Class.forName("cat.cis.tuf.common.pdf.convert.FONT");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("font", fontClass);
        if (codeClass == null) {
            try {
                codeClass = Class.forName("cat.cis.tuf.common.pdf.convert.CODE");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("code", codeClass);
        if (bClass == null) {
            try {
                bClass = Class.forName("cat.cis.tuf.common.pdf.convert.B");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("b", bClass);
        if (iClass == null) {
            try {
                iClass = Class.forName("cat.cis.tuf.common.pdf.convert.I");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("i", iClass);
        if (uClass == null) {
            try {
                uClass = Class.forName("cat.cis.tuf.common.pdf.convert.U");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("u", uClass);
        if (imgClass == null) {
            try {
                imgClass = Class.forName("cat.cis.tuf.common.pdf.convert.IMG");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("img", imgClass);
        if (aClass == null) {
            try {
                aClass = Class.forName("cat.cis.tuf.common.pdf.convert.A");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("a", aClass);
        if (ulClass == null) {
            try {
                ulClass = Class.forName("cat.cis.tuf.common.pdf.convert.UL");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("ul", ulClass);
        if (olClass == null) {
            try {
                olClass = Class.forName("cat.cis.tuf.common.pdf.convert.OL");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("ol", olClass);
        if (liClass == null) {
            try {
                liClass = Class.forName("cat.cis.tuf.common.pdf.convert.LI");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        TAG_LIB.put("li", liClass);
    }

    /**
     * Add a Tag to this Tag.
     * 
     * @param tag The added Tag.
     */    
    public void add(Tag tag) {
        if (children == null) {
            children = new Vector();
        }
        // Adding a tag makes this Tag its parent, so the child inherits colours from it through
        // getForeground and getBackground.
        tag.setParent(this);
        children.addElement(tag);
    }

    // Get the Tag's Background Color.
    private Color getBackground() {
        // Walks up the parent chain to the nearest Tag with a background set; null when no
        // ancestor sets one.
        if (bgColor != null) {
            return bgColor;
        }
        return ((parent == null) ? null : parent.getBackground());
    }

    /**
     * Return a child of the Tag.
     * 
     * @param which The child index.
     * @return Tag The child.         
     */    
    public Tag getChild(int which) {
        // The index must be below getChildCount(); a Tag with no children has no Vector yet, so no
        // index is valid.
        return ((Tag)children.elementAt(which));
    }

    /**
     * Return the number of children this Tag contains.
     * 
     * @return int The number of children.
     */    
    public int getChildCount() {
        return (children == null) ? 0 : children.size();
    }

    /**
     * Return the Color from a String representation.
     * 
     * @param color The String representation.
     * @return Color A Color.         
     */    
    public static Color getColor(String color) {
        try {
            // A null argument returns null without logging a warning.
            if (color != null) {
                try {
                    if (awtColorClass == null) {
                        try {
                            awtColorClass = Class.forName("java.awt.Color");
                        }
                        catch (ClassNotFoundException cnf) {
                            throw new NoClassDefFoundError(cnf.getMessage());
                        }
                    }
                    // Looks up a public static field of java.awt.Color with exactly this name,
                    // e.g. "red" or "RED"; any failure falls through to the next lookup.
                    return (Color)awtColorClass.getField(color).get(null);
                }
                catch (Exception namedColorError) {
                    // try again.
                }
                // Color.decode parses the value as an integer colour, e.g. "#FF0000" or "0xFF0000";
                // text it cannot parse is caught below and logged as a warning.
                return Color.decode(color);
            }
            return null;
        }
        catch (Exception error) {
            if (tagClassRef == null) {
                try {
                    tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            new WarningEvent("tuf", 0, tagClassRef.getName(), "getNumber", "Error parsing Number for (" + color + ")");
            return null;
        }
    }

    /**
     * Return the Dimension from a String representation.
     * 
     * @param dim The String representation.
     * @return Dimension A Dimension.         
     */     
    public static Dimension getDimension(String dim) {
        try {
            if (dim != null) {
                if (dimensionClass == null) {
                    try {
                        dimensionClass = Class.forName("cat.cis.tuf.common.pdf.Dimension");
                    }
                    catch (ClassNotFoundException cnf) {
                        throw new NoClassDefFoundError(cnf.getMessage());
                    }
                }
                // Reflection needs a public Dimension constructor taking two doubles; the Double
                // values from getValues are unboxed to match. Input "3, 4" gives new
                // Dimension(3.0, 4.0). Any count other than two, or a token that is not a number,
                // is caught below and yields null with a warning.
                Constructor construct = dimensionClass.getConstructor(double.class, double.class);
                if (doubleClass == null) {
                    try {
                        doubleClass = Class.forName("java.lang.Double");
                    }
                    catch (ClassNotFoundException cnf) {
                        throw new NoClassDefFoundError(cnf.getMessage());
                    }
                }
                return (Dimension)construct.newInstance(getValues(dim, doubleClass));
            }
            return null;
        }
        catch (Exception error) {
            if (tagClassRef == null) {
                try {
                    tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            new WarningEvent("tuf", 0, tagClassRef.getName(), "getDimension", "Error parsing Dimension for (" + dim + ")");
            return null;
        }
    }

    // Get the Tag's Foreground Color.
    private Color getForeground() {
        if (fgColor != null) {
            return fgColor;
        }
        return ((parent == null) ? null : parent.getForeground());
    }

    /**
     * Return the Insets from a String representation.
     * 
     * @param in The String representation.
     * @return Insets An Insets.         
     */     
    public static Insets getInsets(String in) {
        try {
            if (in != null) {
                if (insetsClass == null) {
                    try {
                        insetsClass = Class.forName("cat.cis.tuf.common.pdf.Insets");
                    }
                    catch (ClassNotFoundException cnf) {
                        throw new NoClassDefFoundError(cnf.getMessage());
                    }
                }
                // Needs exactly four numbers, e.g. "1 2 3 4" gives new Insets(1.0, 2.0, 3.0, 4.0);
                // other counts or non-numeric tokens end in a warning and null.
                Constructor construct = insetsClass.getConstructor(double.class, double.class, double.class, double.class);
                if (doubleClass == null) {
                    try {
                        doubleClass = Class.forName("java.lang.Double");
                    }
                    catch (ClassNotFoundException cnf) {
                        throw new NoClassDefFoundError(cnf.getMessage());
                    }
                }
                return (Insets)construct.newInstance(getValues(in, doubleClass));
            }
            return null;
        }
        catch (Exception error) {
            if (tagClassRef == null) {
                try {
                    tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            new WarningEvent("tuf", 0, tagClassRef.getName(), "getInsets", "Error parsing Insets for (" + in + ")");
            return null;
        }
    }

    /**
     * Return the Tag's name.
     * 
     * @return String The Tag's name.
     */    
    public String getName() {
        return name;
    }

    /**
     * Return the Number from a String representation.
     * 
     * @param num The String representation.
     * @return Number A Number.         
     */     
    public static Number getNumber(String num) {
        try {
            if (num != null) {
                // Text that Double cannot parse, e.g. "12px", is caught below, logged as a warning
                // and returns null; surrounding whitespace is accepted.
                return new Double(num);
            }
            return null;
        }
        catch (Exception error) {
            if (tagClassRef == null) {
                try {
                    tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            new WarningEvent("tuf", 0, tagClassRef.getName(), "getNumber", "Error parsing Number for (" + num + ")");
            return null;
        }
    }

    /**
     * Return the Tag's parent.
     * 
     * @return Tag The Tag's parent.
     */    
    public Tag getParent() {
        return parent;
    }

    /**
     * Return the Tag matching the String.
     * 
     * @param name The Tag's name.
     * @return Tag The Tag.
     */    
    public static Tag getTag(String name) {
        try {
            // A null name makes Hashtable.get throw, which is caught below and reported as an
            // unsupported tag. Unknown names return null without a warning.
            Class tagClass = (Class)TAG_LIB.get(name);
            if (tagClass == null) return null;
            // Each call builds a fresh instance, so the registered class needs an accessible
            // no-argument constructor; a failure is reported as an unsupported tag and returns
            // null.
            Tag tag = (Tag)tagClass.newInstance();
            tag.setName(name);
            return tag;
        }
        catch (Exception error) {
            if (tagClassRef == null) {
                try {
                    tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            new WarningEvent("tuf", 0, tagClassRef.getName(), "getTag", "Tag is not supported (" + name + ")");
            return null;
        }
    }

    /**
     * Return the values the from a delimited String.
     * 
     * @param values The delimited String.
     * @param valueType The Value type.
     * @return A Value Array. 
     * @throws Exception If attempt fails.       
     */    
    private static Object[] getValues(String values, Class valueType) throws Exception {
        if (values == null) return null;
        // Spaces and commas both separate values, and runs of them count as one, so "1,,2" and "1,
        // 2" each give two values. An empty or all-delimiter string gives an empty array.
        StringTokenizer st = new StringTokenizer(values, " ,");
        Object [] args = new Object[st.countTokens()];
        for (int i = 0; st.hasMoreTokens() && i < args.length; i++) {
            if (stringClass == null) {
                try {
                    stringClass = Class.forName("java.lang.String");
                }
                catch (ClassNotFoundException cnf) {
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }
            // valueType must have a public constructor taking one String; a token it rejects
            // throws out of this method to the caller.
            Constructor construct = valueType.getConstructor(new Class[] { stringClass });
            args[i] = construct.newInstance(new Object[] { st.nextToken() });
        }
        return args;
    }

    /**
     * Return the index of a child Tag.
     * 
     * @param tag the child Tag.
     * @return int the index of the child Tag, or -1.         
     */    
    public int indexOf(Tag tag) {
        // Returns -1 both when there are no children and when the tag is not one of them.
        return (children == null ? -1 : children.indexOf(tag));
    }

    /**
     * Initialize the Tag's attributes.
     * 
     */    
    public void init(Attributes attr) {
        if (parent != null) parent.text = null;
        // An absent attribute gives null, which leaves the colour unset so it is inherited from
        // the parent chain.
        fgColor = getColor(attr.getValue("color"));
        bgColor = getColor(attr.getValue("bgcolor"));
    }

    /**
     * Process the Tag.
     * 
     */    
    public void process(Document doc) {
        Color oldfgColor = null;
        Color oldbgColor = null;
        boolean changedColor = false;
        // Colours are only applied when a page exists; before the first page there is no current
        // line to set.
        if (doc.getPageCount() > 0) {
            changedColor = true;
            oldfgColor = doc.getCurrentPage().getCurrentLine().getForeground();
            oldbgColor = doc.getCurrentPage().getCurrentLine().getBackground();
            // Applies the effective colours, which may be null when no Tag in the chain sets one.
            doc.getCurrentPage().getCurrentLine().setForeground(getForeground());
            doc.getCurrentPage().getCurrentLine().setBackground(getBackground());
        }
        // Children run between the save and the restore, so nested tags see this Tag's colours and
        // later siblings see the previous ones.
        processChildren(doc);
        if (changedColor) {
            // Restores onto whatever line is current after the children ran, which may be a later
            // line or page than the one changed above.
            doc.getCurrentPage().getCurrentLine().setForeground(oldfgColor);
            doc.getCurrentPage().getCurrentLine().setBackground(oldbgColor);
        }
    }

    /**
     * Process the Tag's children.
     * 
     */    
    protected void processChildren(Document doc) {
        for (int i = 0, k = getChildCount(); i <  k; i++) {
            getChild(i).process(doc);
        }
    }

    /**
     * Register the Class with the TAG_LIB as keyword to Class.
     *
     * @param name The Tag keyword.
     * @param c The Tag Class.
     * @throws IllegalArgumentException If the keyword is null or the Class is 
     * not Tag type.
     */    
    public static void registerTag(String name, Class c) {
        if (name == null) throw new IllegalArgumentException("Cannot have a <null> tag name");
        if (tagClassRef == null) {
            try {
                tagClassRef = Class.forName("cat.cis.tuf.common.pdf.convert.Tag");
            }
            catch (ClassNotFoundException cnf) {
                throw new NoClassDefFoundError(cnf.getMessage());
            }
        }
        // Rejects classes that are not Tag or a subclass; getTag will later also need a
        // no-argument constructor.
        if (!tagClassRef.isAssignableFrom(c)) {
            throw new IllegalArgumentException("Class must be of type <cat.cis.tuf.common.pdf.convert.Tag>.");
        }
        // Registering an existing keyword replaces its class, built-in keywords included.
        TAG_LIB.put(name, c);
    }

    /**
     * Set the Tag's name
     * 
     * @param name The Tag's name.
     */    
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the Tag's parent.
     * 
     * @param parent that Tag's parent.
     */    
    protected void setParent(Tag parent) {
        this.parent = parent;
    }

    /**
     * Return the name of the Tag.
     * 
     * @return String the name of the Tag.         
     */    
    public String toString() {
        return name;
    }
}
