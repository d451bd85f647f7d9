package oracle.portlet.server.container;

/**
 * A string value in a language, with the name of the resource it comes from.
 */
public class LocalizedString {
    private String mLang;
    private String mResourceName;
    private String mValue;

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
