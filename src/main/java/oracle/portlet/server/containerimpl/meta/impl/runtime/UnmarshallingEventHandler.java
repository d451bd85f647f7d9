package oracle.portlet.server.containerimpl.meta.impl.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Receives the unmarshalling events of one content object: the elements, the attributes
 * (reported one by one, as the handler consumes them) and the text. The handlers of the
 * objects being read form a stack in the {@link UnmarshallingContext}; events always go to
 * the handler on top.
 */
public interface UnmarshallingEventHandler
{
    /**
     * Returns the content object this handler fills.
     *
     * @return the object being unmarshalled
     */
    Object owner();

    /**
     * Start of an element. Names are interned.
     */
    void enterElement(String uri, String local, String qname, Attributes atts)
        throws SAXException;

    /**
     * End of an element. Names are interned.
     */
    void leaveElement(String uri, String local, String qname)
        throws SAXException;

    /**
     * Start of an attribute the context hands over. Names are interned.
     */
    void enterAttribute(String uri, String local, String qname)
        throws SAXException;

    /**
     * End of an attribute the context hands over. Names are interned.
     */
    void leaveAttribute(String uri, String local, String qname)
        throws SAXException;

    /**
     * Text of an element or of an attribute.
     */
    void text(String value)
        throws SAXException;

    /**
     * Called when the child handler this handler spawned has been popped.
     *
     * @param nextState the state the handler goes on from, as given when the child was pushed
     */
    void leaveChild(int nextState)
        throws SAXException;
}
