package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the mime-typeType type of portlet.xml:
 * a MIME type.
 */
public interface MimeTypeType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
