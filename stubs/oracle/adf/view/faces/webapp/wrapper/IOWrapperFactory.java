/*
 * Stand-in for the ADF Faces request/response wrapper factory, which cannot be had here: the ADF
 * Faces library is not available. It wraps one request and response, with only the members
 * ADFFacesBridgeLifecycleListener calls.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class IOWrapperFactory
{
    private final Object mRequest;
    private final Object mResponse;

    public IOWrapperFactory(Object request, Object response)
    {
        mRequest = request;
        mResponse = response;
    }

    public RequestWrapper getRequest()
    {
        return new RequestWrapper(mRequest);
    }

    public ResponseWrapper getResponse()
    {
        return new ResponseWrapper(mResponse);
    }
}
