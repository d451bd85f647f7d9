/*
 * Holds one custom window-state entry, made of an optional id attribute, a list of description
 * children and one window-state child, and converts it between XML events and objects. Marshalling
 * writes every description element in list order and then the window-state element, and each child
 * writes its own namespaces, attributes and body through the shared XMLSerializer. Unmarshalling
 * runs through the inner Unmarshaller, a state machine driven by enter/leave/text events. It
 * stores the id, appends DescriptionTypeImpl children, sets the WindowStateTypeImpl child, and
 * hands later events back to the parent handler. Class objects are looked up by name on first use
 * and cached in static fields.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import oracle.portlet.server.containerimpl.meta.CustomWindowStateType;
import oracle.portlet.server.containerimpl.meta.WindowStateType;
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomWindowStateTypeImpl
    implements CustomWindowStateType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Marshalling always emits a window-state element for this value and passes it to the child
     * calls as is, so it should be set before serializing; the unmarshaller fills it from the
     * window-state element's text.
     */
    protected WindowStateType _WindowState;
    /**
     * The one list instance for the whole life of the object; the unmarshaller appends
     * DescriptionTypeImpl items, and marshalling casts each item to JAXBObject.
     */
    protected ListImpl _Description = new ListImpl(new ArrayList());
    /**
     * Written as an attribute only when non-null; the unmarshaller stores the attribute text here
     * unchanged through eatText0.
     */
    protected String _Id;
    /**
     * Assigned once in the static initializer to the Class object resolved through loadClass.
     */
    public static final Class version;
    /**
     * Built on the first createRawValidator call and reused by every later call in any instance.
     */
    private static Grammar schemaFragment;
    /**
     * Cache fields for loadClass results; each stays null until the code that needs it first runs,
     * then holds the resolved Class.
     */
    static Class jaxbVersionClass;
    static Class customWindowStateTypeClass;
    static Class descriptionTypeImplClass;
    static Class windowStateTypeImplClass;

    public CustomWindowStateTypeImpl()
    {
    }

    /**
     * Shares the customWindowStateTypeClass cache with getPrimaryInterface, so whichever runs
     * first performs the lookup and the other reuses it.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return customWindowStateTypeClass != null ? customWindowStateTypeClass : (customWindowStateTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.CustomWindowStateType"));
    }

    public WindowStateType getWindowState()
    {
        return _WindowState;
    }

    public void setWindowState(WindowStateType value)
    {
        _WindowState = value;
    }

    /**
     * Returns the field itself, so items added through the returned list are the ones serialized.
     */
    public List getDescription()
    {
        return _Description;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    /**
     * Each call makes a fresh handler whose owner is this object, so the events it processes write
     * straight into this instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    /**
     * Calls for each child must come in the order the serializer expects: start element, namespace
     * URIs, end of namespace declarations, attributes, end of attributes, body, end element. For
     * example, two descriptions produce description, description, window-state.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        // The size is read once, so the loop runs exactly as many times as the list held items
        // when marshalling began.
        for(int len = _Description.size(); idx != len;)
        {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            context.childAsURIs((JAXBObject)_Description.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject)_Description.get(idx));
            context.endAttributes();
            // The idx++ inside this call is the loop's only increment; moving it would make the
            // loop condition never reach len.
            context.childAsElementBody((JAXBObject)_Description.get(idx++));
            context.endElement();
        }

        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "window-state");
        context.childAsURIs((JAXBObject)_WindowState);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject)_WindowState);
        context.endAttributes();
        context.childAsElementBody((JAXBObject)_WindowState);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        for(int len = _Description.size(); idx != len; idx++);
        // A null id writes no attribute at all rather than an empty one.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(_Id);
            }
            catch(Exception e)
            {
                // Conversion failures while printing the id go to
                // Util.handlePrintConversionException instead of escaping from the try block.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits the same description and window-state elements, in the same order, as
     * serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        for(int len = _Description.size(); idx != len;)
        {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            context.childAsURIs((JAXBObject)_Description.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject)_Description.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject)_Description.get(idx++));
            context.endElement();
        }

        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "window-state");
        context.childAsURIs((JAXBObject)_WindowState);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject)_WindowState);
        context.endAttributes();
        context.childAsElementBody((JAXBObject)_WindowState);
        context.endElement();
    }

    /**
     * Writes nothing for this object; namespaces of the children are handled per child by
     * childAsURIs inside the element methods.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        for(int len = _Description.size(); idx != len; idx++);
    }

    /**
     * Reports the interface type this implementation stands for, resolved and cached on first
     * call.
     */
    public Class getPrimaryInterface()
    {
        return customWindowStateTypeClass != null ? customWindowStateTypeClass : (customWindowStateTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.CustomWindowStateType"));
    }

    /**
     * Each call returns a new REDocumentDeclaration, but all of them share the single grammar held
     * in schemaFragment.
     */
    public DocumentDeclaration createRawValidator()
    {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Runs when the class initializes, so a failed lookup surfaces then as NoClassDefFoundError.
     */
    static 
    {
        version = jaxbVersionClass != null ? jaxbVersionClass : (jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion"));
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * as its cause, so callers inside expressions need no try block.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
        }
    }

    /**
     * States seen here: 0 start, 1 and 2 inside the id attribute, 3 before descriptions, 4 inside
     * a description start, 5 after a description child, 6 where more descriptions or window-state
     * may follow, 7 inside window-state, 8 after its child, 9 finished. Events that match no state
     * go to the superclass handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
            return CustomWindowStateTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // States that only move to another state use continue, so the same event is checked
            // again in the new state. For example, window-state arriving in state 3 moves to 6 and
            // then matches the window-state branch there.
            while(true)
            {
                switch(state)
                {
                default:
                    break;

                case 3:
                    // Names are compared by reference, so this relies on the context passing
                    // interned strings equal to these literals.
                    if("description" == ___local && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)
                    {
                        // Pushed attributes stay on the context's stack until the matching leave
                        // event pops them in state 5 or 8.
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    state = 6;
                    continue;

                case 6:
                    if("description" == ___local && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)
                    {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    if("window-state" == ___local && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)
                    {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    break;

                case 4:
                    // When the description carries xml:lang, consuming it lets the child handle
                    // that attribute; the event is then sent again to context.getCurrentHandler(),
                    // which may no longer be this handler.
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    break;

                case 9:
                    // Once window-state is done, any further event belongs to the enclosing
                    // element, so control returns to the parent handler with the event.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 0:
                    // If the id attribute is among the current attributes, its value is taken and
                    // stored before the event is handled again in state 3; otherwise state 3 is
                    // entered with no id.
                    idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        /**
         * Stores the text unchanged; any exception from this step is reported through
         * handleParseConversionException.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try
            {
                _Id = value;
            }
            catch(Exception e)
            {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                default:
                    break;

                case 3:
                    // Leaving an element before any description appeared means there are none, so
                    // matching moves on to state 6.
                    state = 6;
                    continue;

                case 6:
                    break;

                case 5:
                    // Closing a description returns to state 6, where another description or the
                    // window-state element may come next.
                    if("description" == ___local && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)
                    {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;

                case 8:
                    if("window-state" == ___local && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)
                    {
                        context.popAttributes();
                        // After window-state closes, state 9 treats every later event as the
                        // parent's.
                        state = 9;
                        return;
                    }
                    break;

                case 4:
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    break;

                case 9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 0:
                    idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                default:
                    break;

                case 3:
                    state = 6;
                    continue;

                case 6:
                    break;

                case 4:
                    if("lang" == ___local && "http://www.w3.org/XML/1998/namespace" == ___uri)
                    {
                        // The spawned child takes over event handling; the value 5 is the state
                        // this handler resumes in when the child finishes.
                        _Description.add((DescriptionTypeImpl)spawnChildFromEnterAttribute((descriptionTypeImplClass != null ? descriptionTypeImplClass : (descriptionTypeImplClass = CustomWindowStateTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl"))), 5, ___uri, ___local, ___qname));
                        return;
                    }
                    break;

                case 9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 0:
                    // Entering the id attribute moves to state 1, where its text is expected next.
                    if("" == ___local && "" == ___uri)
                    {
                        state = 1;
                        return;
                    }
                    state = 3;
                    continue;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while(true)
            {
                switch(state)
                {
                default:
                    break;

                case 3:
                    state = 6;
                    continue;

                case 6:
                    break;

                case 4:
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(idx >= 0)
                    {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;

                case 9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 2:
                    // Leaving the id attribute moves on to the description section.
                    if("" == ___local && "" == ___uri)
                    {
                        state = 3;
                        return;
                    }
                    break;

                case 0:
                    idx = context.getAttribute("", "");
                    if(idx >= 0)
                    {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try
            {
                // Each continue repeats the switch for the same text value; default, and every
                // branch that returns, ends the loop.
                do
                    switch(state)
                    {
                    default:
                        return;

                    case 3:
                        state = 6;
                        continue;

                    case 7:
                        // The window-state child is built from this text, and this handler resumes
                        // in state 8 once the child finishes.
                        _WindowState = (WindowStateTypeImpl)spawnChildFromText((windowStateTypeImplClass != null ? windowStateTypeImplClass : (windowStateTypeImplClass = CustomWindowStateTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.impl.WindowStateTypeImpl"))), 8, value);
                        return;

                    case 4:
                        int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if(idx >= 0)
                        {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        // With no xml:lang attribute, the text itself starts the description
                        // child, which resumes this handler in state 5.
                        _Description.add((DescriptionTypeImpl)spawnChildFromText((descriptionTypeImplClass != null ? descriptionTypeImplClass : (descriptionTypeImplClass = CustomWindowStateTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl"))), 5, value));
                        return;

                    case 9:
                        revertToParentFromText(value);
                        return;

                    case 1:
                        // Text inside the id attribute becomes the id, then state 2 waits for the
                        // attribute to close.
                        eatText0(value);
                        state = 2;
                        return;

                    case 0:
                        idx = context.getAttribute("", "");
                        if(idx >= 0)
                        {
                            String v = context.eatAttribute(idx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                while(true);
            }
            catch(RuntimeException e)
            {
                // Any RuntimeException from the branches above, including a ClassCastException on
                // a spawned child, is reported through handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------");
        }

        /**
         * Lets a caller resume a handler in a given state instead of the one the public
         * constructor leaves.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

}
