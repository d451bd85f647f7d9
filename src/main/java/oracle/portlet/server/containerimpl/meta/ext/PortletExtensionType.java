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
     * Get the allow-export flag.
     *
     * @return  the allow-export flag
     */
    boolean isAllowExport();

    /**
     * Get the allow-import flag.
     *
     * @return  the allow-import flag
     */
    boolean isAllowImport();

}
