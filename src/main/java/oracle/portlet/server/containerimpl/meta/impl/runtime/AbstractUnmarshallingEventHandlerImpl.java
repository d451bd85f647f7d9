package oracle.portlet.server.containerimpl.meta.impl.runtime;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.helpers.ParseConversionEventImpl;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base of the state machines that fill the content objects. A subclass reacts to the events
 * it expects in each state; whatever reaches this class's event methods is unexpected and is
 * reported as an error. Children are read by pushing their handler on the context's stack
 * ("spawn") with the state to resume from; a handler whose content is complete pops itself and
 * passes the event on to its parent ("revert").
 */
public abstract class AbstractUnmarshallingEventHandlerImpl
    implements UnmarshallingEventHandler
{
    /** The unmarshalling run. */
    protected final UnmarshallingContext context;

    /** The current state of the machine; 0 at the start. */
    protected int state;

    /**
     * Constructor.
     *
     * @param context           the unmarshalling run
     * @param stateTextTypes    one character per state telling how text is read in it; every
     *                          state of this binding reads plain text ('-')
     */
    public AbstractUnmarshallingEventHandlerImpl(
        UnmarshallingContext context, String stateTextTypes)
    {
        this.context = context;
    }

    /************************************************ Unexpected events ***/

    public void enterElement(String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        reportError("unexpected element {" + uri + "}" + local, null, false);
    }

    public void leaveElement(String uri, String local, String qname)
        throws SAXException
    {
        reportError("unexpected end of element {" + uri + "}" + local, null, false);
    }

    public void enterAttribute(String uri, String local, String qname)
        throws SAXException
    {
        reportError("unexpected attribute {" + uri + "}" + local, null, false);
    }

    public void leaveAttribute(String uri, String local, String qname)
        throws SAXException
    {
        reportError("unexpected end of attribute {" + uri + "}" + local, null, false);
    }

    public final void text(String value)
        throws SAXException
    {
        handleText(value);
    }

    /**
     * Reacts to text; subclasses override it for the states that read text.
     */
    protected void handleText(String value)
        throws SAXException
    {
        reportError("unexpected text \"" + value.trim() + "\"", null, true);
    }

    public void leaveChild(int nextState)
        throws SAXException
    {
        state = nextState;
    }

    /************************************************ Handing over to a new handler ***/

    protected final void spawnHandlerFromEnterElement(
        UnmarshallingEventHandler handler, int memento,
        String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        context.pushContentHandler(handler, memento);
        handler.enterElement(uri, local, qname, atts);
    }

    protected final void spawnHandlerFromLeaveElement(
        UnmarshallingEventHandler handler, int memento, String uri, String local, String qname)
        throws SAXException
    {
        context.pushContentHandler(handler, memento);
        handler.leaveElement(uri, local, qname);
    }

    protected final void spawnHandlerFromEnterAttribute(
        UnmarshallingEventHandler handler, int memento, String uri, String local, String qname)
        throws SAXException
    {
        context.pushContentHandler(handler, memento);
        handler.enterAttribute(uri, local, qname);
    }

    protected final void spawnHandlerFromLeaveAttribute(
        UnmarshallingEventHandler handler, int memento, String uri, String local, String qname)
        throws SAXException
    {
        context.pushContentHandler(handler, memento);
        handler.leaveAttribute(uri, local, qname);
    }

    protected final void spawnHandlerFromText(
        UnmarshallingEventHandler handler, int memento, String value)
        throws SAXException
    {
        context.pushContentHandler(handler, memento);
        handler.text(value);
    }

    /************************************************ Reading a child object ***/

    /**
     * Reads a child object of the given class, starting with an element.
     *
     * @return the new child object
     */
    protected final Object spawnChildFromEnterElement(
        Class childClass, int memento, String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        UnmarshallingEventHandler handler = spawnChild(childClass, memento);
        handler.enterElement(uri, local, qname, atts);
        return handler.owner();
    }

    /**
     * Reads a child object of the given class, starting with an attribute.
     *
     * @return the new child object
     */
    protected final Object spawnChildFromEnterAttribute(
        Class childClass, int memento, String uri, String local, String qname)
        throws SAXException
    {
        UnmarshallingEventHandler handler = spawnChild(childClass, memento);
        handler.enterAttribute(uri, local, qname);
        return handler.owner();
    }

    /**
     * Reads a child object of the given class, starting with text.
     *
     * @return the new child object
     */
    protected final Object spawnChildFromText(Class childClass, int memento, String value)
        throws SAXException
    {
        UnmarshallingEventHandler handler = spawnChild(childClass, memento);
        handler.text(value);
        return handler.owner();
    }

    private UnmarshallingEventHandler spawnChild(Class childClass, int memento)
        throws SAXException
    {
        Object child;
        try {
            child = childClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new SAXException("cannot create " + childClass.getName(), e);
        }
        UnmarshallingEventHandler handler = createChildUnmarshaller(child);
        context.pushContentHandler(handler, memento);
        return handler;
    }

    /**
     * Creates the handler of a child object made by a spawnChild method.
     *
     * @param child a new content object of this binding
     * @return its handler
     */
    protected UnmarshallingEventHandler createChildUnmarshaller(Object child)
    {
        return ((UnmarshallableObject) child).createUnmarshaller(context);
    }

    /************************************************ Handing back to the parent ***/

    protected final void revertToParentFromEnterElement(
        String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    protected final void revertToParentFromLeaveElement(String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().leaveElement(uri, local, qname);
    }

    protected final void revertToParentFromEnterAttribute(
        String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().enterAttribute(uri, local, qname);
    }

    protected final void revertToParentFromLeaveAttribute(
        String uri, String local, String qname)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    protected final void revertToParentFromText(String value)
        throws SAXException
    {
        context.popContentHandler();
        context.getCurrentHandler().text(value);
    }

    /************************************************ Errors ***/

    /**
     * Reports a value that could not be converted. A runtime exception is passed on as it is,
     * so that the text handler reports it as unexpected text.
     */
    protected void handleParseConversionException(Exception e)
        throws SAXException
    {
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        context.handleEvent(
            new ParseConversionEventImpl(
                ValidationEvent.ERROR, String.valueOf(e.getMessage()),
                new ValidationEventLocatorImpl(context.getLocator()), e),
            true);
    }

    /**
     * Reports text the handler could not take.
     */
    protected void handleUnexpectedTextException(String value, RuntimeException e)
        throws SAXException
    {
        reportError("unexpected text \"" + value.trim() + "\"", e, true);
    }

    private void reportError(String message, Exception nested, boolean canRecover)
        throws SAXException
    {
        context.handleEvent(
            new ValidationEventImpl(
                canRecover ? ValidationEvent.ERROR : ValidationEvent.FATAL_ERROR, message,
                new ValidationEventLocatorImpl(context.getLocator()), nested),
            canRecover);
    }
}
