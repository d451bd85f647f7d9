/*
 * Returns a portlet's description together with a resource list; the two fields are independent
 * references with plain accessors and read null until set.
 */
package oracle.portlet.server.container;

/**
 * Response of getPortletDescription.
 */
public class PortletDescriptionResponse {
    private PortletDescription mPortletDescription;
    private ResourceList mResourceList;

    public PortletDescription getPortletDescription() {
        return mPortletDescription;
    }

    public void setPortletDescription(PortletDescription portletDescription) {
        mPortletDescription = portletDescription;
    }

    public ResourceList getResourceList() {
        return mResourceList;
    }

    public void setResourceList(ResourceList resourceList) {
        mResourceList = resourceList;
    }
}
