package cat.cis.tuf.webservices;

/**
 * Detects which web service client runtime is available.
 */
public class WebServiceClientTypeDetector {
    private static final WebServiceClientTypeDetector INSTANCE = new WebServiceClientTypeDetector();
    private WebServiceClientType type = null;

    private WebServiceClientTypeDetector() {
        // No implementation
    }

    public static WebServiceClientTypeDetector getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the client type, detecting Axis on the classpath on first use
     * and falling back to WebSphere otherwise.
     *
     * @return The detected or configured client type.
     */
    public WebServiceClientType getType() {
        // Detection runs once, and the result is kept until setType replaces it.
        if( type == null) {
            try {
                // The Axis Version class on the classpath selects Axis; without it WebSphere is
                // assumed.
                Class.forName("org.apache.axis.Version");
                type = WebServiceClientType.AXIS;
            } catch (ClassNotFoundException e) {
                type = WebServiceClientType.WEBSPHERE;
            }
        }

        return type;
    }

    /**
     * Overrides detection; passing null makes the next getType detect again.
     */
    public void setType(WebServiceClientType type) {
        this.type = type;
    }
}
