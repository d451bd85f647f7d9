/*
 * Holds the outcome of a copy as three independent fields, each set and read through a plain
 * setter and getter with no validation or defaults, so any field left unset reads back as null.
 */
package oracle.portlet.server.container;

/**
 * Response of copyPortlets.
 */
public class CopyPortletsResponse {
    private CopiedPortlet[] mCopiedPortlets;
    /**
     * Kept apart from the copied portlets, so one response can report successes and failures
     * together.
     */
    private CopyPortletsFailed[] mCopyFailed;
    private ResourceList mResourceList;

    public CopiedPortlet[] getCopiedPortlets() {
        return mCopiedPortlets;
    }

    public void setCopiedPortlets(CopiedPortlet[] copiedPortlets) {
        mCopiedPortlets = copiedPortlets;
    }

    public CopyPortletsFailed[] getCopyFailed() {
        return mCopyFailed;
    }

    public void setCopyFailed(CopyPortletsFailed[] copyFailed) {
        mCopyFailed = copyFailed;
    }

    public ResourceList getResourceList() {
        return mResourceList;
    }

    public void setResourceList(ResourceList resourceList) {
        mResourceList = resourceList;
    }
}
