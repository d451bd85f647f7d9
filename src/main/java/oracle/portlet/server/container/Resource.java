/*
 * Names a resource and holds its values as an array of ResourceValue entries; both fields are
 * stored by reference and read null until set.
 */
package oracle.portlet.server.container;

/**
 * A named resource with its values in several languages.
 */
public class Resource {
    private String mResourceName;
    private ResourceValue[] mValues;

    public String getResourceName() {
        return mResourceName;
    }

    public void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    public ResourceValue[] getValues() {
        return mValues;
    }

    public void setValues(ResourceValue[] values) {
        mValues = values;
    }
}
