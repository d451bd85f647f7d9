/*
 * Holds the ordered portlet-name entries of one collection element and moves them between XML and
 * objects. serializeElementBody writes one portlet-name element per list entry, in list order. The
 * inner Unmarshaller reads them back: it is a state machine fed by events from an
 * UnmarshallingContext, and it adds one PortletNameTypeImpl to _PortletName for each portlet-name
 * element. The list is the only instance state, shared by the getter, the writer and the reader.
 * The reader hands control back to its parent only after it has seen at least one portlet-name.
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
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PortletCollectionTypeImpl implements PortletCollectionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Backing list of portlet-name entries in document order. The unmarshaller appends
     * PortletNameTypeImpl objects, and the serializer casts every entry to JAXBObject, so anything
     * added through getPortletName must implement it.
     */
    protected ListImpl _PortletName = new ListImpl(new ArrayList());
    /**
     * Initializing this constant loads JAXBVersion through class$. If that class is absent,
     * loading PortletCollectionTypeImpl itself fails with NoClassDefFoundError.
     */
    public static final Class version = PortletCollectionTypeImpl.jaxbVersionClass == null ? (PortletCollectionTypeImpl.jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : PortletCollectionTypeImpl.jaxbVersionClass;
    /**
     * Grammar deserialized on the first createRawValidator call and then shared by every instance
     * of this class.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches stay null until class$ first resolves them, then are reused.
     */
    static Class jaxbVersionClass;
    static Class portletCollectionTypeClass;
    static Class portletNameTypeImplClass;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletCollectionTypeClass == null ? (portletCollectionTypeClass = class$("oracle.portlet.server.containerimpl.meta.PortletCollectionType")) : portletCollectionTypeClass;
    }

    /**
     * Returns the live backing list, not a copy, so callers' additions and removals are exactly
     * what serializeElementBody later writes.
     */
    public List getPortletName() {
        return _PortletName;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletCollectionTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes one portlet-name element per entry, and nothing for an empty list. For each entry the
     * steps run in this order: start tag, child URIs, end of namespace declarations, child
     * attributes, end of attributes, body, end tag.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        int idx = 0;
        int size = _PortletName.size();

        while (idx != size) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-name");
            context.childAsURIs((JAXBObject) _PortletName.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _PortletName.get(idx));
            context.endAttributes();
            // idx is advanced only on this last read, so the URI, attribute and body calls above
            // all see the same entry.
            context.childAsElementBody((JAXBObject) _PortletName.get(idx++));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    /**
     * Delegates to serializeElementBody, so attribute-body output is the same portlet-name
     * sequence.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        serializeElementBody(context);
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Builds a new REDocumentDeclaration on each call, but over the single grammar cached in
     * schemaFragment.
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

    // SAX-driven state machine for portlet-name+; a state that only moves on re-dispatches the
    // same event.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        /**
         * Resumes at a given state instead of the initial one; for example, 3 accepts further
         * portlet-name elements or ends the list.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return PortletCollectionTypeImpl.this;
        }

        /**
         * In states 0 and 3 a portlet-name start tag moves to 1 to wait for its text. In 3 any
         * other tag belongs to the parent: the state becomes 4 and the loop re-runs the event into
         * revertToParentFromEnterElement. Trace for two names, then x: 0→1→2→3→1→2→3→4, and x goes
         * to the parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            while (true) {
                switch (state) {
                    case 0: {
                        // Names are compared with ==, so this matches only when the context passes
                        // the same interned string instances as these literals.
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }
                        break;
                    }
                    case 3: {
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return;
                        }

                        state = 4;
                        continue;
                    }
                    case 4: {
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
         * In state 2 the closing portlet-name pops the attributes pushed at its start tag and
         * moves to 3. In state 3 an end tag is the parent's, so the machine moves to 4 and hands
         * it back.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case 2: {
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    }
                    case 3: {
                        state = 4;
                        continue;
                    }
                    case 4: {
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
         * After a complete entry (state 3), an attribute event cannot belong to the list, so it
         * ends the list just as in enterElement.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                switch (state) {
                    case 3: {
                        state = 4;
                        continue;
                    }
                    case 4: {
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
                switch (state) {
                    case 3: {
                        state = 4;
                        continue;
                    }
                    case 4: {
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
         * Text in state 1 spawns a PortletNameTypeImpl from the value, appends it, and passes 2,
         * the state whose leaveElement closes the element. Text in state 3 ends the list; text in
         * states 0 and 2 is dropped by the default case.
         */
        public void handleText(String value) throws SAXException {
            try {
                while (true) {
                    switch (state) {
                        case 1: {
                            _PortletName.add((PortletNameTypeImpl) spawnChildFromText((PortletCollectionTypeImpl.portletNameTypeImplClass == null ? (PortletCollectionTypeImpl.portletNameTypeImplClass = PortletCollectionTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletNameTypeImpl")) : PortletCollectionTypeImpl.portletNameTypeImplClass), 2, value));
                            return;
                        }
                        case 3: {
                            state = 4;
                            continue;
                        }
                        case 4: {
                            revertToParentFromText(value);
                            return;
                        }
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while spawning from text are reported with the offending text
                // through handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }
    }
}
