/*
 * Collects what getServiceDescription returns: whether registration and an init cookie are
 * required, the offered portlets, descriptions of user categories, custom modes and window states,
 * shared localized resources, supported features and a recommended export size. Each field is held
 * as set and returned by reference.
 */
package oracle.portlet.server.container;

import java.math.BigInteger;

/**
 * Response of getServiceDescription.
 */
public class ServiceDescription {
    /**
     * Primitive, so it reads false until set and cannot express an unknown value the way the
     * object-typed fields can with null.
     */
    private boolean mRequiresRegistration;
    private PortletDescription[] mOfferedPortlets;
    private ItemDescription[] mUserCategoryDescriptions;
    private ItemDescription[] mCustomModeDescriptions;
    private ItemDescription[] mCustomWindowStateDescriptions;
    /**
     * A String rather than a boolean, so it can carry more than two values; nothing here checks
     * which values are allowed.
     */
    private String mRequiresInitCookie;
    /**
     * A ResourceList bean rather than a bare array, so null here means none given, while a
     * ResourceList that is set may still hold a null array.
     */
    private ResourceList mResourceList;
    private String[] mSupportedFeatures;
    /**
     * Arbitrary-precision integer, so no size overflows it; null when never set.
     */
    private BigInteger mRecommendedExportSize;

    public boolean isRequiresRegistration() {
        return mRequiresRegistration;
    }

    public void setRequiresRegistration(boolean requiresRegistration) {
        mRequiresRegistration = requiresRegistration;
    }

    public PortletDescription[] getOfferedPortlets() {
        return mOfferedPortlets;
    }

    public void setOfferedPortlets(PortletDescription[] offeredPortlets) {
        mOfferedPortlets = offeredPortlets;
    }

    public ItemDescription[] getUserCategoryDescriptions() {
        return mUserCategoryDescriptions;
    }

    public void setUserCategoryDescriptions(ItemDescription[] userCategoryDescriptions) {
        mUserCategoryDescriptions = userCategoryDescriptions;
    }

    public ItemDescription[] getCustomModeDescriptions() {
        return mCustomModeDescriptions;
    }

    public void setCustomModeDescriptions(ItemDescription[] customModeDescriptions) {
        mCustomModeDescriptions = customModeDescriptions;
    }

    public ItemDescription[] getCustomWindowStateDescriptions() {
        return mCustomWindowStateDescriptions;
    }

    public void setCustomWindowStateDescriptions(ItemDescription[] customWindowStateDescriptions) {
        mCustomWindowStateDescriptions = customWindowStateDescriptions;
    }

    public String getRequiresInitCookie() {
        return mRequiresInitCookie;
    }

    public void setRequiresInitCookie(String requiresInitCookie) {
        mRequiresInitCookie = requiresInitCookie;
    }

    public ResourceList getResourceList() {
        return mResourceList;
    }

    public void setResourceList(ResourceList resourceList) {
        mResourceList = resourceList;
    }

    public String[] getSupportedFeatures() {
        return mSupportedFeatures;
    }

    public void setSupportedFeatures(String[] supportedFeatures) {
        mSupportedFeatures = supportedFeatures;
    }

    public BigInteger getRecommendedExportSize() {
        return mRecommendedExportSize;
    }

    public void setRecommendedExportSize(BigInteger recommendedExportSize) {
        mRecommendedExportSize = recommendedExportSize;
    }
}
