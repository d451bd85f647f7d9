package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the titleType type of portlet.xml:
 * the title of a portlet.
 */
public interface TitleType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
