/*
 * Stand-in for the ADF Faces request wrapper, which cannot be had here: the ADF Faces library is
 * not available. It only holds the wrapped request.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class RequestWrapper
{
    private final Object mRequest;

    public RequestWrapper(Object request)
    {
        mRequest = request;
    }
}
