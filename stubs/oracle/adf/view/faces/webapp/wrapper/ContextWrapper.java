/*
 * Stand-in for the ADF Faces context wrapper, which cannot be had here: the ADF Faces library is
 * not available. It holds the wrapped context, with only the member
 * ADFFacesBridgeLifecycleListener calls.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class ContextWrapper
{
    private final Object mContext;

    public ContextWrapper(Object context)
    {
        mContext = context;
    }

    /**
     * Wraps the request and response of one request.
     */
    public IOWrapperFactory getIOFactory(Object request, Object response)
    {
        return new IOWrapperFactory(request, response);
    }
}
