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
     * Get the portlet info, or null.
     *
     * @return  the portlet info, or null
     */
    PortletInfoType getPortletInfo();

    /**
     * Get the portlet preferences, or null.
     *
     * @return  the portlet preferences, or null
     */
    PortletPreferencesType getPortletPreferences();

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

}
