package oracle.portlet.server.container;

/**
 * Tells the portlet application whether its descriptors, portlet.xml and oracle-portlet.xml, have
 * changed, so that it reloads them. A subclass is created through its public no-argument
 * constructor and then given the paths of both files.
 */
public abstract class PortletApplicationConfigHandler {
    private String mPortletFile;
    private String mOraclePortletFile;

    public PortletApplicationConfigHandler() {
    }

    /**
     * @return the path of portlet.xml, or null when the application is not expanded on disk
     */
    public String getPortletFile() {
        return mPortletFile;
    }

    public void setPortletFile(String portletFile) {
        mPortletFile = portletFile;
    }

    /**
     * @return the path of oracle-portlet.xml, or null when the application is not expanded on disk
     */
    public String getOraclePortletFile() {
        return mOraclePortletFile;
    }

    public void setOraclePortletFile(String oraclePortletFile) {
        mOraclePortletFile = oraclePortletFile;
    }

    /**
     * @return true if portlet.xml has changed since the last call
     */
    public abstract boolean hasPortletFileChanged();

    /**
     * @return true if oracle-portlet.xml has changed since the last call
     */
    public abstract boolean hasOraclePortletFileChanged();
}
