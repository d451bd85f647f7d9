/*
 * Pairs a portlet handle with its state bytes; the array is stored and returned as the same
 * reference, so a caller that changes it changes the context too.
 */
package oracle.portlet.server.container;

/**
 * Handle and state of a portlet.
 */
public class PortletContext {
    private String mPortletHandle;
    private byte[] mPortletState;

    public String getPortletHandle() {
        return mPortletHandle;
    }

    public void setPortletHandle(String portletHandle) {
        mPortletHandle = portletHandle;
    }

    public byte[] getPortletState() {
        return mPortletState;
    }

    public void setPortletState(byte[] portletState) {
        mPortletState = portletState;
    }
}
