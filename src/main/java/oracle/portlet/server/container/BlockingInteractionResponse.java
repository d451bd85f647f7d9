/*
 * A plain mutable holder whose two fields start null and are set independently. Each setter stores
 * its argument as given, with no checks.
 */
package oracle.portlet.server.container;

/**
 * Response of performBlockingInteraction: an update or a redirect URL.
 */
public class BlockingInteractionResponse {
    private UpdateResponse mUpdateResponse;
    /**
     * Null until setRedirectURL is called. The getter returns whatever was last stored, including
     * null.
     */
    private String mRedirectURL;

    public UpdateResponse getUpdateResponse() {
        return mUpdateResponse;
    }

    public void setUpdateResponse(UpdateResponse updateResponse) {
        mUpdateResponse = updateResponse;
    }

    public String getRedirectURL() {
        return mRedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        mRedirectURL = redirectURL;
    }
}
