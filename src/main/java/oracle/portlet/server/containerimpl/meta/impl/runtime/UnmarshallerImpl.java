package oracle.portlet.server.containerimpl.meta.impl.runtime;

import java.io.IOException;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.helpers.AbstractUnmarshallerImpl;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads documents of a binding from SAX. Sources, input sources, files, URLs and streams reach
 * {@link #unmarshal(XMLReader, InputSource)} through the base class; DOM nodes are not read.
 * The document is not validated.
 */
public class UnmarshallerImpl
    extends AbstractUnmarshallerImpl
{
    /** The context this unmarshaller belongs to. */
    private final DefaultJAXBContextImpl context;

    /**
     * Constructor.
     *
     * @param context the context this unmarshaller belongs to
     */
    UnmarshallerImpl(DefaultJAXBContextImpl context)
    {
        this.context = context;
    }

    /**
     * Parses the input with the given reader, which must be namespace-aware.
     *
     * @return the content object of the root element
     */
    protected Object unmarshal(XMLReader reader, InputSource source)
        throws JAXBException
    {
        UnmarshallerHandlerImpl handler = context.createUnmarshallerHandler(this);
        reader.setContentHandler(handler);
        try {
            reader.parse(source);
        } catch (IOException e) {
            throw new UnmarshalException(e);
        } catch (SAXException e) {
            throw createUnmarshalException(e);
        }
        return handler.getResult();
    }

    public Object unmarshal(Node node)
        throws JAXBException
    {
        throw new UnsupportedOperationException("this binding does not read DOM nodes");
    }

    public UnmarshallerHandler getUnmarshallerHandler()
    {
        return context.createUnmarshallerHandler(this);
    }
}
