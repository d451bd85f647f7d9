/*
 * Stand-in for the ADF Faces response wrapper, which cannot be had here: the ADF Faces library is
 * not available. It only holds the wrapped response.
 */
package oracle.adf.view.faces.webapp.wrapper;

public class ResponseWrapper
{
    private final Object mResponse;

    public ResponseWrapper(Object response)
    {
        mResponse = response;
    }
}
