package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the short-titleType type of portlet.xml:
 * the short title of a portlet.
 */
public interface ShortTitleType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
