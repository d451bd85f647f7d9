/*
 * Binds a user data constraint element to a Java object: an optional id, a list of description
 * children and a transport-guarantee string. The nested Unmarshaller is a state machine that fills
 * those fields from SAX-style events: first the id attribute, then any number of description
 * elements, then one transport-guarantee element. The serialize methods walk the same fields in
 * that order to write them back out through an XMLSerializer. Class objects needed at run time are
 * loaded lazily through classForName and cached in static fields that the outer class and the
 * Unmarshaller share.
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

/**
 * Holds the bound data and also serves as its own serializer, validator source and unmarshaller
 * factory.
 */
public class UserDataConstraintTypeImpl
    implements UserDataConstraintType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Set once during class initialization to the JAXBVersion class.
     */
    public static final Class version;
    /**
     * Filled by eatText1 with whitespace already collapsed; serialized as the text of the
     * transport-guarantee element.
     */
    protected String _TransportGuarantee;
    /**
     * Never null on an instance built by the constructor, so the serialize methods can call size()
     * without a check.
     */
    protected ListImpl _Description;
    /**
     * Optional; serializeAttributes writes it only when non-null.
     */
    protected String _Id;

    /**
     * Uses the same lazy cache as getPrimaryInterface, filling userDataConstraintTypeClass on the
     * first call.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass == null ? oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.UserDataConstraintType"): oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass;
    }

    public String getTransportGuarantee() {
        return _TransportGuarantee;
    }

    public void setTransportGuarantee(String value) {
        _TransportGuarantee = value;
    }

    /**
     * Returns the backing list itself rather than a copy, and there is no setter, so callers add
     * or remove descriptions through this list.
     */
    public List getDescription() {
        return _Description;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the child content in schema order: each description element, then exactly one
     * transport-guarantee element.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // Walks the list by index; for example, with two descriptions idx takes 0 and 1 and the
        // loop breaks at 2, and with an empty list only transport-guarantee is written.
        int idx = 0;
        int len = _Description.size();
        do {
            if (idx == len) {
                break;
            }
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            // i is a throwaway copy of idx, so childAsURIs and childAsAttributes address the same
            // item as childAsElementBody, and only the idx++ there advances the loop.
            int i = idx;
            context.childAsURIs(((JAXBObject) _Description.get(i++)));
            context.endNamespaceDecls();
            i = idx;
            context.childAsAttributes(((JAXBObject) _Description.get(i++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Description.get(idx++)));
            context.endElement();
        } while (true);
        // A null _TransportGuarantee still produces the element; what text() does with null is
        // left to the serializer.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "transport-guarantee");
        context.endNamespaceDecls();
        context.endAttributes();
        // Conversion failures are reported through Util against this object instead of escaping
        // from text().
        try {
            context.text(_TransportGuarantee);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Emits the id attribute only when _Id is set, so an object with no id produces no attribute.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        if (_Id != null) {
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
     * Emits the same description and transport-guarantee sequence as serializeElementBody, with
     * the same per-item indexing.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        do {
            if (idx == len) {
                break;
            }
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            int i = idx;
            context.childAsURIs(((JAXBObject) _Description.get(i++)));
            context.endNamespaceDecls();
            i = idx;
            context.childAsAttributes(((JAXBObject) _Description.get(i++)));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Description.get(idx++)));
            context.endElement();
        } while (true);
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "transport-guarantee");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_TransportGuarantee);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * Adds no namespace declarations of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
    }

    /**
     * Caches the interface Class in a static field on first use; the cache has no lock, and
     * classForName resolves the same name on every path.
     */
    public Class getPrimaryInterface() {
        return oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass == null ? oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.UserDataConstraintType"): oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.userDataConstraintTypeClass;
    }

    /**
     * The grammar is deserialized once into the static schemaFragment, but each call wraps it in a
     * new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        // The null check has no lock, so concurrent first calls may each deserialize before one
        // result is kept.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so a
     * missing class surfaces at the point of first use.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the original ClassNotFoundException attached for diagnosis.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        // Runs during class initialization; if the version class cannot be found, the
        // NoClassDefFoundError from classForName makes initialization of this class fail.
        version = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.jaxbVersionClass == null ? oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.jaxbVersionClass = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion"): oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.jaxbVersionClass;
    }

    /**
     * Starts with an empty description list; _Id and _TransportGuarantee stay null until set or
     * unmarshalled.
     */
    public UserDataConstraintTypeImpl() {
        _Description = new ListImpl(new ArrayList());
    }

    /**
     * Shared by all instances and filled lazily by createRawValidator.
     */
    private static Grammar schemaFragment;
    /**
     * Class caches filled on first use through classForName; descriptionTypeImplClass is used by
     * the Unmarshaller when it spawns description children.
     */
    static Class jaxbVersionClass;
    static Class userDataConstraintTypeClass;
    static Class descriptionTypeImplClass;

    /**
     * State machine that fills this object from SAX-style unmarshalling events.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Returns the enclosing instance, which is the object this handler fills.
         */
        public Object owner() {
            return oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.this;
        }

        /**
         * State 0 reads the optional id, state 3 ends the attributes, state 6 waits for
         * description or transport-guarantee, 4 and 5 are inside a description, 7 and 8 are inside
         * transport-guarantee, and 9 means done. Element names are compared with ==, so matches
         * depend on the uri and local strings being the same interned instances as the literals.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            do {
                switch (state) {
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;

                // The transport-guarantee element has closed, so any further element belongs to
                // the parent and control is handed back to it.
                case 9:
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;

                // Reads the id from the pushed attributes if present, then falls through to state
                // 3 and loops so the same element is examined again.
                case 0:
                {
                    int idx = context.getAttribute("", "");
                    if (idx >= 0) {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }

                // A description element has opened; its xml:lang attribute is consumed first.
                case 4:
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        // The event is passed to whichever handler the context reports as current
                        // after the attribute has been consumed.
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 6:
                    // Description may repeat: leaveElement returns state 5 to 6, so another
                    // description can start here before transport-guarantee.
                    if ((___local == "description") && (___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")) {
                        context.pushAttributes(__atts, true);
                        state = 4;
                        return;
                    }
                    if ((___local == "transport-guarantee") && (___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")) {
                        context.pushAttributes(__atts, true);
                        state = 7;
                        return;
                    }
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return;

                case 3:
                    break;
                }
                // Reached from state 3. A leading description is taken directly; anything else
                // moves to state 6 and loops so case 6 re-tests the same element. For example,
                // with no id and no description, transport-guarantee goes 0 to 3 to 6 to 7.
                if ((___local == "description") && (___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")) {
                    context.pushAttributes(__atts, true);
                    state = 4;
                    return;
                }
                // Nothing here consumes the event, so the loop repeats with the new state.
                state = 6;
            } while (true);
        }

        /**
         * Stores the id exactly as received, with no whitespace processing, unlike eatText1.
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

        /**
         * Closing tags move the machine forward: description goes from 5 to 6, and
         * transport-guarantee goes from 8 to 9, with the attributes pushed on entry popped in each
         * case.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return;

                case 9:
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;

                case 0:
                {
                    int idx = context.getAttribute("", "");
                    if (idx >= 0) {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }

                // State 5 is the return state given when the description child is spawned, so the
                // child has finished when its end tag arrives here.
                case 5:
                    if ((___local == "description") && (___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;

                case 4:
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;

                // After popping the attributes, the machine is in its final state, 9.
                case 8:
                    if ((___local == "transport-guarantee") && (___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd")) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    super.leaveElement(___uri, ___local, ___qname);
                    return;

                // Any close while in state 3 first moves on to 6, then the loop reprocesses the
                // event.
                case 3:
                    state = 6;
                    continue;
                }
            } while (true);
        }

        /**
         * Attribute events drive the id read in state 0 and start a description child in state 4.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;

                case 9:
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;

                case 4:
                    if ((___local == "lang") && (___uri == "http://www.w3.org/XML/1998/namespace")) {
                        // Creates a DescriptionTypeImpl handler that takes over from this
                        // attribute event and will return this machine to state 5; the created
                        // object is appended to the description list.
                        _Description.add(((DescriptionTypeImpl) spawnChildFromEnterAttribute((oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass == null ? (oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass), 5, ___uri, ___local, ___qname)));
                        return;
                    }
                    super.enterAttribute(___uri, ___local, ___qname);
                    return;

                case 3:
                    state = 6;
                    continue;

                // A matching attribute moves to state 1, where handleText captures its value; any
                // other attribute ends the attribute phase.
                case 0:
                    if (("" == ___local) && ("" == ___uri)) {
                        state = 1;
                        return;
                    } else {
                        state = 3;
                        continue;
                    }
                }
            } while (true);
        }

        /**
         * Unmatched cases break out of the switch and then out of the loop, so they reach the
         * superclass call below.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return;

                case 9:
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;

                case 3:
                    state = 6;
                    continue;

                case 4:
                {
                    int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    break;
                }

                // Closing the id attribute ends the attribute phase.
                case 2:
                    if (("" == ___local) && ("" == ___uri)) {
                        state = 3;
                        return;
                    }
                    break;

                case 0:
                {
                    int idx = context.getAttribute("", "");
                    if (idx >= 0) {
                        String v = context.eatAttribute(idx);
                        eatText0(v);
                        state = 3;
                        continue;
                    }
                    state = 3;
                    continue;
                }
                }
                break;
            } while (true);
            // Reached only through the break in cases 4 and 2 when they do not match.
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Any RuntimeException thrown while dispatching text is routed to
         * handleUnexpectedTextException instead of propagating.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    switch (state) {
                    // Text in states 2, 5, 6 and 8 falls here and is dropped.
                    default:
                        return;

                    case 9:
                        revertToParentFromText(value);
                        return;

                    case 1:
                        eatText0(value);
                        state = 2;
                        return;

                    case 0:
                    {
                        int idx = context.getAttribute("", "");
                        if (idx >= 0) {
                            String v = context.eatAttribute(idx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }

                    // If xml:lang is still pending, it is consumed and the text goes to the
                    // current handler; otherwise a description child is spawned straight from the
                    // text, again returning to state 5.
                    case 4:
                    {
                        int idx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                            context.getCurrentHandler().text(value);
                            return;
                        }
                        // As in enterAttribute, the spawned object is appended to _Description in
                        // document order.
                        _Description.add(((DescriptionTypeImpl) spawnChildFromText((oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass == null ? (oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass = oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.classForName("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : oracle.portlet.server.containerimpl.meta.impl.UserDataConstraintTypeImpl.descriptionTypeImplClass), 5, value)));
                        return;
                    }

                    // The transport-guarantee text is captured once, and the machine then waits in
                    // state 8 for the closing tag.
                    case 7:
                        eatText1(value);
                        state = 8;
                        return;

                    case 3:
                        state = 6;
                        continue;
                    }
                } while (true);
            } catch (RuntimeException e) {
                // Gives the base class the offending text along with the exception.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses XML whitespace before storing; for example "  INTEGRAL \n" becomes "INTEGRAL".
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _TransportGuarantee = WhiteSpaceProcessor.collapse(value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }

        /**
         * Lets a caller resume the machine from a chosen state instead of the one the public
         * constructor sets.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
    }

}
