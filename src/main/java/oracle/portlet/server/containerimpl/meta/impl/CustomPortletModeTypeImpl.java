/*
 * Holds one custom portlet mode: any number of description children, one portlet-mode child and an
 * optional id attribute. serializeElementBody and serializeAttributes write those fields back out
 * as XML under the portlet-app namespace. The inner Unmarshaller is a state machine that fills the
 * same fields from SAX-style events, spawning DescriptionTypeImpl and PortletModeTypeImpl children
 * along the way. Class objects and the schema fragment are loaded lazily and cached in static
 * fields shared by all instances.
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

import oracle.portlet.server.containerimpl.meta.CustomPortletModeType;
import oracle.portlet.server.containerimpl.meta.PortletModeType;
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
 * Content object for the custom-portlet-modeType complex type: one custom portlet mode.
 */
public class CustomPortletModeTypeImpl implements CustomPortletModeType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Starts empty and is handed out as-is by getDescription, so callers and the unmarshaller work
     * on the same list. Serialization casts each element to JAXBObject, so every entry must be
     * one.
     */
    protected ListImpl _Description = new ListImpl(new ArrayList());
    /**
     * Stays null until it is set or the unmarshaller reads the portlet-mode text.
     */
    protected PortletModeType _PortletMode;
    /**
     * Stays null when the source had no id attribute; serializeAttributes then writes no
     * attribute.
     */
    protected String _Id;
    /**
     * Resolved once during class initialization through the jaxbVersionClass cache. A missing
     * JAXBVersion class turns into NoClassDefFoundError at that point.
     */
    public static final Class version = CustomPortletModeTypeImpl.jaxbVersionClass == null ? (CustomPortletModeTypeImpl.jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : CustomPortletModeTypeImpl.jaxbVersionClass;
    /**
     * Built on the first createRawValidator call and reused by every instance after that.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches, each filled on first use through class$ by the "field == null ? (field =
     * class$(...)) : field" pattern, so a lookup by name happens at most once while the field
     * stays set.
     */
    static Class jaxbVersionClass;
    static Class customPortletModeTypeClass;
    static Class descriptionTypeImplClass;
    static Class portletModeTypeImplClass;

    /**
     * Returns the CustomPortletModeType interface, which getPrimaryInterface reports as this
     * object's type.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return customPortletModeTypeClass == null ? (customPortletModeTypeClass = class$("oracle.portlet.server.containerimpl.meta.CustomPortletModeType")) : customPortletModeTypeClass;
    }

    public List getDescription() {
        return _Description;
    }

    public PortletModeType getPortletMode() {
        return _PortletMode;
    }

    public void setPortletMode(PortletModeType value) {
        _PortletMode = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new CustomPortletModeTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the descriptions in list order, then exactly one portlet-mode, the same order the
     * unmarshaller expects. Each child goes through a fixed sequence: start element, child's URIs,
     * end of namespace declarations, child's attributes, end of attributes, child's body, end
     * element.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        for (int idx = 0, size = _Description.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            context.childAsURIs((JAXBObject) _Description.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _Description.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _Description.get(idx));
            context.endElement();
        }
        // Written without checking _PortletMode, so the element appears even while that field is
        // null.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-mode");
        context.childAsURIs((JAXBObject) _PortletMode);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _PortletMode);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _PortletMode);
        context.endElement();
    }

    /**
     * Only a non-null id produces the attribute. If writing the text throws,
     * Util.handlePrintConversionException gets the exception and endAttribute still runs
     * afterwards.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        if (_Id != null) {
            context.startAttribute("", "id");
            try {
                context.text(_Id);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * When this object is written as an attribute's value, the element body is used as that value.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        serializeElementBody(context);
    }

    /**
     * Declares no namespace URIs of its own; the child elements' URIs are added through
     * childAsURIs during serializeElementBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Each call returns a new REDocumentDeclaration, while the grammar it wraps is deserialized
     * once and shared.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }

        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError.
    static Class class$(String className) {
        // Loads a class through Class.forName, which may also initialize it. A
        // ClassNotFoundException becomes a NoClassDefFoundError carrying it as its cause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // SAX-driven state machine over description*, portlet-mode; a state that only moves on
    // re-dispatches the same event.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * One '-' for each of the ten states 0 to 9. States: 0 start, 1 in id, 2 id text read, 3
         * before a description, 4 in a description start tag, 5 description read, 6 before
         * portlet-mode, 7 in portlet-mode, 8 portlet-mode text read, 9 done.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Starts the machine in a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The object being filled is the enclosing CustomPortletModeTypeImpl, which field updates
         * such as _Description.add reach directly.
         */
        public Object owner() {
            return CustomPortletModeTypeImpl.this;
        }

        /**
         * Example <custom-portlet-mode
         * id="a"><description>d</description><portlet-mode>m</portlet-mode>: entering description
         * at state 0 stores "a" as the id, moves 0→3, matches, pushes attributes and stops at 4.
         * After that description, entering portlet-mode at 3 moves to 6 and then 7. Any state
         * without a match falls through to the base class.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        __ai = context.getAttribute("", "id");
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
                        // The == tests only work because the URI and local name arrive interned,
                        // so they can equal the interned string literals.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }

                        state = 6;
                        continue;
                    }
                    case 4: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            // Once the xml:lang attribute is consumed, the event goes to the
                            // handler the context now reports as current, not to this machine.
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    case 6: {
                        if (___local == "portlet-mode" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }

                        break;
                    }
                    case 9: {
                        // The element belongs after this object, so control and the event go back
                        // to the parent handler.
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
         * Walks states 0→3→6 the same way enterElement does. A missing portlet-mode therefore
         * leaves the end tag at state 6, which falls through to the base class.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        __ai = context.getAttribute("", "id");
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
                        // Closing a description returns to state 3, so further description
                        // elements can follow before portlet-mode.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    }
                    case 6: {
                        break;
                    }
                    case 8: {
                        if (___local == "portlet-mode" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            // portlet-mode is the last child, so state 9 passes every later event
                            // to the parent.
                            state = 9;
                            return;
                        }
                        break;
                    }
                    case 9: {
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
         * Only an unqualified id attribute at state 0 leads to state 1. Any other attribute moves
         * through 3 and 6 to the base class.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        if (___local == "id" && ___uri == "") {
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
                            // Spawns a description child that takes over the events, then resumes
                            // this machine at state 5. The new child is added to _Description
                            // right away.
                            _Description.add((DescriptionTypeImpl) spawnChildFromEnterAttribute((CustomPortletModeTypeImpl.descriptionTypeImplClass == null ? (CustomPortletModeTypeImpl.descriptionTypeImplClass = CustomPortletModeTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : CustomPortletModeTypeImpl.descriptionTypeImplClass), 5, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 6: {
                        break;
                    }
                    case 9: {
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

        /**
         * Leaving the id at state 2 goes on to state 3. At state 4, the leave is forwarded the
         * same way enterElement forwards the element.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText0(v);
                            state = 3;
                            continue;
                        }

                        state = 3;
                        continue;
                    }
                    case 2: {
                        if (___local == "id" && ___uri == "") {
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
                    case 6: {
                        break;
                    }
                    case 9: {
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
         * At state 1 the text is the id's value and leads to state 2. At state 4 without xml:lang,
         * the text starts a description child directly. At state 7 it starts the portlet-mode
         * child, which resumes this machine at 8. Text at state 6 or in unlisted states is dropped
         * without a state change. A RuntimeException goes to handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    int __ai;
                    String v;
                    switch (state) {
                        case 0: {
                            __ai = context.getAttribute("", "id");
                            if (__ai >= 0) {
                                v = context.eatAttribute(__ai);
                                eatText0(v);
                                state = 3;
                                continue;
                            }

                            state = 3;
                            continue;
                        }
                        case 1: {
                            eatText0(value);
                            state = 2;
                            return;
                        }
                        case 3: {
                            state = 6;
                            continue;
                        }
                        case 4: {
                            __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            _Description.add((DescriptionTypeImpl) spawnChildFromText((CustomPortletModeTypeImpl.descriptionTypeImplClass == null ? (CustomPortletModeTypeImpl.descriptionTypeImplClass = CustomPortletModeTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : CustomPortletModeTypeImpl.descriptionTypeImplClass), 5, value));
                            return;
                        }
                        case 6: {
                            return;
                        }
                        case 7: {
                            // Replaces any earlier portlet mode, so only the last one read is
                            // kept.
                            _PortletMode = (PortletModeTypeImpl) spawnChildFromText((CustomPortletModeTypeImpl.portletModeTypeImplClass == null ? (CustomPortletModeTypeImpl.portletModeTypeImplClass = CustomPortletModeTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletModeTypeImpl")) : CustomPortletModeTypeImpl.portletModeTypeImplClass), 8, value);
                            return;
                        }
                        case 9: {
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

        /**
         * Stores the text as the id exactly as read, without trimming or parsing. Any exception is
         * passed to handleParseConversionException.
         */
        private void eatText0(String value) throws SAXException {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
