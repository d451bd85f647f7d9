package oracle.portlet.server.containerimpl.meta;

import java.util.List;

/**
 * Java content interface for the portlet-appType type of portlet.xml:
 * the portlet application: its portlets, custom portlet modes and window
 * states, user attributes and security constraints.
 */
public interface PortletAppType
{

    /**
     * Get the portlet elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PortletType}
     */
    List getPortlet();

    /**
     * Get the custom portlet mode elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link CustomPortletModeType}
     */
    List getCustomPortletMode();

    /**
     * Get the custom window state elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link CustomWindowStateType}
     */
    List getCustomWindowState();

    /**
     * Get the user attribute elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link UserAttributeType}
     */
    List getUserAttribute();

    /**
     * Get the security constraint elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link SecurityConstraintType}
     */
    List getSecurityConstraint();

    /**
     * Get the version attribute.
     *
     * @return  the version attribute
     */
    String getVersion();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
