package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the display-nameType type of portlet.xml:
 * a display name with an optional language.
 */
public interface DisplayNameType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

    /**
     * Get the xml:lang attribute, or null.
     *
     * @return  the xml:lang attribute, or null
     */
    String getLang();

}
