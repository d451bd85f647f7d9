/*
 * A simple pair of name and value strings, used for form parameters among others; neither field is
 * checked, so both may be null.
 */
package oracle.portlet.server.container;

/**
 * A name and a string value.
 */
public class NamedString {
    private String mName;
    private String mValue;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
