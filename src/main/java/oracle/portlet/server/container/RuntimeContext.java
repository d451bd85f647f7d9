/*
 * Bundles the per-request runtime data that getMarkup, getResource, performBlockingInteraction and
 * handleEvents each take as their third argument.
 */
package oracle.portlet.server.container;

/**
 * Runtime context of a markup request: the user authentication, the portlet session and the
 * transient properties.
 */
public class RuntimeContext {
    private String mUserAuthentication;
    /**
     * A plain string ID, the same kind of value that SessionContext carries in an UpdateResponse.
     */
    private String mSessionID;
    /**
     * Held as given; the getter returns this array itself, so changes a caller makes to it show
     * through the bean.
     */
    private Property[] mTransientProperties;

    public String getUserAuthentication() {
        return mUserAuthentication;
    }

    public void setUserAuthentication(String userAuthentication) {
        mUserAuthentication = userAuthentication;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    public Property[] getTransientProperties() {
        return mTransientProperties;
    }

    public void setTransientProperties(Property[] transientProperties) {
        mTransientProperties = transientProperties;
    }
}
