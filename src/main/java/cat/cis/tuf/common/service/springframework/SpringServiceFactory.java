/*
 * Adapts a Spring ApplicationContext to ServiceFactory so that the service locator can resolve
 * service ids as bean names.
 */
package cat.cis.tuf.common.service.springframework;

import cat.cis.tuf.common.service.ServiceFactory;

import org.springframework.context.ApplicationContext;

public class SpringServiceFactory implements ServiceFactory {

    private ApplicationContext context = null;

    public SpringServiceFactory(ApplicationContext ctx) {
        this.setContext(ctx);
    }

    private ApplicationContext getContext() {
        return this.context;
    }

    private void setContext(ApplicationContext ctx) {
        this.context = ctx;
    }

    public Object getService(String id) {
        // getBean throws when no bean has this name; ServiceLocator catches that and tries the
        // next factory.
        return this.getContext().getBean(id);
    }

}
