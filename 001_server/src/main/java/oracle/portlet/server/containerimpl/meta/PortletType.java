package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the portletType type of portlet.xml:
 * one portlet of the application.
 */
public interface PortletType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the portlet name.
     *
     * @return  the portlet name
     */
    PortletNameType getPortletName();

    /**
     * Set the portlet name.
     *
     * @param   value   the portlet name
     */
    void setPortletName(PortletNameType value);

    /**
     * Get the display name elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DisplayNameType}
     */
    List getDisplayName();

    /**
     * Get the portlet class name.
     *
     * @return  the portlet class name
     */
    String getPortletClass();

    /**
     * Set the portlet class name.
     *
     * @param   value   the portlet class name
     */
    void setPortletClass(String value);

    /**
     * Get the init param elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link InitParamType}
     */
    List getInitParam();

    /**
     * Get the expiration cache, or null.
     *
     * @return  the expiration cache, or null
     */
    ExpirationCacheType getExpirationCache();

    /**
     * Set the expiration cache.
     *
     * @param   value   the expiration cache
     */
    void setExpirationCache(ExpirationCacheType value);

    /**
     * Get the supports elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link SupportsType}
     */
    List getSupports();

    /**
     * Get the supported locale elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link SupportedLocaleType}
     */
    List getSupportedLocale();

    /**
     * Get the resource bundle, or null.
     *
     * @return  the resource bundle, or null
     */
    ResourceBundleType getResourceBundle();

    /**
     * Set the resource bundle.
     *
     * @param   value   the resource bundle
     */
    void setResourceBundle(ResourceBundleType value);

    /**
     * Get the portlet info, or null.
     *
     * @return  the portlet info, or null
     */
    PortletInfoType getPortletInfo();

    /**
     * Set the portlet info.
     *
     * @param   value   the portlet info
     */
    void setPortletInfo(PortletInfoType value);

    /**
     * Get the portlet preferences, or null.
     *
     * @return  the portlet preferences, or null
     */
    PortletPreferencesType getPortletPreferences();

    /**
     * Set the portlet preferences.
     *
     * @param   value   the portlet preferences
     */
    void setPortletPreferences(PortletPreferencesType value);

    /**
     * Get the security role ref elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link SecurityRoleRefType}
     */
    List getSecurityRoleRef();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

    /**
     * Set the id attribute.
     *
     * @param   value   the id attribute
     */
    void setId(String value);

}
