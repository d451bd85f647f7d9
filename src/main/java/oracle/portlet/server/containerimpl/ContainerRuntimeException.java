package oracle.portlet.server.containerimpl;

import java.util.Locale;

/**
 * Unchecked exception thrown by the portlet container when an operation fails for a reason the caller cannot mend.
 */
public class ContainerRuntimeException
    extends RuntimeException
{
    private static final String RESOURCE_BUNDLE = oracle.portlet.server.containerimpl.resource.PortletContainerBundle.class.getName();

    /**
     * Resolves the message; the cause is kept by this exception itself.
     */
    private ServerExceptionImpl mException;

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
    public ContainerRuntimeException(String key, Object[] params, Throwable cause)
    {
        super(cause);
        mException = new ServerExceptionImpl(RESOURCE_BUNDLE, key, params, cause);
    }

    /**
     * Construct a new exception with a detailed message
     *
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     */
    public ContainerRuntimeException(String key, Object[] params)
    {
        this(key, params, null);
    }

    /**
     * Gets the exception message, localized to the default locale.
     * @return the message
     */
    public String getMessage()
    {
        return mException.getMessage(Locale.getDefault());
    }
}
