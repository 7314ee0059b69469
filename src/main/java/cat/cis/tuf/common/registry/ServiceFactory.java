package cat.cis.tuf.common.registry;

/**
 * This factory allows the Service (object and its dependencies) to be
 * instantiated at a later stage.
 */
public interface ServiceFactory {
	/**
	 * A ServiceFactoryWrapper calls this at most once, on the first use of any of its methods.
	 */
	Service getService();
}
