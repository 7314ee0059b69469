/*
 * Registers the PDF service's description and an installation verifier for a test servlet path,
 * adding the verifier before calling the base initialization.
 */
package cat.cis.tuf.common.pdf;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

public class PDFService extends ServiceAdaptor {
    public String getDescription() {
        return "PDF Service";
    }
    
    public void initialize(Object manager) {
        addVerifier(new Verifier("/servlet/cat.cis.tuf.examples.pdf.PDFTestServlet", getDescription() + " Installation Verification"));
        super.initialize(manager);
    }    
}
