package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the role-linkType type of portlet.xml:
 * a link to a security role of the web application.
 */
public interface RoleLinkType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
