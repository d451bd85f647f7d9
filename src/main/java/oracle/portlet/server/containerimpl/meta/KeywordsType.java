package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the keywordsType type of portlet.xml:
 * the keywords of a portlet.
 */
public interface KeywordsType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
