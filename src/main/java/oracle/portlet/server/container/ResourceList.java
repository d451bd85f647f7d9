package oracle.portlet.server.container;

/**
 * Localized resources that descriptions refer to by resource name.
 */
public class ResourceList {
    private Resource[] mResources;

    public Resource[] getResources() {
        return mResources;
    }

    public void setResources(Resource[] resources) {
        mResources = resources;
    }
}
