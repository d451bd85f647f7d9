package oracle.portlet.server.containerimpl.meta.ext;

/**
 * Java content interface for the encryption-dataType type of oracle-portlet.xml:
 * the encryption settings for exported data.
 */
public interface EncryptionDataType
{
}
