/*
 * Checks that ServiceLocator asks its factories in turn. A factory that always throws is passed
 * over, and a SpringServiceFactory over a static context holding a StringBuffer singleton named
 * greeting supplies the service. An unknown id raises ServiceLocatorException with the message
 * shown, and after ServiceLocatorService.destroy even greeting can no longer be found.
 */
package cat.cis.tuf.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cat.cis.tuf.common.service.springframework.SpringServiceFactory;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;

public class ServiceLocatorTest {

	@Test
	public void servicesAreFoundThroughTheFactoriesInOrder() throws Exception {
		new ServiceLocatorService().initialize(null);
		StaticApplicationContext ctx = new StaticApplicationContext();
		ctx.registerSingleton("greeting", StringBuffer.class);
		ctx.refresh();
		ServiceLocator locator = ServiceLocator.getInstance();
		locator.addServiceFactory(new ServiceFactory() {
			public Object getService(String id) throws ServiceLocatorException {
				throw new ServiceLocatorException("not here");
			}
		});
		locator.addServiceFactory(new SpringServiceFactory(ctx));

		assertEquals(StringBuffer.class, locator.getService("greeting").getClass());
		try {
			locator.getService("unknown");
			fail();
		} catch (ServiceLocatorException expected) {
			assertEquals("Service could not be found. ID=unknown", expected.getMessage());
		}
		// destroy on a separate ServiceLocatorService instance is enough to make greeting
		// unreachable, so the locator state is shared through getInstance.
		new ServiceLocatorService().destroy();
		try {
			locator.getService("greeting");
			fail();
		} catch (ServiceLocatorException expected) {
		}
	}
}
