/*
 * Stand-in for the ADF Faces request/response wrapper factory, which cannot be had here: the ADF
 * Faces library is not available. It has only the members ADFFacesBridgeLifecycleListener calls.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class IOWrapperFactory
{
    public RequestWrapper getRequest()
    {
        return new RequestWrapper();
    }

    public ResponseWrapper getResponse()
    {
        return new ResponseWrapper();
    }
}
