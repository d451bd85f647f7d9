package oracle.portlet.server.containerimpl.meta.ext;

/**
 * Java content interface for the hintType type of oracle-portlet.xml:
 * a hint with an optional language.
 */
public interface HintType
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
