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
     * Set the title.
     *
     * @param   value   the title
     */
    void setTitle(TitleType value);

    /**
     * Get the short title, or null.
     *
     * @return  the short title, or null
     */
    ShortTitleType getShortTitle();

    /**
     * Set the short title.
     *
     * @param   value   the short title
     */
    void setShortTitle(ShortTitleType value);

    /**
     * Get the keywords, or null.
     *
     * @return  the keywords, or null
     */
    KeywordsType getKeywords();

    /**
     * Set the keywords.
     *
     * @param   value   the keywords
     */
    void setKeywords(KeywordsType value);

    /**
     * Get the id attribute.
     *
     * @return  the id attribute
     */
    String getId();

    /**
     * Set the id attribute.
     *
     * @param   value   the id attribute
     */
    void setId(String value);

}
