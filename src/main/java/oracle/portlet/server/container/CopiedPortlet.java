/*
 * Pairs the handle a copy came from with the context created for it. Both fields start null and
 * are set independently.
 */
package oracle.portlet.server.container;

/**
 * One copied portlet: the source handle and the new portlet context.
 */
public class CopiedPortlet {
    private String mFromPortletHandle;
    /**
     * Refers to this package's PortletContext, not javax.portlet.PortletContext, since the file
     * imports neither.
     */
    private PortletContext mNewPortletContext;

    public String getFromPortletHandle() {
        return mFromPortletHandle;
    }

    public void setFromPortletHandle(String fromPortletHandle) {
        mFromPortletHandle = fromPortletHandle;
    }

    public PortletContext getNewPortletContext() {
        return mNewPortletContext;
    }

    public void setNewPortletContext(PortletContext newPortletContext) {
        mNewPortletContext = newPortletContext;
    }
}
