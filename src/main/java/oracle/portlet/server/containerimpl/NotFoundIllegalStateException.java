package oracle.portlet.server.containerimpl;

/**
 * Thrown when a portlet entity's persistent data can no longer be found, for example because its
 * handle was destroyed while it was in use.
 */
public class NotFoundIllegalStateException
    extends ContainerIllegalStateException
{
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
    public NotFoundIllegalStateException(String key, Object[] params, Throwable cause)
    {
        super(key, params, cause);
    }
}
