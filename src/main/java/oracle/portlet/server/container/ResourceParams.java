/*
 * Carries the input that Server.getResource takes next to MarkupParams: which resource is asked
 * for, its form fields and any uploaded data.
 */
package oracle.portlet.server.container;

/**
 * Resource parameters of a getResource request.
 */
public class ResourceParams {
    private String mResourceID;
    /**
     * Form fields as name and string pairs; nothing here checks for duplicate names or null
     * entries.
     */
    private NamedString[] mFormParameters;
    private UploadContext[] mUploadContexts;

    public String getResourceID() {
        return mResourceID;
    }

    public void setResourceID(String resourceID) {
        mResourceID = resourceID;
    }

    public NamedString[] getFormParameters() {
        return mFormParameters;
    }

    public void setFormParameters(NamedString[] formParameters) {
        mFormParameters = formParameters;
    }

    public UploadContext[] getUploadContexts() {
        return mUploadContexts;
    }

    public void setUploadContexts(UploadContext[] uploadContexts) {
        mUploadContexts = uploadContexts;
    }
}
