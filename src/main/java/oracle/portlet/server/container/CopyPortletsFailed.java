/*
 * Several portlet handles share one fault code and reason, so a single instance reports many
 * failures that have a common cause.
 */
package oracle.portlet.server.container;

/**
 * Portlets whose copy failed for one reason.
 */
public class CopyPortletsFailed {
    /**
     * The array is stored and returned as the same reference, so a change made through either side
     * shows in the other.
     */
    private String[] mPortletHandles;
    private String mFaultCode;
    private String mReason;

    public String[] getPortletHandles() {
        return mPortletHandles;
    }

    public void setPortletHandles(String[] portletHandles) {
        mPortletHandles = portletHandles;
    }

    public String getFaultCode() {
        return mFaultCode;
    }

    public void setFaultCode(String faultCode) {
        mFaultCode = faultCode;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }
}
