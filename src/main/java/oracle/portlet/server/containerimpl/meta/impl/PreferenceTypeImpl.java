/*
 * Holds a record made of a name object, a list of value objects, an optional read-only string and
 * an id string, and converts it to and from XML elements in the portlet-app namespace. The nested
 * Unmarshaller is a state machine fed by enter/leave element, attribute and text callbacks. It
 * fills the fields in a fixed order: the id attribute, the name element, any number of value
 * elements, then an optional read-only element, and after that it hands control back to its parent
 * handler. The serialize methods write the same fields back through an XMLSerializer in that same
 * order. Class references and the validation grammar are kept in static fields, loaded on first
 * use and shared by every instance.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import oracle.portlet.server.containerimpl.meta.NameType;
import oracle.portlet.server.containerimpl.meta.PreferenceType;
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

/**
 * Data object that is also its own marshalling and validation hook. Unmarshalling fills the
 * protected fields through the inner Unmarshaller, and serialization reads them back, so both
 * paths must agree on the element order name, value, read-only.
 */
public class PreferenceTypeImpl implements PreferenceType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Resolves the PreferenceType interface through the same lazy cache that getPrimaryInterface
     * uses.
     */
    private static final Class primaryInterface() {
        return preferenceTypeClass == null ? (preferenceTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.PreferenceType")) : preferenceTypeClass;
    }
    /**
     * The live list that getValue hands out. The unmarshaller appends ValueTypeImpl objects to it,
     * and serialization casts every element to JAXBObject, so anything a caller adds must
     * implement JAXBObject or serialization fails with a ClassCastException.
     */
    protected ListImpl _Value = new ListImpl(new ArrayList());
    /**
     * Kept after whitespace collapsing when read from XML. A null value means serialization writes
     * no read-only element.
     */
    protected String _ReadOnly;
    /**
     * Serialization always writes a name element and passes this object to the serializer as that
     * element's namespaces, attributes and body.
     */
    protected NameType _Name;
    /**
     * Read from the attribute without any whitespace processing, and written back as an attribute
     * only when it is non-null.
     */
    protected String _Id;
    /**
     * Assigned once in the static initializer from the JAXBVersion class.
     */
    public static final Class version;
    /**
     * Grammar deserialized on the first createRawValidator call and reused by later calls and by
     * all instances.
     */
    private static Grammar schemaFragment;
    /**
     * Returns the backing list itself, so callers add or remove values in place instead of calling
     * a setter.
     */
    public List getValue() {
        return _Value;
    }
    public String getReadOnly() {
        return _ReadOnly;
    }
    public void setReadOnly(String value) {
        _ReadOnly = value;
    }
    public NameType getName() {
        return _Name;
    }
    public void setName(NameType value) {
        _Name = value;
    }
    public String getId() {
        return _Id;
    }
    public void setId(String value) {
        _Id = value;
    }
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PreferenceTypeImpl.Unmarshaller(context);
    }
    /**
     * Writes children in schema order: name, then each value, then read-only if set. For example,
     * two values and a read-only of "true" produce name, value, value, read-only. For each child
     * the serializer is given URIs, then attributes, then the body, and each phase is closed by
     * endNamespaceDecls or endAttributes before the next phase starts.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Value.size();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "name");
        context.childAsURIs(((JAXBObject) _Name));
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Name));
        context.endAttributes();
        context.childAsElementBody(((JAXBObject) _Name));
        context.endElement();
        // idx is incremented only in the third get call, so all three calls for one iteration see
        // the same element. The loop stops exactly at size, which means an empty list writes no
        // value elements.
        while (idx!= len) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "value");
            context.childAsURIs(((JAXBObject)(_Value.get(idx))));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject)(_Value.get(idx))));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject)(_Value.get(idx ++))));
            context.endElement();
        }
        if (_ReadOnly!= null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "read-only");
            context.endNamespaceDecls();
            context.endAttributes();
            // A text conversion failure is reported through Util instead of being thrown, and the
            // element is still closed afterwards so the output stays balanced.
            try {
                context.text(_ReadOnly);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    /**
     * The id is the only attribute this object writes itself. When _Id is null, no attribute is
     * emitted at all.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Value.size();
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                context.text(_Id);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }
    /**
     * Emits the same name, value and read-only sequence as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Value.size();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "name");
        context.childAsURIs(((JAXBObject) _Name));
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Name));
        context.endAttributes();
        context.childAsElementBody(((JAXBObject) _Name));
        context.endElement();
        while (idx!= len) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "value");
            context.childAsURIs(((JAXBObject)(_Value.get(idx))));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject)(_Value.get(idx))));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject)(_Value.get(idx ++))));
            context.endElement();
        }
        if (_ReadOnly!= null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "read-only");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_ReadOnly);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    /**
     * This object declares no namespace URIs of its own. Child objects contribute theirs through
     * childAsURIs during body serialization.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        int len = _Value.size();
    }
    /**
     * Loads the interface class on the first call and caches it in preferenceTypeClass, so later
     * calls skip Class.forName.
     */
    public Class getPrimaryInterface() {
        return preferenceTypeClass == null ? (preferenceTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.PreferenceType")) : preferenceTypeClass;
    }
    /**
     * The grammar is deserialized only once, but each call wraps it in a new
     * REDocumentDeclaration, so every validator gets its own instance.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Inner handler that writes into the enclosing instance. State 0 reads the id attribute.
     * States 1 and 2 handle attribute text. States 3 to 5 handle the name element, states 6 to 9
     * the value elements, states 10 and 11 the read-only element, and state 12 returns control to
     * the parent handler.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume parsing at a given state instead of the initial state 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * Reports the enclosing object as the one being filled, since every eatText and spawn call
         * writes into its fields.
         */
        public Object owner() {
            return PreferenceTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes attrs)
            throws SAXException
        {
            // Inside the loop, continue re-dispatches the same event after a state change, return
            // consumes the event, and break passes it to the superclass as unexpected.
            while (true) {
              switch (state) {
                case  0 :
                    {
                        // State 0 can be left by any kind of event. It first takes the attribute
                        // from the context's pushed attributes if one is present, stores it as the
                        // id, and moves to state 3 either way.
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                case  3 :
                    // The == comparison checks reference equality, so a match requires the caller
                    // to pass the same String instances as these literals.
                    if ((( "name" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.pushAttributes(attrs, true);
                        state = 4;
                        return;
                    }
                    break;
                case  6 :
                    if ((( "value" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.pushAttributes(attrs, true);
                        state = 7;
                        return;
                    }
                    // Any element other than value here skips to state 9, which allows zero value
                    // elements before read-only.
                    state = 9;
                    continue;
                case  9 :
                    if ((( "value" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.pushAttributes(attrs, true);
                        state = 7;
                        return;
                    }
                    if ((( "read-only" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.pushAttributes(attrs, true);
                        state = 10;
                        return;
                    }
                    // Any element that is neither value nor read-only ends this object, and state
                    // 12 passes that element to the parent handler.
                    state = 12;
                    continue;
                case  12 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, attrs);
                    return;
                default :
                    break;
              }
              super.enterElement(___uri, ___local, ___qname, attrs);
              return;
            }
        }

        /**
         * Stores the raw id text, with no whitespace collapsing, unlike eatText1.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
              switch (state) {
                case  0 :
                    {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                case  5 :
                    // Closing name in state 5 pops the attributes that were pushed when it opened,
                    // so the push and pop calls stay paired.
                    if ((( "name" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                // A parent end tag arriving after name, with no value or read-only, falls through
                // states 9 and 12 and returns to the parent.
                case  6 :
                    state = 9;
                    continue;
                case  8 :
                    if ((( "value" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case  9 :
                    state = 12;
                    continue;
                case  11 :
                    if ((( "read-only" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                        context.popAttributes();
                        state = 12;
                        return;
                    }
                    break;
                case  12 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default :
                    break;
              }
              super.leaveElement(___uri, ___local, ___qname);
              return;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
              switch (state) {
                case  0 :
                    // A matching attribute moves to state 1, where handleText stores its text as
                    // the id.
                    if ((( "" == ___local)&&("" == ___uri))) {
                        state = 1;
                        return;
                    }
                    state = 3;
                    continue;
                case  6 :
                    state = 9;
                    continue;
                case  9 :
                    state = 12;
                    continue;
                case  12 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default :
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;
              }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
              switch (state) {
                case  0 :
                    {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                case  2 :
                    // The closing callback for the attribute opened in state 1, after its text
                    // moved the state to 2. It resumes at state 3 to expect the name element.
                    if ((( "" == ___local)&&("" == ___uri))) {
                        state = 3;
                        return;
                    }
                    break;
                case  6 :
                    state = 9;
                    continue;
                case  9 :
                    state = 12;
                    continue;
                case  12 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                default :
                    break;
              }
              super.leaveAttribute(___uri, ___local, ___qname);
              return;
            }
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                  switch (state) {
                    case  0 :
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                    case  1 :
                        eatText0(value);
                        state = 2;
                        return;
                    case  4 :
                        // Builds a NameTypeImpl child from the text and passes 5 to
                        // spawnChildFromText. State 5 is where leaveElement expects the name
                        // element to close.
                        _Name = ((NameTypeImpl) spawnChildFromText(((nameTypeImplClass == null ? (nameTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.NameTypeImpl")) : nameTypeImplClass)), 5, value) );
                        return;
                    case  6 :
                        state = 9;
                        continue;
                    case  7 :
                        // Each value element's text spawns one ValueTypeImpl, which is appended in
                        // document order. Passing 8 lines up with leaveElement's check for the
                        // closing value tag.
                        _Value.add(((ValueTypeImpl) spawnChildFromText(((valueTypeImplClass == null ? (valueTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.ValueTypeImpl")) : valueTypeImplClass)), 8, value) ));
                        return;
                    case  9 :
                        state = 12;
                        continue;
                    case  10 :
                        eatText1(value);
                        state = 11;
                        return;
                    case  12 :
                        revertToParentFromText(value);
                        return;
                    // Text that arrives in any other state is dropped without an error.
                    default :
                        return;
                  }
                }
            } catch (RuntimeException e) {
                // Runtime failures from spawning children or converting text are routed to the
                // superclass handler instead of escaping to the caller.
                handleUnexpectedTextException(value, e);
            }
        }
        /**
         * Collapses whitespace before storing it. For example, "  true \n" becomes "true".
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _ReadOnly = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

    static {
        // Runs when the class initializes. If JAXBVersion cannot be loaded, loadClass throws
        // NoClassDefFoundError and class initialization fails.
        version = (oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl.jaxbVersionClass == null
        ? (oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl.jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion"))
        : oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl.jaxbVersionClass);
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original
     * exception as its cause. This lets the static initializer and the getters call it without
     * declaring the checked exception.
     */
    static Class loadClass(String s) {
        {
            try {
                return Class.forName(s);
            } catch (ClassNotFoundException e) {
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        }
    }
    // Lazily loaded class references.
    static Class jaxbVersionClass;
    /**
     * These caches are written without synchronization. Concurrent first calls may each run
     * loadClass, and both calls get the class that Class.forName resolves.
     */
    static Class preferenceTypeClass;
    static Class valueTypeImplClass;
    static Class nameTypeImplClass;
}
