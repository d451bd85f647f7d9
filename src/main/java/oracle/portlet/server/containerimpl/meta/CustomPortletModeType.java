package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the custom-portlet-modeType type of portlet.xml:
 * a custom portlet mode of the application.
 */
public interface CustomPortletModeType
{

    /**
     * Get the description elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link DescriptionType}
     */
    List getDescription();

    /**
     * Get the portlet mode.
     *
     * @return  the portlet mode
     */
    PortletModeType getPortletMode();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
