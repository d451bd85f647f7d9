/*
 * Groups several import IDs under one fault code and reason, like ExportPortletsFailed but keyed
 * by the consumer's import IDs rather than portlet handles.
 */
package oracle.portlet.server.container;

/**
 * Portlets whose import failed for one reason, by import ID.
 */
public class ImportPortletsFailed {
    /**
     * An array despite the singular name.
     */
    private String[] mImportID;
    private String mFaultCode;
    private String mReason;

    public String[] getImportID() {
        return mImportID;
    }

    public void setImportID(String[] importID) {
        mImportID = importID;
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
