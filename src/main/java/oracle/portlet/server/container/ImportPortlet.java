package oracle.portlet.server.container;

/**
 * One portlet to import: the consumer's import ID and the export data.
 */
public class ImportPortlet {
    private String mImportID;
    private byte[] mExportData;

    public String getImportID() {
        return mImportID;
    }

    public void setImportID(String importID) {
        mImportID = importID;
    }

    public byte[] getExportData() {
        return mExportData;
    }

    public void setExportData(byte[] exportData) {
        mExportData = exportData;
    }
}
