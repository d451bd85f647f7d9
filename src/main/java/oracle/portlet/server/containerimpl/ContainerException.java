package oracle.portlet.server.containerimpl;

/**
 * Exception thrown by the portlet container
 */
public class ContainerException
    extends ServerExceptionImpl
{
    /**
     * Bundle name taken from the class name. Keys such as "e19" are looked up in this bundle.
     */
    private static final String RESOURCE_BUNDLE = oracle.portlet.server.containerimpl.resource.PortletContainerBundle.class.getName();

    /**
     * Construct a new exception with a detailed message and a nested
     * cause exception.
	 * 
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     * @param cause the nested cause exception
     */
    public ContainerException(String key, Object[] params, Throwable cause)
    {
        super(RESOURCE_BUNDLE, key, params, cause);
    }

    /**
     * Construct a new exception with a detailed message
	 * 
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     */
    public ContainerException(String key, Object[] params)
    {
        // No nested cause.
        this(key, params, null);
    }

    /**
     * Construct a new exception without a detailed message
	 * 
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     */
    public ContainerException(String key)
    {
        // No message parameters and no nested cause.
        this(key, null);
    }
}
