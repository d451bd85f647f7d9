package oracle.portlet.server.containerimpl.meta.ext;

/**
 * Java content interface for the portlet-nameType type of oracle-portlet.xml:
 * the name of the portlet an extension belongs to.
 */
public interface PortletNameType
{

    /**
     * Get the portlet name.
     *
     * @return  the portlet name
     */
    String getValue();

}
