package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the portlet-nameType type of portlet.xml:
 * a portlet name.
 */
public interface PortletNameType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
