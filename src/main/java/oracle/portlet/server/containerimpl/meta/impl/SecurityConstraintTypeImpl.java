/*
 * Holds one security constraint from a portlet-app XML document: an ordered list of display names,
 * a portlet collection, a user-data constraint and an optional id string. Serialization writes the
 * id as an attribute, then the children as display-name, portlet-collection and
 * user-data-constraint elements in that order, each child supplying its own namespaces, attributes
 * and body. Parsing runs the other way through the inner Unmarshaller, a SAX state machine that
 * fills the same fields and hands nested content to child objects it spawns. The validation
 * grammar is built lazily and kept in one static field shared by all instances.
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

import oracle.portlet.server.containerimpl.meta.PortletCollectionType;
import oracle.portlet.server.containerimpl.meta.SecurityConstraintType;
import oracle.portlet.server.containerimpl.meta.UserDataConstraintType;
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

public class SecurityConstraintTypeImpl implements SecurityConstraintType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Display-name children in document order; the serializers emit one element per entry, and the
     * unmarshaller appends a DisplayNameTypeImpl when a display-name's lang attribute or text
     * begins.
     */
    protected ListImpl _DisplayName;
    /**
     * Written as the portlet-collection element; the unmarshaller sets it from a
     * PortletCollectionTypeImpl child spawned at the first portlet-name.
     */
    protected PortletCollectionType _PortletCollection;
    /**
     * Written as the user-data-constraint element; the unmarshaller sets it from a
     * UserDataConstraintTypeImpl child spawned in state 10.
     */
    protected UserDataConstraintType _UserDataConstraint;
    /**
     * Written as an attribute only when non-null; eatText0 sets it from raw text with no
     * conversion.
     */
    protected String _Id;
    /**
     * Resolved once at class initialization, reusing jaxbVersionClass if already set; class$ turns
     * a missing class into NoClassDefFoundError.
     */
    public static final Class version = SecurityConstraintTypeImpl.jaxbVersionClass == null ? (SecurityConstraintTypeImpl.jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : SecurityConstraintTypeImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and reused afterwards by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * These Class caches start null and are filled by class$ on first use, then read directly on
     * later uses.
     */
    static Class jaxbVersionClass;
    static Class securityConstraintTypeClass;
    static Class portletCollectionTypeImplClass;
    static Class userDataConstraintTypeImplClass;
    static Class displayNameTypeImplClass;

    /**
     * The list starts empty, so a fresh object serializes no display-name elements and
     * getDisplayName returns a non-null list.
     */
    public SecurityConstraintTypeImpl() {
        _DisplayName = new ListImpl(new ArrayList());
    }

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the securityConstraintTypeClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return securityConstraintTypeClass == null ? (securityConstraintTypeClass = class$("oracle.portlet.server.containerimpl.meta.SecurityConstraintType")) : securityConstraintTypeClass;
    }

    /**
     * Returns the field itself, so entries added through the returned list change this object and
     * are what serializeElementBody writes.
     */
    public List getDisplayName() {
        return _DisplayName;
    }

    public PortletCollectionType getPortletCollection() {
        return _PortletCollection;
    }

    public void setPortletCollection(PortletCollectionType value) {
        _PortletCollection = value;
    }

    public UserDataConstraintType getUserDataConstraint() {
        return _UserDataConstraint;
    }

    public void setUserDataConstraint(UserDataConstraintType value) {
        _UserDataConstraint = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler whose parsed values are written into this instance rather
     * than into a new object.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityConstraintTypeImpl.Unmarshaller(context);
    }

    /**
     * Order matters: display names first, then portlet collection, then user-data constraint,
     * which is the order the unmarshaller accepts.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        int firstIndex = 0;
        int size = _DisplayName.size();

        // Each pass writes one display-name element; secondIndex is reset to firstIndex so
        // namespaces, attributes and body all come from the same entry, and only the body call
        // advances firstIndex. With two entries, pass one uses index 0 for all three calls and
        // leaves firstIndex at 1, pass two uses index 1 and stops at 2; an empty list writes
        // nothing.
        while (firstIndex != size) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "display-name");
            int secondIndex = firstIndex;
            context.childAsURIs((JAXBObject) _DisplayName.get(secondIndex++));
            context.endNamespaceDecls();
            secondIndex = firstIndex;
            context.childAsAttributes((JAXBObject) _DisplayName.get(secondIndex++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _DisplayName.get(firstIndex++));
            context.endElement();
        }

        // There is no null check here: the element is always started, and the field is passed to
        // the child calls as it is.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-collection");
        context.childAsURIs((JAXBObject) _PortletCollection);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _PortletCollection);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _PortletCollection);
        context.endElement();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "user-data-constraint");
        context.childAsURIs((JAXBObject) _UserDataConstraint);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _UserDataConstraint);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _UserDataConstraint);
        context.endElement();
    }

    /**
     * The id is the only attribute this type writes.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int firstIndex = 0;
        _DisplayName.size();

        // A null id means no attribute at all rather than an empty one.
        if (_Id != null) {
            context.startAttribute("", "");

            // A failure writing the value goes to Util.handlePrintConversionException with this
            // object instead of propagating from here; endAttribute still runs if that handler
            // returns.
            try {
                context.text(_Id);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }

            context.endAttribute();
        }
    }

    /**
     * Emits the same element sequence as serializeElementBody, display names first.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        int firstIndex = 0;
        int size = _DisplayName.size();

        while (firstIndex != size) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "display-name");
            int secondIndex = firstIndex;
            context.childAsURIs((JAXBObject) _DisplayName.get(secondIndex++));
            context.endNamespaceDecls();
            secondIndex = firstIndex;
            context.childAsAttributes((JAXBObject) _DisplayName.get(secondIndex++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _DisplayName.get(firstIndex++));
            context.endElement();
        }

        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-collection");
        context.childAsURIs((JAXBObject) _PortletCollection);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _PortletCollection);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _PortletCollection);
        context.endElement();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "user-data-constraint");
        context.childAsURIs((JAXBObject) _UserDataConstraint);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _UserDataConstraint);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _UserDataConstraint);
        context.endElement();
    }

    /**
     * Adds no namespace declarations for this element; each child declares its own through
     * childAsURIs in the body serializer.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
        int firstIndex = 0;
        _DisplayName.size();
    }

    /**
     * Reports the SecurityConstraintType interface, loaded once and cached.
     */
    public Class getPrimaryInterface() {
        return securityConstraintTypeClass == null ? (securityConstraintTypeClass = class$("oracle.portlet.server.containerimpl.meta.SecurityConstraintType")) : securityConstraintTypeClass;
    }

    /**
     * The grammar is deserialized only on the first call; each call still returns a new
     * REDocumentDeclaration over the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }

        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError.
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // SAX-driven state machine; a state that only moves on re-dispatches the same event.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * The public constructor runs first and this then overrides state, so parsing resumes at
         * startState; for example 3 skips the id attribute check.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object is the one every field assignment in this handler writes to.
         */
        public Object owner() {
            return SecurityConstraintTypeImpl.this;
        }

        /**
         * States that only move on use continue to re-dispatch the same event, states that accept
         * it set the next state and return, and anything unmatched falls to the base class's
         * enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    // State 0 checks whether the id attribute is on the current element; if so
                    // eatAttribute takes its value for _Id, and either way the event moves on to
                    // state 3.
                    case 0: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText0(v);
                            state = 3;
                            continue;
                        }

                        state = 3;
                        continue;
                    }
                    case 3: {
                        // Names are compared by reference, so this matches only when the context
                        // passes the same String instances as these literals, as interned names
                        // are. Having no display name is allowed: any other element moves to state
                        // 6.
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }

                        state = 6;
                        continue;
                    }
                    // Inside display-name, enterAttribute in state 4 is where the lang attribute
                    // becomes a DisplayNameTypeImpl child; after consuming the attribute, the
                    // start event goes to the handler the context reports as current.
                    case 4: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    // After one display name, another display-name repeats the loop through states
                    // 4, 5 and 6; portlet-collection moves to state 7, and nothing else is
                    // matched, so a portlet collection must come next.
                    case 6: {
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }

                        if (___local == "portlet-collection" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }
                        break;
                    }
                    // The first portlet-name inside portlet-collection creates the child, which
                    // takes this event and hands control back in state 8.
                    case 7: {
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _PortletCollection = (PortletCollectionTypeImpl) spawnChildFromEnterElement((SecurityConstraintTypeImpl.portletCollectionTypeImplClass == null ? (SecurityConstraintTypeImpl.portletCollectionTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletCollectionTypeImpl")) : SecurityConstraintTypeImpl.portletCollectionTypeImplClass), 8, ___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    // Only user-data-constraint may follow the portlet collection.
                    case 9: {
                        if (___local == "user-data-constraint" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }
                        break;
                    }
                    // Inside user-data-constraint, the attribute, a description start or a
                    // transport-guarantee start each create a UserDataConstraintTypeImpl child
                    // that hands back in state 11; both elements spawn the same way, so either may
                    // come first.
                    case 10: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _UserDataConstraint = (UserDataConstraintTypeImpl) spawnChildFromEnterElement((SecurityConstraintTypeImpl.userDataConstraintTypeImplClass == null ? (SecurityConstraintTypeImpl.userDataConstraintTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl")) : SecurityConstraintTypeImpl.userDataConstraintTypeImplClass), 11, ___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "transport-guarantee" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _UserDataConstraint = (UserDataConstraintTypeImpl) spawnChildFromEnterElement((SecurityConstraintTypeImpl.userDataConstraintTypeImplClass == null ? (SecurityConstraintTypeImpl.userDataConstraintTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl")) : SecurityConstraintTypeImpl.userDataConstraintTypeImplClass), 11, ___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    // State 12 follows the close of user-data-constraint; any further element
                    // start belongs to the parent, so control is handed back.
                    case 12: {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    default:
                        break;
                }

                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores the text as is with no type conversion; an exception here would go to
         * handleParseConversionException.
         */
        private void eatText0(String value) throws SAXException {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * End-of-element rules mirror enterElement: states 5, 8 and 11 close display-name,
         * portlet-collection and user-data-constraint, pop the attributes pushed at their start,
         * and move to 6, 9 and 12.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText0(v);
                            state = 3;
                            continue;
                        }

                        state = 3;
                        continue;
                    }
                    // An element end with no display name seen moves straight to state 6 and is
                    // re-dispatched there.
                    case 3: {
                        state = 6;
                        continue;
                    }
                    case 4: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 5: {
                        // This pop pairs with the pushAttributes(true) done when display-name
                        // started in state 3 or 6.
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    }
                    case 8: {
                        if (___local == "portlet-collection" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    }
                    case 10: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 11: {
                        if (___local == "user-data-constraint" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    }
                    case 12: {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    default:
                        break;
                }

                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Attribute starts: in state 0 the id attribute leads to state 1, in state 4 lang spawns a
         * display-name child, and in state 10 the attribute spawns the user-data-constraint child.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case 0: {
                        // A matching attribute in state 0 goes to state 1, where handleText stores
                        // its value, and leaveAttribute in state 2 then finishes at state 3.
                        if (___local == "" && ___uri == "") {
                            state = 1;
                            return;
                        }

                        state = 3;
                        continue;
                    }
                    case 3: {
                        state = 6;
                        continue;
                    }
                    case 4: {
                        if (___local == "lang" && ___uri == "http://www.w3.org/XML/1998/namespace") {
                            // The child is added to _DisplayName at once and hands control back in
                            // state 5 once its content is done.
                            _DisplayName.add((DisplayNameTypeImpl) spawnChildFromEnterAttribute((SecurityConstraintTypeImpl.displayNameTypeImplClass == null ? (SecurityConstraintTypeImpl.displayNameTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl")) : SecurityConstraintTypeImpl.displayNameTypeImplClass), 5, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 10: {
                        if (___local == "" && ___uri == "") {
                            _UserDataConstraint = (UserDataConstraintTypeImpl) spawnChildFromEnterAttribute((SecurityConstraintTypeImpl.userDataConstraintTypeImplClass == null ? (SecurityConstraintTypeImpl.userDataConstraintTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl")) : SecurityConstraintTypeImpl.userDataConstraintTypeImplClass), 11, ___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 12: {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    default:
                        break;
                }

                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText0(v);
                            state = 3;
                            continue;
                        }

                        state = 3;
                        continue;
                    }
                    // State 2 closes the id attribute whose text state 1 stored; only then does
                    // parsing move on toward display names.
                    case 2: {
                        if (___local == "" && ___uri == "") {
                            state = 3;
                            return;
                        }
                        break;
                    }
                    case 3: {
                        state = 6;
                        continue;
                    }
                    case 4: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 10: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 12: {
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    default:
                        break;
                }

                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Unlike the other events, text in a state without a case is dropped silently instead of
         * going to the base class, and a RuntimeException while handling it goes to
         * handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    int __ai;
                    String v;
                    switch (state) {
                        case 0: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                v = context.eatAttribute(__ai);
                                eatText0(v);
                                state = 3;
                                continue;
                            }

                            state = 3;
                            continue;
                        }
                        // This is the value of the id attribute entered in state 0.
                        case 1: {
                            eatText0(value);
                            state = 2;
                            return;
                        }
                        case 3: {
                            state = 6;
                            continue;
                        }
                        // With lang present the text goes to the current handler after the
                        // attribute is consumed; without it, the text alone creates a
                        // DisplayNameTypeImpl child that hands back in state 5.
                        case 4: {
                            __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                            } else {
                                _DisplayName.add((DisplayNameTypeImpl) spawnChildFromText((SecurityConstraintTypeImpl.displayNameTypeImplClass == null ? (SecurityConstraintTypeImpl.displayNameTypeImplClass = SecurityConstraintTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl")) : SecurityConstraintTypeImpl.displayNameTypeImplClass), 5, value));
                            }
                            return;
                        }
                        // Text is passed on only when the attribute is present; otherwise it is
                        // ignored in this state.
                        case 10: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                            }
                            return;
                        }
                        // Text after user-data-constraint closes belongs to the parent.
                        case 12: {
                            revertToParentFromText(value);
                            return;
                        }
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
