/*
 * Holds a portlet preferences element: an ordered list of preference children, an optional
 * validator string and an optional id, and converts them to and from XML in the portlet-app
 * namespace. Serialization walks the fields in a fixed order: each preference element is delegated
 * to its child object, then the validator element is written if set. The inner Unmarshaller
 * rebuilds an instance from SAX events with an integer state machine. In that machine, 0 reads the
 * id, 3 and 6 accept preferences, 4 and 5 are inside one, 7 and 8 read the validator, and 9 hands
 * control back to the parent. createRawValidator supplies a schema grammar for validation, shared
 * through a static cache.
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

import oracle.portlet.server.containerimpl.meta.PortletPreferencesType;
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

public class PortletPreferencesTypeImpl implements PortletPreferencesType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * The list object itself is returned by getPreference, so callers edit it in place; its order
     * is the order preference elements are written, and unmarshalling appends in document order.
     */
    protected ListImpl _Preference = new ListImpl(new ArrayList());
    /**
     * Null means no preferences-validator element is written; a value read from XML has its
     * whitespace collapsed by eatText1.
     */
    protected String _PreferencesValidator;
    /**
     * Null means serializeAttributes writes no attribute; unlike the validator, a value read from
     * XML is stored without whitespace processing.
     */
    protected String _Id;
    public static final Class version = (JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and then reused by every instance of this class.
     */
    private static Grammar schemaFragment;
    /**
     * These three static Class slots start null and are filled on first use by class$, so each
     * Class.forName lookup runs once per slot rather than per call.
     */
    static Class class$oracle$portlet$server$containerimpl$meta$impl$JAXBVersion;
    static Class class$oracle$portlet$server$containerimpl$meta$PortletPreferencesType;
    static Class class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl;

    /**
     * Same cached lookup as getPrimaryInterface: reuse the static slot if set, otherwise load the
     * interface by name and store it.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {

        Class tmp_portletPreferencesTypeClass;
        if((tmp_portletPreferencesTypeClass = class$oracle$portlet$server$containerimpl$meta$PortletPreferencesType) == null)
            tmp_portletPreferencesTypeClass = (class$oracle$portlet$server$containerimpl$meta$PortletPreferencesType = 
            class$("oracle.portlet.server.containerimpl.meta.PortletPreferencesType"));
        return tmp_portletPreferencesTypeClass;
    }

    public List getPreference() {
        return _Preference;
    }

    public String getPreferencesValidator() {
        return _PreferencesValidator;
    }

    public void setPreferencesValidator(String value) {
        _PreferencesValidator = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * For each preference the calls follow the serializer's phases in order: start tag, the
     * child's namespace URIs, end of namespace declarations, the child's attributes, end of
     * attributes, the child's body, end tag. For example, two preferences and a set validator give
     * two preference elements followed by one preferences-validator element; with an empty list
     * and a null validator nothing is written.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        for(int len = _Preference.size(); idx != len ; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "preference");
            // The same list entry is fetched once per phase and cast to JAXBObject, so every
            // element in the list must implement that interface or the cast throws.
            context.childAsURIs((JAXBObject)_Preference.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject)_Preference.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject)_Preference.get(idx));
            context.endElement();
        }

        // The validator element is optional and has no attributes, so both declaration phases are
        // closed at once before its text.
        if(_PreferencesValidator != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "preferences-validator");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_PreferencesValidator);
            } catch(Exception e) {
                // A failure while writing the text goes to Util.handlePrintConversionException
                // instead of propagating straight out, and the end tag below is still written
                // unless that handler throws.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * Only the id becomes an attribute of this element; the preferences contribute nothing at this
     * level.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int idx = 0;
        for(int len = _Preference.size(); idx != len ; idx++)
            ;
        if(_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(_Id);
            } catch(Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits the same sequence as serializeElementBody: each preference element in list order, then
     * the validator element when it is not null.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        for(int len = _Preference.size(); idx != len ; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "preference");
            context.childAsURIs((JAXBObject)_Preference.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject)_Preference.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject)_Preference.get(idx));
            context.endElement();
        }

        if(_PreferencesValidator != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "preferences-validator");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(_PreferencesValidator);
            } catch(Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    /**
     * This element declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int idx = 0;
        for(int len = _Preference.size(); idx != len ; idx++)
            ;
    }

    /**
     * The first call loads the interface by name and stores it in the static slot, so later calls
     * return the cached Class without another lookup.
     */
    public Class getPrimaryInterface() {
        Class tmp_portletPreferencesTypeClass;
        if((tmp_portletPreferencesTypeClass = class$oracle$portlet$server$containerimpl$meta$PortletPreferencesType) == null)
            tmp_portletPreferencesTypeClass = (class$oracle$portlet$server$containerimpl$meta$PortletPreferencesType = 
            class$("oracle.portlet.server.containerimpl.meta.PortletPreferencesType"));
        return tmp_portletPreferencesTypeClass;
    }

    /**
     * Only the first call deserializes the grammar; every call still wraps it in a new
     * REDocumentDeclaration, so validators are not shared between callers.
     */
    public DocumentDeclaration createRawValidator() {
        if(schemaFragment == null)
            schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name; a missing class surfaces as NoClassDefFoundError.
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause, so its message and trace
            // stay visible behind the Error.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // State machine that builds this object from SAX events.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Returns the enclosing instance, the object that the events handled here are filling in.
         */
        public Object owner() {

            return PortletPreferencesTypeImpl.this;
        }

        /**
         * The loop lets a state that only advances (continue) re-examine the same event in its new
         * state. A preference start tag in state 0 reads any id attribute, moves to 3, then
         * matches, pushes the tag's attributes, sets 4 and returns.
         */
        public void enterElement(String ___uri,  String ___local,  String ___qname,  Attributes __atts) 
            throws SAXException {

            int attIdx;
            while(true) {
                switch(state) {
                case 0:
                    // The id is taken from the current attribute set before any child element is
                    // examined, so it is read at most once, on the first event seen in state 0.
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                    }
                    state = 3;
                    continue;
                case 3:
                    // The names are compared with ==, so a match needs the very same String
                    // instances as these literals, not just equal text.
                    if(("preference" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        state = 4;
                        return;
                    }
                    // No preference here moves to state 6, which still accepts preferences as well
                    // as the validator.
                    state = 6;
                    continue;
                case 4:
                    // While inside a preference, a pending attribute on the pushed set is consumed
                    // and the event is forwarded to the current handler instead of being handled
                    // here.
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    if(("name" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        // The new PreferenceTypeImpl takes over the events and is appended at
                        // once; the 5 passed in is the state in which leaveElement expects the
                        // preference end tag.
                        _Preference.add((PreferenceTypeImpl) spawnChildFromEnterElement((class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl == null ? (class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl = class$("oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl")) : class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl), 5, ___uri, ___local, ___qname, __atts));
                        return;
                    }
                    // break falls to super.enterElement, which receives any element not valid in
                    // the current state.
                    break;
                case 6:
                    if(("preference" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        context.pushAttributes(__atts, false);
                        // Returning to state 4 from 6 is what lets any number of preference
                        // elements follow one another.
                        state = 4;
                        return;
                    }
                    if(("preferences-validator" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    // Any other element ends this object's content, and state 9 passes the event
                    // back to the parent.
                    state = 9;
                    continue;
                case 9:
                    // The parent handler re-processes this same start tag, so it is not lost when
                    // this object finishes.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        private void eatText0(String value)
            throws SAXException {
            try {
                // The raw attribute text is stored without any trimming or whitespace collapsing.
                _Id = value;
            } catch(Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * End tags advance the machine. State 5 accepts the preference end tag and moves to 6, and
         * state 8 accepts the validator end tag and moves to 9; any other end tag in those states
         * falls to super.leaveElement.
         */
        public void leaveElement(String ___uri,  String ___local,  String ___qname) 
            throws SAXException {

            int attIdx;
            while(true) {
                switch(state) {
                case 0:
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                    }
                    state = 3;
                    continue;
                case 3:
                    state = 6;
                    continue;
                case 5:
                    if(("preference" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        // Pops the attribute set pushed when the preference start tag was
                        // accepted, keeping pushes and pops paired.
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case 6:
                    // An end tag reaching state 6 means this element's own end: no more
                    // preferences or validator, so control moves on to the parent.
                    state = 9;
                    continue;
                case 8:
                    if(("preferences-validator" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    break;
                case 9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                case 4:
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In state 0 a matching attribute moves to state 1, where handleText stores its value as
         * the id; otherwise the machine skips ahead through 3 and 6 to 9.
         */
        public void enterAttribute(String ___uri,  String ___local,  String ___qname) 
            throws SAXException {

            while(true) {
                switch(state) {
                case 0:
                    if(("" == ___local) && ("" == ___uri)) {
                        state = 1;
                        return;
                    }
                    state = 3;
                    continue;
                case 6:
                    state = 9;
                    continue;
                case 9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                case 4:
                    if(("" == ___local) && ("" == ___uri)) {
                        // Inside a preference a matching attribute also spawns a
                        // PreferenceTypeImpl child, appended to the list like one started by an
                        // element.
                        _Preference.add((PreferenceTypeImpl) spawnChildFromEnterAttribute((class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl == null ? (class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl = class$("oracle.portlet.server.containerimpl.meta.impl.PreferenceTypeImpl")) : class$oracle$portlet$server$containerimpl$meta$impl$PreferenceTypeImpl), 5, ___uri, ___local, ___qname));
                        return;
                    }
                    break;
                case 3:
                    state = 6;
                    continue;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * State 2 is reached only after the id text was stored; a matching attribute end returns
         * to 3 so elements can follow.
         */
        public void leaveAttribute(String ___uri,  String ___local,  String ___qname) 
            throws SAXException {

            int attIdx;
            while(true) {
                switch(state) {
                case 0:
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                    }
                    state = 3;
                    continue;
                case 2:
                    if(("" == ___local) && ("" == ___uri)) {
                        state = 3;
                        return;
                    }
                    break;
                case 3:
                    state = 6;
                    continue;
                case 6:
                    state = 9;
                    continue;
                case 9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
                case 4:
                    if((attIdx = context.getAttribute("", "")) >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * In do-while(true) a continue jumps to the always-true condition, so fall-through states
         * loop exactly as in the other handlers. State 1 stores id text and moves to 2, and state
         * 7 stores validator text and moves to 8.
         */
        public void handleText(String value)
            throws SAXException {
            try {
                int attIdx;
                do
                    switch(state) {
                    case 0:
                        if((attIdx = context.getAttribute("", "")) >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                        }
                        state = 3;
                        continue;
                    case 1:
                        eatText0(value);
                        state = 2;
                        return;
                    case 6:
                        state = 9;
                        continue;
                    case 7:
                        eatText1(value);
                        state = 8;
                        return;
                    case 9:
                        revertToParentFromText(value);
                        return;
                    case 4:
                        if((attIdx = context.getAttribute("", "")) >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            return;
                        } else {
                            // Text inside a preference with no pending attribute is dropped here
                            // rather than reported.
                            return;
                        }
                    case 3:
                        state = 6;
                        continue;
                    default:
                        // In any state not listed, text is ignored.
                        return;
                    }
                while(true);
            } catch(RuntimeException e) {
                // A RuntimeException raised while handling text is passed with the text to
                // handleUnexpectedTextException rather than propagating unchanged.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText1(String value)
            throws SAXException {
            try {
                // collapse trims leading and trailing whitespace and reduces inner runs to a
                // single space, so a value of two spaces, "a", three spaces, "b" and one space is
                // stored as "a b".
                _PreferencesValidator = WhiteSpaceProcessor.collapse(value);
            } catch(Exception e) {
                handleParseConversionException(e);
            }
        }

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Overrides the starting state after normal construction, so a handler can begin partway
         * through the state machine instead of at its first state.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
    }
}
