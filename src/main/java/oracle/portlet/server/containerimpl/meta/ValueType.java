package oracle.portlet.server.containerimpl.meta;

/**
 * Java content interface for the valueType type of portlet.xml:
 * a value of a preference or init parameter.
 */
public interface ValueType
{

    /**
     * Get the text.
     *
     * @return  the text
     */
    String getValue();

}
