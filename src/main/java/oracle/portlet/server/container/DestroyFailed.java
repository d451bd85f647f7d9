package oracle.portlet.server.container;

/**
 * A portlet that could not be destroyed, with the reason.
 */
public class DestroyFailed {
    private String mPortletHandle;
    private String mReason;

    public String getPortletHandle() {
        return mPortletHandle;
    }

    public void setPortletHandle(String portletHandle) {
        mPortletHandle = portletHandle;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }
}
