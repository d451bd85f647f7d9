/*
 * Pairs one portlet handle with the bytes exported for it; the byte array is stored and returned
 * as the same reference, so changes made by a caller show through.
 */
package oracle.portlet.server.container;

/**
 * Export data of one portlet.
 */
public class ExportedPortlet {
    private String mPortletHandle;
    private byte[] mExportData;

    public String getPortletHandle() {
        return mPortletHandle;
    }

    public void setPortletHandle(String portletHandle) {
        mPortletHandle = portletHandle;
    }

    public byte[] getExportData() {
        return mExportData;
    }

    public void setExportData(byte[] exportData) {
        mExportData = exportData;
    }
}
