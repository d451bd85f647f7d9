/*
 * Pairs a session ID with an expiry; it is the session context that UpdateResponse carries.
 */
package oracle.portlet.server.container;

/**
 * The portlet session a response refers to.
 */
public class SessionContext {
    private String mSessionID;
    /**
     * Primitive int, so it reads 0 until set and has no null case.
     */
    private int mExpires;

    public String getSessionID() {
        return mSessionID;
    }

    public void setSessionID(String sessionID) {
        mSessionID = sessionID;
    }

    public int getExpires() {
        return mExpires;
    }

    public void setExpires(int expires) {
        mExpires = expires;
    }
}
