package oracle.portlet.server.containerimpl.deploy;

import oracle.portlet.server.containerimpl.ServerExceptionImpl;

/**
 * Exception thrown by the portlet deployment tool
 */
public class PortletDeployException
    extends ServerExceptionImpl
{
    /**
     * Bundle name taken from the class name. Keys such as "e4" are looked up in this bundle.
     */
    private static final String RESOURCE_BUNDLE = oracle.portlet.server.containerimpl.deploy.resource.DeployBundle.class.getName();

    /**
     * Construct a new exception with a plain message (not a bundle key) and a
     * nested cause exception.
     *
     * @param message the exception message
     * @param cause the nested cause exception
     */
    public PortletDeployException(String message, Throwable cause)
    {
        // Without a bundle name the message is returned as it is.
        super(null, message, null, cause);
    }

    /**
     * Construct a new exception with a detailed message and a nested
     * cause exception.
     *
     * @param key a key used to look up the exception message in the
     *        deployment tool's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     * @param cause the nested cause exception
     */
    public PortletDeployException(String key, String[] params, Throwable cause)
    {
        super(RESOURCE_BUNDLE, key, params, cause);
    }

    /**
     * Construct a new exception with a detailed message
     *
     * @param key a key used to look up the exception message in the
     *        deployment tool's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     */
    public PortletDeployException(String key, String[] params)
    {
        // No nested cause.
        this(key, params, null);
    }
}
