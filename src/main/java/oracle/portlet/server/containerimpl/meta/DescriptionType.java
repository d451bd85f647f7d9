package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the descriptionType type of portlet.xml:
 * a description with an optional language.
 */
public interface DescriptionType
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
