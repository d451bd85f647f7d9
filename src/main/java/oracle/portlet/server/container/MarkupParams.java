/*
 * Carries the rendering context a consumer sends: client data, accepted locales, MIME types and
 * character sets, the current mode and window state, navigational state and parameters, and the
 * modes and window states the portlet may move to. Every field is a plain reference with a getter
 * and setter, with no checks, defaults or copying, so unset fields read as null.
 */
package oracle.portlet.server.container;

/**
 * Markup parameters of a getMarkup, getResource or performBlockingInteraction request.
 */
public class MarkupParams {
    private ClientData mClientData;
    /**
     * Locales and MIME types are string arrays kept in the order they were set.
     */
    private String[] mLocales;
    private String[] mMimeTypes;
    private String mMode;
    private String mWindowState;
    private String mNavigationalState;
    /**
     * Navigation parameters are Property entries, each a QName name with a language and string
     * value, held alongside the navigational state string above.
     */
    private Property[] mNavigationParameters;
    private String[] mMarkupCharacterSets;
    /**
     * These two arrays hold the modes and window states the portlet may switch to, separate from
     * the current mode and window state.
     */
    private String[] mValidNewModes;
    private String[] mValidNewWindowStates;

    public ClientData getClientData() {
        return mClientData;
    }

    public void setClientData(ClientData clientData) {
        mClientData = clientData;
    }

    public String[] getLocales() {
        return mLocales;
    }

    public void setLocales(String[] locales) {
        mLocales = locales;
    }

    public String[] getMimeTypes() {
        return mMimeTypes;
    }

    public void setMimeTypes(String[] mimeTypes) {
        mMimeTypes = mimeTypes;
    }

    public String getMode() {
        return mMode;
    }

    public void setMode(String mode) {
        mMode = mode;
    }

    public String getWindowState() {
        return mWindowState;
    }

    public void setWindowState(String windowState) {
        mWindowState = windowState;
    }

    public String getNavigationalState() {
        return mNavigationalState;
    }

    public void setNavigationalState(String navigationalState) {
        mNavigationalState = navigationalState;
    }

    public Property[] getNavigationParameters() {
        return mNavigationParameters;
    }

    public void setNavigationParameters(Property[] navigationParameters) {
        mNavigationParameters = navigationParameters;
    }

    public String[] getMarkupCharacterSets() {
        return mMarkupCharacterSets;
    }

    public void setMarkupCharacterSets(String[] markupCharacterSets) {
        mMarkupCharacterSets = markupCharacterSets;
    }

    public String[] getValidNewModes() {
        return mValidNewModes;
    }

    public void setValidNewModes(String[] validNewModes) {
        mValidNewModes = validNewModes;
    }

    public String[] getValidNewWindowStates() {
        return mValidNewWindowStates;
    }

    public void setValidNewWindowStates(String[] validNewWindowStates) {
        mValidNewWindowStates = validNewWindowStates;
    }
}
