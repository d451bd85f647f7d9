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
     * Set the export size limit.
     *
     * @param   value   the export size limit
     */
    void setExportSizeLimit(int value);

    /**
     * Get the allow-export flag.
     *
     * @return  the allow-export flag
     */
    boolean isAllowExport();

    /**
     * Set the allow-export flag.
     *
     * @param   value   the allow-export flag
     */
    void setAllowExport(boolean value);

    /**
     * Get the allow-import flag.
     *
     * @return  the allow-import flag
     */
    boolean isAllowImport();

    /**
     * Set the allow-import flag.
     *
     * @param   value   the allow-import flag
     */
    void setAllowImport(boolean value);

    /**
     * Get the allow-copy-portlets flag.
     *
     * @return  the allow-copy-portlets flag
     */
    boolean isAllowCopyPortlets();

    /**
     * Set the allow-copy-portlets flag.
     *
     * @param   value   the allow-copy-portlets flag
     */
    void setAllowCopyPortlets(boolean value);

    /**
     * Get the export encryption data, or null.
     *
     * @return  the export encryption data, or null
     */
    EncryptionDataType getExportEncryptionData();

    /**
     * Set the export encryption data.
     *
     * @param   value   the export encryption data
     */
    void setExportEncryptionData(EncryptionDataType value);

    /**
     * Get the use-jazn-security flag.
     *
     * @return  the use-jazn-security flag
     */
    boolean isUseJaznSecurity();

    /**
     * Set the use-jazn-security flag.
     *
     * @param   value   the use-jazn-security flag
     */
    void setUseJaznSecurity(boolean value);

}
