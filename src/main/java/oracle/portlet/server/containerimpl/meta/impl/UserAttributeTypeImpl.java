/*
 * Holds a user attribute made of a list of description children, one name child and an optional id
 * string, and converts it to and from XML events. Writing goes through an XMLSerializer:
 * serializeAttributes emits the id, then serializeElementBody emits each description element
 * followed by the name element. Each child is asked in turn for its URIs, its attributes and its
 * body. Reading goes through the inner Unmarshaller, a numbered state machine driven by enter,
 * leave and text callbacks: it takes the id first, then any descriptions, then the name, spawning
 * a DescriptionTypeImpl or NameTypeImpl child handler for each and storing the results in the
 * fields. Once the name element closes it hands control back to the parent handler, and
 * createRawValidator builds a schema-based validator whose grammar is cached in a static field.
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

import oracle.portlet.server.containerimpl.meta.NameType;
import oracle.portlet.server.containerimpl.meta.UserAttributeType;
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer;

import org.xml.sax.SAXException;

public class UserAttributeTypeImpl implements UserAttributeType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Description children in document order; the unmarshaller appends to this list and
     * getDescription returns this same list object, so callers change it in place.
     */
    protected ListImpl _Description = new ListImpl(new ArrayList());
    /**
     * Set by setName or by the unmarshaller in state 7; serialization writes it after the
     * descriptions without checking for null.
     */
    protected NameType _Name;
    /**
     * Written as an attribute only when non-null; the unmarshaller stores the raw attribute text
     * here without any conversion.
     */
    protected String _Id;
    /**
     * Assigned once in the static initializer at the end of the class.
     */
    public static final Class version;
    /**
     * Grammar built on the first createRawValidator call and reused by later calls on any
     * instance.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for the UserAttributeType Class object, filled lazily by PRIMARY_INTERFACE_CLASS and
     * getPrimaryInterface.
     */
    static Class userAttributeTypeClass;

    /**
     * Returns the cached interface class, loading it through classForName on first use; a failed
     * load surfaces as NoClassDefFoundError.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return userAttributeTypeClass != null ? 
               userAttributeTypeClass : 
               (userAttributeTypeClass = UserAttributeTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.UserAttributeType"));
    }

    public List getDescription()
    {
        return _Description;
    }

    public NameType getName()
    {
        return _Name;
    }

    public void setName(NameType value)
    {
        _Name = value;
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
     * Each call gives a fresh handler starting in state 0 that writes into this instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // idx advances only on the third get of each pass, so the URI, attribute and body phases
        // all see the same child; with two descriptions the loop writes two description elements
        // and exits when idx reaches 2, and an empty list writes none.
        int idx = 0;
        int len = _Description.size();
        do
        {
            if(idx == len)
                break;
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            int idx0 = idx;
            context.childAsURIs((JAXBObject)_Description.get(idx0++));
            // Namespace declarations must be closed before the attribute phase, and attributes
            // before the body, to keep the serializer's event order.
            context.endNamespaceDecls();
            int idx1 = idx;
            context.childAsAttributes((JAXBObject)_Description.get(idx1++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject)_Description.get(idx++));
            context.endElement();
        } while(true);
        // The name element always follows the descriptions, so the output order is any number of
        // descriptions, then one name.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "name");
        context.childAsURIs((JAXBObject)_Name);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject)_Name);
        context.endAttributes();
        context.childAsElementBody((JAXBObject)_Name);
        context.endElement();
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        // With a null id no attribute is emitted at all.
        if(_Id != null)
        {
            context.startAttribute("", "");
            try
            {
                context.text(_Id);
            }
            catch(Exception e)
            {
                // A conversion failure goes to the shared handler, and endAttribute still runs
                // afterwards, so the attribute is closed either way.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits the same description and name sequence as serializeElementBody, step for step.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        do
        {
            if(idx == len)
                break;
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            int idx0 = idx;
            context.childAsURIs((JAXBObject)_Description.get(idx0++));
            context.endNamespaceDecls();
            int idx1 = idx;
            context.childAsAttributes((JAXBObject)_Description.get(idx1++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject)_Description.get(idx++));
            context.endElement();
        } while(true);
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "name");
        context.childAsURIs((JAXBObject)_Name);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject)_Name);
        context.endAttributes();
        context.childAsElementBody((JAXBObject)_Name);
        context.endElement();
    }

    /**
     * Writes no namespace declarations; the children report their own URIs from inside
     * serializeElementBody via childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
    }

    public Class getPrimaryInterface()
    {
        // Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the same static cache.
        return userAttributeTypeClass != null ? userAttributeTypeClass : (userAttributeTypeClass = UserAttributeTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.UserAttributeType"));
    }

    public DocumentDeclaration createRawValidator()
    {
        // One-time lazy deserialization; every call still wraps the shared grammar in a new
        // REDocumentDeclaration.
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Wraps Class.forName so callers avoid the checked ClassNotFoundException: a missing class
     * becomes a NoClassDefFoundError whose cause is the original exception.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // State-machine driven unmarshaller for the user-attribute element and its children.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Reports the enclosing instance as the object this handler fills.
         */
        public java.lang.Object owner()
        {
            return UserAttributeTypeImpl.this;
        }

        /**
         * States: 0 before the id, 1 and 2 inside the id attribute, 3 and 6 ready for a
         * description or the name, 4 and 5 inside a description, 7 and 8 inside the name, 9 done.
         * Each case either changes state and loops with continue to re-dispatch the same event, or
         * handles it and breaks out.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    // An element start can arrive before the id attribute was reported, so the id
                    // is pulled from the pushed attributes here, then the same event is handled
                    // again in state 3.
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;

                case 3:
                    // String == compares references, so these tests match only when the caller
                    // hands over the same interned string instances as these literals.
                    if(("description" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))
                    {
                        context.pushAttributes(__atts, true);
                        // The description's attributes are pushed so that state 4 can look up its
                        // xml:lang.
                        state = 4;
                    } else
                    {
                        state = 6;
                        continue;
                    }
                    break;

                case 6:
                    // Descriptions may repeat here; a name moves to state 7, and any other element
                    // goes to the base handler.
                    if(("description" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))
                    {
                        context.pushAttributes(__atts, true);
                        state = 4;
                    } else
                    if(("name" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))
                    {
                        context.pushAttributes(__atts, true);
                        state = 7;
                    } else
                    {
                        super.enterElement(___uri, ___local, ___qname, __atts);
                    }
                    break;

                case 4:
                    // If the pushed description attributes hold xml:lang, it is consumed and this
                    // event goes to whichever handler is now current; enterAttribute in state 4 is
                    // where a DescriptionTypeImpl child is spawned for that attribute.
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                    } else
                    {
                        super.enterElement(___uri, ___local, ___qname, __atts);
                    }
                    break;

                case 9:
                    // The name element is finished, so this event and control pass back to the
                    // parent handler.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    break;

                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
                }
                break;
            } while(true);
        }

        /**
         * Stores the id text unchanged; any exception is routed to the base class's
         * parse-conversion handler.
         */
        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try
            {
                _Id = value;
                return;
            }
            catch(java.lang.Exception e)
            {
                handleParseConversionException(e);
            }
        }

        /**
         * Leaving the element before any description or name steps from 0 to 3 to 6, which has no
         * case here and falls to the default branch.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;

                case 5:
                    // End of a description: its pushed attributes are dropped and state 6 allows
                    // another description or the name.
                    if(("description" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))
                    {
                        context.popAttributes();
                        state = 6;
                    } else
                    {
                        super.leaveElement(___uri, ___local, ___qname);
                    }
                    break;

                case 8:
                    // End of the name: after its attributes are popped, the handler sits in final
                    // state 9.
                    if(("name" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))
                    {
                        context.popAttributes();
                        state = 9;
                    } else
                    {
                        super.leaveElement(___uri, ___local, ___qname);
                    }
                    break;

                case 4:
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                    } else
                    {
                        super.leaveElement(___uri, ___local, ___qname);
                    }
                    break;

                case 3:
                    state = 6;
                    continue;

                case 9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    break;

                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
                }
                break;
            } while(true);
        }

        /**
         * State 0 recognises the id attribute; state 4 spawns a DescriptionTypeImpl child for
         * xml:lang, appends it to the list and names 5 as the state to resume in when that child
         * returns.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    // Any other attribute skips the id and is re-dispatched from state 3, then 6,
                    // where it reaches the base handler.
                    if(("" == ___local) && ("" == ___uri))
                    {
                        state = 1;
                    } else
                    {
                        state = 3;
                        continue;
                    }
                    break;

                case 4:
                    if(("lang" == ___local) && ("http://www.w3.org/XML/1998/namespace" == ___uri))
                    {
                        _Description.add((DescriptionTypeImpl)spawnChildFromEnterAttribute((oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl.class), 5, ___uri, ___local, ___qname));
                    } else
                    {
                        super.enterAttribute(___uri, ___local, ___qname);
                    }
                    break;

                case 3:
                    state = 6;
                    continue;

                case 9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    break;

                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
                }
                break;
            } while(true);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            do
            {
                switch(state)
                {
                case 0:
                    int attIdx = context.getAttribute("", "");
                    if(attIdx >= 0)
                    {
                        java.lang.String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;

                case 2:
                    // Closing the id attribute moves on to state 3, ready for the children.
                    if(("" == ___local) && ("" == ___uri))
                    {
                        state = 3;
                    } else
                    {
                        super.leaveAttribute(___uri, ___local, ___qname);
                    }
                    break;

                case 3:
                    state = 6;
                    continue;

                case 4:
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if(attIdx >= 0)
                    {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                    } else
                    {
                        super.leaveAttribute(___uri, ___local, ___qname);
                    }
                    break;

                case 9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    break;

                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    break;
                }
                break;
            } while(true);
        }

        /**
         * Text in state 1 is the id value; text in state 4 (a description without xml:lang) or in
         * state 7 spawns the description or name child from that text, resuming in state 5 or 8.
         * Runtime exceptions are passed to handleUnexpectedTextException together with the text.
         */
        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try
            {
                do
                {
                    switch(state)
                    {
                    case 0:
                        int attIdx = context.getAttribute("", "");
                        if(attIdx >= 0)
                        {
                            java.lang.String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;

                    case 6:
                        // Text between children is ignored while waiting for a description or the
                        // name.
                        break;

                    case 4:
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if(attIdx >= 0)
                        {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                        } else
                        {
                            // Without xml:lang the description child is created straight from its
                            // text and appended to the list.
                            _Description.add((DescriptionTypeImpl)spawnChildFromText((oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl.class), 5, value));
                        }
                        break;

                    case 1:
                        // After the id text, state 2 waits for the end of the attribute.
                        eatText0(value);
                        state = 2;
                        break;

                    case 7:
                        // The name child hands back in state 8, where the name's end tag is
                        // matched.
                        _Name = (NameTypeImpl)spawnChildFromText((oracle.portlet.server.containerimpl.meta.impl.NameTypeImpl.class), 8, value);
                        break;

                    case 2:
                    case 5:
                    case 8:
                    default:
                        // States 2, 5 and 8, and any unlisted state, ignore text.
                        break;

                    case 3:
                        state = 6;
                        continue;

                    case 9:
                        revertToParentFromText(value);
                        break;
                    }
                    break;
                } while(true);
            }
            catch(java.lang.RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------");
        }

        /**
         * Lets a caller start this handler at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }
    }

    static {
        // Runs once at class load, so version is set before any instance exists.
        version = oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class;
    }

}
