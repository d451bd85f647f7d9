package oracle.portlet.server.containerimpl.meta.ext.impl.runtime;

import javax.xml.bind.Unmarshaller;

/**
 * The SAX handler and unmarshalling context of the extension binding: the base binding's, as
 * the extension binding's context type.
 */
public class UnmarshallerHandlerImpl
    extends oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallerHandlerImpl
    implements UnmarshallingContext
{
    /**
     * Constructor.
     *
     * @param grammar       the binding's grammar
     * @param unmarshaller  the unmarshaller whose event handler gets the errors
     */
    public UnmarshallerHandlerImpl(AbstractGrammarInfoImpl grammar, Unmarshaller unmarshaller)
    {
        super(grammar, unmarshaller);
    }
}
