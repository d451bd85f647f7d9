package oracle.portlet.server.containerimpl.meta.ext;

/**
 * Java content interface for the encryption-dataType type of oracle-portlet.xml:
 * the encryption settings for exported data.
 */
public interface EncryptionDataType
{

    /**
     * Get the encryption key.
     *
     * @return  the encryption key
     */
    String getEncryptionKey();

    /**
     * Set the encryption key.
     *
     * @param   value   the encryption key
     */
    void setEncryptionKey(String value);

    /**
     * Get the encryption provider, or null.
     *
     * @return  the encryption provider, or null
     */
    String getEncryptionProvider();

    /**
     * Set the encryption provider.
     *
     * @param   value   the encryption provider
     */
    void setEncryptionProvider(String value);

    /**
     * Get the encryption transformation, or null.
     *
     * @return  the encryption transformation, or null
     */
    String getEncryptionTransformation();

    /**
     * Set the encryption transformation.
     *
     * @param   value   the encryption transformation
     */
    void setEncryptionTransformation(String value);

}
