/*
 * A property named by QName with a language tag and a string value; MarkupParams uses these as
 * navigation parameters, and no field is checked, so each may be null.
 */
package oracle.portlet.server.container;

import javax.xml.namespace.QName;

/**
 * A named property with a language and a string value.
 */
public class Property {
    private QName mName;
    private String mLang;
    private String mStringValue;

    public QName getName() {
        return mName;
    }

    public void setName(QName name) {
        mName = name;
    }

    public String getLang() {
        return mLang;
    }

    public void setLang(String lang) {
        mLang = lang;
    }

    public String getStringValue() {
        return mStringValue;
    }

    public void setStringValue(String stringValue) {
        mStringValue = stringValue;
    }
}
