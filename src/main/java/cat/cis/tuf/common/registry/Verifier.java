package cat.cis.tuf.common.registry;

/**
 * The address and description of the page that verifies a service's installation.
 */
public class Verifier {

	private String url = null;
	private String description = null;

	public Verifier(String url, String description) {
		this.url = url;
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public String getDescription() {
		return description;
	}

	public String toString() {
		return description + " (" + url + ")";
	}
}
