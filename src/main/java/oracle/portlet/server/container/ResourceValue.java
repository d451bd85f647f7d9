package oracle.portlet.server.container;

/**
 * The value of a resource in one language.
 */
public class ResourceValue {
    private String mLang;
    private String mValue;

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
