package cat.cis.tuf.webservices;

/**
 * The kind of web service client runtime in use.
 */
public class WebServiceClientType {
    public static final WebServiceClientType AXIS = new WebServiceClientType(
        "Axis");
    public static final WebServiceClientType WEBSPHERE = new WebServiceClientType(
        "WebSphere");
    private String name;

    /**
     * The private constructor limits instances to AXIS and WEBSPHERE, so callers compare them with
     * ==.
     */
    private WebServiceClientType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
