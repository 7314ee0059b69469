/*
 * Registry service for the Excel integration. Its initialize registers a verifier for the example
 * Excel servlet path, labelled with the description, before the base class initializes.
 */
package cat.cis.tuf.common.excel;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

public class ExcelService extends ServiceAdaptor {
  public String getDescription() {
    return "Excel Integration";
  }

  public void initialize(Object obj) {
    this.addVerifier(
            new Verifier("/servlet/cat.cis.tuf.examples.excel.ExcelServlet",
            this.getDescription() + " Installation Verification"));

    super.initialize(obj);
  }
}
