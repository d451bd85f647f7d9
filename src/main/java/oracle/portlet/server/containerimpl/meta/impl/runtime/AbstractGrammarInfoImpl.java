package oracle.portlet.server.containerimpl.meta.impl.runtime;

/**
 * What a binding knows about its schema: the root elements it reads and the implementation
 * class of each content interface. Each binding's ObjectFactory supplies one.
 */
public abstract class AbstractGrammarInfoImpl
{
    /**
     * Returns the implementation class of a content interface.
     *
     * @param type the content interface
     * @return its implementation class, or null if the binding has none
     */
    public abstract Class getDefaultImplementation(Class type);

    /**
     * Creates the handler that reads a root element.
     *
     * @param uri       the element's namespace URI, interned
     * @param local     the element's local name, interned
     * @param context   the unmarshalling run
     * @return the handler, or null if the element is not a root element of the binding
     */
    public abstract UnmarshallingEventHandler createUnmarshaller(
        String uri, String local, UnmarshallingContext context);

    /**
     * Returns the root elements of the binding as namespace URI, local name pairs.
     */
    public abstract String[] getProbePoints();
}
