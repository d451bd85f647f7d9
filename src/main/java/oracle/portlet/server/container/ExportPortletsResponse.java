/*
 * Collects the result of an export: an export context, the per-portlet export data, the failures,
 * a lifetime and a resource list, each held by reference in its own field with a plain accessor
 * pair.
 */
package oracle.portlet.server.container;

/**
 * Response of exportPortlets.
 */
public class ExportPortletsResponse {
    /**
     * Opaque bytes for the consumer; the array reference is stored as given, not copied.
     */
    private byte[] mExportContext;
    private ExportedPortlet[] mExportedPortlet;
    private ExportPortletsFailed[] mExportFailed;
    /**
     * Lifetime has no fields, so this can only mark presence or absence.
     */
    private Lifetime mLifetime;
    private ResourceList mResourceList;

    public byte[] getExportContext() {
        return mExportContext;
    }

    public void setExportContext(byte[] exportContext) {
        mExportContext = exportContext;
    }

    public ExportedPortlet[] getExportedPortlet() {
        return mExportedPortlet;
    }

    public void setExportedPortlet(ExportedPortlet[] exportedPortlet) {
        mExportedPortlet = exportedPortlet;
    }

    public ExportPortletsFailed[] getExportFailed() {
        return mExportFailed;
    }

    public void setExportFailed(ExportPortletsFailed[] exportFailed) {
        mExportFailed = exportFailed;
    }

    public Lifetime getLifetime() {
        return mLifetime;
    }

    public void setLifetime(Lifetime lifetime) {
        mLifetime = lifetime;
    }

    public ResourceList getResourceList() {
        return mResourceList;
    }

    public void setResourceList(ResourceList resourceList) {
        mResourceList = resourceList;
    }
}
