/*
 * Stand-in for the ADF Faces context wrapper, which cannot be had here: the ADF Faces library is
 * not available. It has only the member ADFFacesBridgeLifecycleListener calls.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class ContextWrapper
{
    /**
     * Wraps the request and response of one request.
     */
    public IOWrapperFactory getIOFactory(Object request, Object response)
    {
        return new IOWrapperFactory();
    }
}
