package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the nameType type of portlet.xml:
 * a name.
 */
public interface NameType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
