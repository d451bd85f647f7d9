package oracle.portlet.server.containerimpl.meta.ext;

import java.util.List;

/**
 * Java content interface for the portlet-extensionType type of oracle-portlet.xml:
 * the extensions of one portlet.
 */
public interface PortletExtensionType
{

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
     * Get the published events elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PublishedEventType}
     */
    List getPublishedEvents();

    /**
     * Get the handled events elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link HandledEventType}
     */
    List getHandledEvents();

    /**
     * Get the navigation parameters elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link NavigationParameterType}
     */
    List getNavigationParameters();

    /**
     * Get the portlet id.
     *
     * @return  the portlet id
     */
    String getPortletId();

    /**
     * Set the portlet id.
     *
     * @param   value   the portlet id
     */
    void setPortletId(String value);

    /**
     * Get the allow-export flag.
     *
     * @return  the allow-export flag
     */
    boolean isAllowExport();

    /**
     * Set the allow-export flag.
     *
     * @param   value   the allow-export flag
     */
    void setAllowExport(boolean value);

    /**
     * Get the allow-import flag.
     *
     * @return  the allow-import flag
     */
    boolean isAllowImport();

    /**
     * Set the allow-import flag.
     *
     * @param   value   the allow-import flag
     */
    void setAllowImport(boolean value);

}
