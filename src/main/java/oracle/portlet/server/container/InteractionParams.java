/*
 * Bundles what a consumer sends with a user interaction: a portlet state change string, an
 * interaction state string, submitted form fields and uploads, each stored as given with a plain
 * getter and setter.
 */
package oracle.portlet.server.container;

/**
 * Interaction parameters of a performBlockingInteraction request.
 */
public class InteractionParams {
    private String mPortletStateChange;
    private String mInteractionState;
    /**
     * Each form field is a NamedString name and value pair; repeated names are kept as separate
     * entries, not merged.
     */
    private NamedString[] mFormParameters;
    /**
     * Uploads are stored as the array passed in, with no copying or size checks.
     */
    private UploadContext[] mUploadContexts;

    public String getPortletStateChange() {
        return mPortletStateChange;
    }

    public void setPortletStateChange(String portletStateChange) {
        mPortletStateChange = portletStateChange;
    }

    public String getInteractionState() {
        return mInteractionState;
    }

    public void setInteractionState(String interactionState) {
        mInteractionState = interactionState;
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
