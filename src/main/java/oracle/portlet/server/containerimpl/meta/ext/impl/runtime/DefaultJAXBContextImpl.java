package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

import javax.xml.bind.Unmarshaller;

/**
 * The JAXB context of the extension binding: the base binding's, reading in the extension
 * binding's context.
 */
public class DefaultJAXBContextImpl
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.DefaultJAXBContextImpl
{
    /** The binding's grammar. */
    private final AbstractGrammarInfoImpl grammar;

    /**
     * Constructor.
     *
     * @param grammar the binding's grammar
     */
    public DefaultJAXBContextImpl(AbstractGrammarInfoImpl grammar)
    {
        super(grammar);
        this.grammar = grammar;
    }

    protected UnmarshallerHandlerImpl createUnmarshallerHandler(Unmarshaller unmarshaller)
    {
        return new UnmarshallerHandlerImpl(grammar, unmarshaller);
    }
}
