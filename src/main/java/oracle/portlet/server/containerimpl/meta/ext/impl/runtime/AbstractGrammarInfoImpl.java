package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

/**
 * The grammar of the extension binding, whose root handlers take the extension binding's
 * context.
 */
public abstract class AbstractGrammarInfoImpl
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractGrammarInfoImpl
{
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
     * Passes on to the method above; the context is always the extension binding's (see
     * {@link DefaultJAXBContextImpl}).
     */
    public final UnmarshallingEventHandler createUnmarshaller(
        String uri, String local,
        oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext context)
    {
        return createUnmarshaller(uri, local, (UnmarshallingContext) context);
    }
}
