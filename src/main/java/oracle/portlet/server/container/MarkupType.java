/*
 * Describes one MIME type and lists, as string arrays, the modes, window states and locales
 * supported for it; PortletDescription holds an array of these, one entry per MIME type.
 */
package oracle.portlet.server.container;

/**
 * A MIME type with the modes, window states and locales a portlet supports for it.
 */
public class MarkupType {
    private String mMimeType;
    private String[] mModes;
    private String[] mWindowStates;
    /**
     * Stored as given; nothing here checks that the arrays are non-null or free of duplicates.
     */
    private String[] mLocales;

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public String[] getModes() {
        return mModes;
    }

    public void setModes(String[] modes) {
        mModes = modes;
    }

    public String[] getWindowStates() {
        return mWindowStates;
    }

    public void setWindowStates(String[] windowStates) {
        mWindowStates = windowStates;
    }

    public String[] getLocales() {
        return mLocales;
    }

    public void setLocales(String[] locales) {
        mLocales = locales;
    }
}
