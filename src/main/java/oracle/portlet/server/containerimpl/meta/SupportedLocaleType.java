package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the supported-localeType type of portlet.xml:
 * a locale a portlet supports.
 */
public interface SupportedLocaleType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
