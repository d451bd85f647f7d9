/*
 * Carries the changes an interaction reports back; every field is independent and starts as null,
 * so a caller sets only what it needs.
 */
package oracle.portlet.server.container;

/**
 * Updates of an interaction: new mode, window state, navigational state, portlet and session
 * context.
 */
public class UpdateResponse {
    /**
     * Reuses the SessionContext and PortletContext beans, so a new session ID with its expiry, or
     * a new portlet context, travels here.
     */
    private SessionContext mSessionContext;
    private PortletContext mPortletContext;
    private String mNavigationalState;
    /**
     * Navigation changes come in two shapes, a whole state string and a list of Property updates;
     * both may be set at once and nothing here reconciles them.
     */
    private Property[] mNavigationParameterUpdates;
    /**
     * Window state and mode are plain strings, so any custom value passes; nothing checks them
     * against declared descriptions.
     */
    private String mNewWindowState;
    private String mNewMode;

    public SessionContext getSessionContext() {
        return mSessionContext;
    }

    public void setSessionContext(SessionContext sessionContext) {
        mSessionContext = sessionContext;
    }

    public PortletContext getPortletContext() {
        return mPortletContext;
    }

    public void setPortletContext(PortletContext portletContext) {
        mPortletContext = portletContext;
    }

    public String getNavigationalState() {
        return mNavigationalState;
    }

    public void setNavigationalState(String navigationalState) {
        mNavigationalState = navigationalState;
    }

    public Property[] getNavigationParameterUpdates() {
        return mNavigationParameterUpdates;
    }

    public void setNavigationParameterUpdates(Property[] navigationParameterUpdates) {
        mNavigationParameterUpdates = navigationParameterUpdates;
    }

    public String getNewWindowState() {
        return mNewWindowState;
    }

    public void setNewWindowState(String newWindowState) {
        mNewWindowState = newWindowState;
    }

    public String getNewMode() {
        return mNewMode;
    }

    public void setNewMode(String newMode) {
        mNewMode = newMode;
    }
}
