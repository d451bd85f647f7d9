package oracle.portlet.server.container;

/**
 * Description of a property with the scope it is valid in.
 */
public class ScopedPropertyDescription extends PropertyDescription {
    private String mScope;

    public String getScope() {
        return mScope;
    }

    public void setScope(String scope) {
        mScope = scope;
    }
}
