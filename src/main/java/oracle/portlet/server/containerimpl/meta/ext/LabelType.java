package oracle.portlet.server.containerimpl.meta.ext;

/**
 * Java content interface for the labelType type of oracle-portlet.xml:
 * a label with an optional language.
 */
public interface LabelType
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
