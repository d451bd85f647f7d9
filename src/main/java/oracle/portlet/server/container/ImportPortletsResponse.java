/*
 * Reports an import's outcome as the portlets that were imported, the groups that failed and a
 * resource list, each an independent field with plain accessors; the two arrays are linked only by
 * the import IDs they carry.
 */
package oracle.portlet.server.container;

/**
 * Response of importPortlets.
 */
public class ImportPortletsResponse {
    private ImportedPortlet[] mImportedPortlets;
    private ImportPortletsFailed[] mImportFailed;
    private ResourceList mResourceList;

    public ImportedPortlet[] getImportedPortlets() {
        return mImportedPortlets;
    }

    public void setImportedPortlets(ImportedPortlet[] importedPortlets) {
        mImportedPortlets = importedPortlets;
    }

    public ImportPortletsFailed[] getImportFailed() {
        return mImportFailed;
    }

    public void setImportFailed(ImportPortletsFailed[] importFailed) {
        mImportFailed = importFailed;
    }

    public ResourceList getResourceList() {
        return mResourceList;
    }

    public void setResourceList(ResourceList resourceList) {
        mResourceList = resourceList;
    }
}
