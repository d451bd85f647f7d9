package oracle.portlet.server.containerimpl.meta.impl.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.namespace.NamespaceContext;

import org.relaxng.datatype.ValidationContext;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * The state of one unmarshalling run as the handlers see it: the stack of handlers, the
 * attributes of the open elements, the in-scope namespace bindings (for QName values and
 * datatype checks) and the reporting of errors.
 */
public interface UnmarshallingContext
    extends NamespaceContext, ValidationContext
{
    /**
     * Makes the attributes of the element just entered the current ones.
     *
     * @param atts          the attributes of the element (copied)
     * @param collectText   whether the element's text is to be gathered and reported
     */
    void pushAttributes(Attributes atts, boolean collectText);

    /**
     * Drops the attributes of the element being left.
     */
    void popAttributes();

    /**
     * Looks up a not yet consumed attribute of the current element.
     *
     * @return the attribute's index, or -1 if there is none
     */
    int getAttribute(String uri, String local);

    /**
     * Consumes an attribute and returns its value, without events.
     *
     * @param idx index from {@link #getAttribute}
     * @return the attribute's value
     */
    String eatAttribute(int idx)
        throws SAXException;

    /**
     * Consumes an attribute and reports it to the current handler as enterAttribute, text and
     * leaveAttribute events.
     *
     * @param idx index from {@link #getAttribute}
     */
    void consumeAttribute(int idx)
        throws SAXException;

    /**
     * Returns the handler that receives the events.
     */
    UnmarshallingEventHandler getCurrentHandler();

    /**
     * Makes a handler the current one.
     *
     * @param handler   the new handler
     * @param memento   the state its parent goes on from once it is popped
     */
    void pushContentHandler(UnmarshallingEventHandler handler, int memento);

    /**
     * Pops the current handler and tells its parent, which becomes current again.
     */
    void popContentHandler()
        throws SAXException;

    /**
     * Reports an error to the unmarshaller's event handler.
     *
     * @param event         the error
     * @param canRecover    whether reading can go on after it
     * @throws SAXException when reading stops, wrapping an UnmarshalException
     */
    void handleEvent(ValidationEvent event, boolean canRecover)
        throws SAXException;

    /**
     * Returns where in the document the events come from.
     */
    Locator getLocator();
}
