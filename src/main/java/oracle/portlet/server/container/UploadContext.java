/*
 * Holds one upload: its MIME type, raw bytes and extra MIME attributes as name and string pairs;
 * ResourceParams carries an array of these.
 */
package oracle.portlet.server.container;

/**
 * Uploaded data of an interaction.
 */
public class UploadContext {
    private String mMimeType;
    /**
     * The byte array is stored and returned as is, not copied.
     */
    private byte[] mUploadData;
    private NamedString[] mMimeAttributes;

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public byte[] getUploadData() {
        return mUploadData;
    }

    public void setUploadData(byte[] uploadData) {
        mUploadData = uploadData;
    }

    public NamedString[] getMimeAttributes() {
        return mMimeAttributes;
    }

    public void setMimeAttributes(NamedString[] mimeAttributes) {
        mMimeAttributes = mimeAttributes;
    }
}
