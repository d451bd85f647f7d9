package oracle.portlet.server.container;

/**
 * One imported portlet: the consumer's import ID and the new portlet context.
 */
public class ImportedPortlet {
    private String mImportID;
    private PortletContext mNewPortletContext;

    public String getImportID() {
        return mImportID;
    }

    public void setImportID(String importID) {
        mImportID = importID;
    }

    public PortletContext getNewPortletContext() {
        return mNewPortletContext;
    }

    public void setNewPortletContext(PortletContext newPortletContext) {
        mNewPortletContext = newPortletContext;
    }
}
