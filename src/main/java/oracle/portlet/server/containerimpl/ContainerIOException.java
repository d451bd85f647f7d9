package oracle.portlet.server.containerimpl;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

/**
 * Exception thrown by the portlet container - wraps
 * a ServerExceptionImpl so that it can descend from
 * IOException
 */
public class ContainerIOException
    extends IOException
{
    private static final String RESOURCE_BUNDLE = oracle.portlet.server.containerimpl.resource.PortletContainerBundle.class.getName();

    /**
     * Message, cause and stack trace all come from this wrapped exception. The IOException's own
     * message and cause are never set.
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
    public ContainerIOException(String key, Object[] params, Throwable cause)
    {
        // The bundle is resolved with the context class loader of the thread that constructs the
        // exception.
        mException = new ServerExceptionImpl(RESOURCE_BUNDLE, key, params, cause, Thread.currentThread().getContextClassLoader());
    }

    /**
     * Construct a new exception with a detailed message
	 * 
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     * @param params additional parameters to plug into the exception
     *        message
     */
    public ContainerIOException(String key, Object[] params)
    {
        this(key, params, null);
    }

    /**
     * Construct a new exception without a detailed message
	 * 
     * @param key a key used to look up the exception message in the
     *        Portlet Container's resource bundle
     */
    public ContainerIOException(String key)
    {
        this(key, null);
    }

    /**
     * Gets the exception message, localized to the default locale.
     * @return the message
     **/
    public String getMessage()
    {
        // Localized on every call, using the default locale at the time of the call.
        return mException.getMessage(Locale.getDefault());
    }

    /**
     * Gets the exception message, localized to the specified locale.
     * @return the message
     **/
    public String getMessage(Locale locale)
    {
        return mException.getMessage(locale);
    }

    public Throwable getCause()
    {
        // Returns the cause given to the constructor, or null from the shorter constructors.
        return mException.getCause();
    }

    public void printStackTrace()
    {
        // The printed trace is that of the wrapped exception, not of this IOException.
        mException.printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream s)
    {
        mException.printStackTrace(s);
    }

    public void printStackTrace(PrintWriter s)
    {
        mException.printStackTrace(s);
    }
}
