package oracle.portlet.server.containerimpl.meta.ext;

import java.util.List;

/**
 * Java content interface for the portlet-app-extensionType type of oracle-portlet.xml:
 * the portlet application extensions: portlet extensions and application flags.
 */
public interface PortletAppExtensionType
{

    /**
     * Get the portlet extension elements, as a live list: changing the list
     * changes this object.
     *
     * @return  a list of {@link PortletExtensionType}
     */
    List getPortletExtension();

    /**
     * Get the export size limit.
     *
     * @return  the export size limit
     */
    int getExportSizeLimit();

    /**
     * Get the allow-export flag.
     *
     * @return  the allow-export flag
     */
    boolean isAllowExport();

    /**
     * Get the allow-import flag.
     *
     * @return  the allow-import flag
     */
    boolean isAllowImport();

    /**
     * Get the allow-copy-portlets flag.
     *
     * @return  the allow-copy-portlets flag
     */
    boolean isAllowCopyPortlets();

    /**
     * Get the use-jazn-security flag.
     *
     * @return  the use-jazn-security flag
     */
    boolean isUseJaznSecurity();

}
