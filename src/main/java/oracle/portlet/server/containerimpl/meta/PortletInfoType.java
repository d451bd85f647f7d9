package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the portlet-infoType type of portlet.xml:
 * the title, short title and keywords of a portlet.
 */
public interface PortletInfoType
{

    /**
     * Get the title, or null.
     *
     * @return  the title, or null
     */
    TitleType getTitle();

    /**
     * Get the short title, or null.
     *
     * @return  the short title, or null
     */
    ShortTitleType getShortTitle();

    /**
     * Get the keywords, or null.
     *
     * @return  the keywords, or null
     */
    KeywordsType getKeywords();

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

}
