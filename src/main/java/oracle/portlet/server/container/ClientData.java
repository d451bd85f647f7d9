package oracle.portlet.server.container;

/**
 * Data about the end user's client.
 */
public class ClientData {
    private String mUserAgent;

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }
}
