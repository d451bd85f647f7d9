package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the portlet-modeType type of portlet.xml:
 * a portlet mode name.
 */
public interface PortletModeType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
