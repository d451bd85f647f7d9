/*
 * Holds one security role reference, made of a list of descriptions, a role name, an optional role
 * link and an optional string kept in _Id, and converts it to and from XML in the portlet-app
 * namespace. Serialization writes the children in fixed order: descriptions first, then role-name,
 * then role-link, passing each child to the XMLSerializer in the start, URIs, attributes, body and
 * end sequence that the serializer requires. Reading goes through the inner Unmarshaller, a
 * numbered state machine driven by element, attribute and text events from an
 * UnmarshallingContext. The Unmarshaller writes straight into the enclosing instance's fields and
 * spawns child handlers for description and role-link content. Class objects and the validation
 * grammar are loaded lazily and cached in static fields shared by every instance.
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

import oracle.portlet.server.containerimpl.meta.RoleLinkType;
import oracle.portlet.server.containerimpl.meta.SecurityRoleRefType;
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
 * Implements the generated interface together with the runtime contracts for unmarshalling,
 * serializing and validating, so one object serves as both data holder and serialization source.
 */
public class SecurityRoleRefTypeImpl implements SecurityRoleRefType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Live list of DescriptionTypeImpl children; the unmarshaller appends one per description
     * element and the serializer writes them in list order, so list order is document order.
     */
    protected ListImpl _Description;
    /**
     * Null means there is no role-link element: serialization skips it, and the unmarshaller sets
     * it only when a role-link is read.
     */
    protected RoleLinkType _RoleLink;
    /**
     * Holds role-name text with its whitespace collapsed; it is written during serialization even
     * when null, and any conversion failure is sent to Util.handlePrintConversionException.
     */
    protected String _RoleName;
    /**
     * Filled from the attribute read in the unmarshaller's states 0 to 2, and written back by
     * serializeAttributes only when not null.
     */
    protected String _Id;
    public static final Class version = (oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class);
    /**
     * Parsed on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    /**
     * Lazy caches for Class objects, filled by loadClass on first use and reused after that.
     */
    static Class securityRoleRefTypeClass;
    static Class descriptionTypeImplClass;
    static Class roleLinkTypeImplClass;

    public SecurityRoleRefTypeImpl() {
        // Starts with an empty list so getDescription and the serializer loops never see null;
        // with zero descriptions, no description elements are written.
        _Description = new ListImpl(new ArrayList());
    }

    /**
     * Same lazy lookup as getPrimaryInterface, sharing the securityRoleRefTypeClass cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (securityRoleRefTypeClass == null)?(securityRoleRefTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.SecurityRoleRefType")):securityRoleRefTypeClass;
    }

    /**
     * Returns the backing list itself, so callers add and remove descriptions directly through it.
     */
    public List getDescription() {
        return _Description;
    }

    public RoleLinkType getRoleLink() {
        return _RoleLink;
    }

    /**
     * Passing null removes the role-link element from serialized output.
     */
    public void setRoleLink(RoleLinkType value) {
        _RoleLink = value;
    }

    public String getRoleName() {
        return _RoleName;
    }

    public void setRoleName(String value) {
        _RoleName = value;
    }

    public String getId() {
        return _Id;
    }

    /**
     * Null omits the attribute when serialized.
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler that starts in state 0 and writes its results into this
     * instance.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SecurityRoleRefTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes only child content; the attribute of this element is written separately by
     * serializeAttributes.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        // The loop advances idx only once per description, at the body call. With two
        // descriptions, item 0 gets its URIs, attributes and body while idx moves from 0 to 1,
        // then item 1 does the same and idx reaches 2, which equals len and ends the loop.
        while (idx!= len) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            {
                // A copy of idx is used here so the URI and attribute passes read the same item
                // without moving the loop counter.
                int __idx__ = idx;
                context.childAsURIs(((JAXBObject) _Description.get(__idx__ ++)));
            }
            // The serializer needs namespace declarations closed before attributes, and attributes
            // closed before body content, so each child is visited three times in this order.
            context.endNamespaceDecls();
            {
                int __idx__ = idx;
                context.childAsAttributes(((JAXBObject) _Description.get(__idx__ ++)));
            }
            context.endAttributes();
            {
                context.childAsElementBody(((JAXBObject) _Description.get(idx ++)));
            }
            context.endElement();
        }
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "role-name");
        context.endNamespaceDecls();
        context.endAttributes();
        // Conversion failures are reported through Util.handlePrintConversionException instead of
        // escaping this method.
        try {
            context.text(_RoleName);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // role-link is optional, so nothing is emitted when the field is null.
        if (_RoleLink!= null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "role-link");
            context.childAsURIs(((JAXBObject) _RoleLink));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _RoleLink));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _RoleLink));
            context.endElement();
        }
    }

    /**
     * _Id is the only attribute this element writes; descriptions, role-name and role-link are
     * written as child content elsewhere.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        // A null _Id omits the attribute entirely rather than writing an empty value.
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
     * Emits the same sequence as serializeElementBody: each description, then role-name, then
     * role-link if set.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
        while (idx!= len) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            {
                int __idx__ = idx;
                context.childAsURIs(((JAXBObject) _Description.get(__idx__ ++)));
            }
            context.endNamespaceDecls();
            {
                int __idx__ = idx;
                context.childAsAttributes(((JAXBObject) _Description.get(__idx__ ++)));
            }
            context.endAttributes();
            {
                context.childAsElementBody(((JAXBObject) _Description.get(idx ++)));
            }
            context.endElement();
        }
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "role-name");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_RoleName);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (_RoleLink!= null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "role-link");
            context.childAsURIs(((JAXBObject) _RoleLink));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _RoleLink));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _RoleLink));
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own; each description and role-link declares its
     * namespaces through childAsURIs during body serialization.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        int idx = 0;
        int len = _Description.size();
    }

    /**
     * Returns the SecurityRoleRefType interface, loading it on the first call and caching it in
     * the static field shared with PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return (securityRoleRefTypeClass == null)?(securityRoleRefTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.SecurityRoleRefType")):securityRoleRefTypeClass;
    }

    /**
     * Each call returns a new REDocumentDeclaration over the shared grammar, which is deserialized
     * only on the first call.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * A missing class becomes a NoClassDefFoundError carrying the ClassNotFoundException as its
     * cause. That error, and anything else Class.forName throws, is then rethrown unchanged
     * through rethrow, so callers need no throws clause.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable e) {
            // The explicit RuntimeException type argument makes rethrow's declared exception
            // unchecked here; the throw keyword only satisfies the compiler, because rethrow never
            // returns.
            throw SecurityRoleRefTypeImpl.< RuntimeException > rethrow(e);
        }
    }

    // Throws any throwable unchecked, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable >RuntimeException rethrow(Throwable t)
        throws T
    {
        // The cast to T is erased at runtime, so t is thrown with its real type and cannot raise
        // ClassCastException.
        throw ((T) t);
    }

    /**
     * Builds the enclosing object from parser events by moving through numbered states. States 0
     * to 3 read the attribute into _Id, 3 to 6 read zero or more description elements, 7 to 9 read
     * role-name, 9 to 11 read an optional role-link, and 12 hands control back to the parent
     * handler.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a parent start this handler in a state other than 0; state is the base-class field
         * that every event method switches on.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object that every state of this handler fills in.
         */
        public Object owner() {
            return SecurityRoleRefTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // Many states change state and continue instead of returning, so one event can pass
            // through several states before a branch consumes it, hands it on, or falls through to
            // the base handler.
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            // A matching attribute is read into _Id at once; in either case the
                            // machine moves to state 3 and retries the element event there.
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                        }
                        continue;
                    case  3 :
                        // The == operator compares references, so these tests match only when the
                        // context supplies names as the same string instances as the literals.
                        if ((("description" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            // Attributes are pushed so state 4 can look for xml:lang on this
                            // description; the matching popAttributes is in leaveElement, state 5.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // No description is here, so state 6 decides between another description
                        // and role-name.
                        state = 6;
                        continue;
                    case  4 :
                        {
                            int attIdx;
                            attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            // After the lang attribute is consumed, the event goes to the
                            // context's current handler instead of this one, so a description
                            // child spawned on that attribute receives it.
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                                return ;
                            }
                            // Without xml:lang the switch exits and the base-class enterElement
                            // handles the event.
                            break;
                        }
                    case  9 :
                        // role-link is optional: any other element moves to state 12, which
                        // returns the event to the parent.
                        if ((("role-link" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return ;
                        }
                        state = 12;
                        continue;
                    case  12 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                    case  6 :
                        // Repeated description elements loop through states 4, 5 and 6, so any
                        // number of them can come before role-name.
                        if ((("description" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // role-name is the only other element accepted here; anything else breaks
                        // out to the base-class handler.
                        if ((("role-name" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }

        /**
         * Stores the raw attribute value in _Id without whitespace processing; conversion failures
         * go to handleParseConversionException.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                _Id = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // End tags are matched only in states 5, 8 and 11, each popping the attributes pushed
            // at the matching start tag; states 0, 3 and 9 first advance and then retry.
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                        }
                        continue;
                    case  5 :
                        // Closing a description returns to state 6, ready for another description
                        // or for role-name.
                        if ((("description" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        {
                            int attIdx;
                            attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        }
                    case  8 :
                        // Closing role-name leads to state 9, where a role-link may follow.
                        if ((("role-name" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        break;
                    case  11 :
                        if ((("role-link" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return ;
                        }
                        break;
                    // No role-link came before this end tag, so it belongs to the parent; moving
                    // to 12 hands it back.
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                // Events that no state matches fall through to the base-class handler.
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // The attribute is read through separate enter, text and leave events: a match in
            // state 0 moves to 1, handleText stores the value in state 1 and moves to 2, and
            // leaveAttribute in state 2 moves to 3.
            while (true) {
                switch (state) {
                    case  0 :
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            // xml:lang on a description spawns a DescriptionTypeImpl child and
                            // appends it; 5 is the state resumed afterwards, where the closing
                            // description tag is matched.
                            _Description.add(((DescriptionTypeImpl) spawnChildFromEnterAttribute((((descriptionTypeImplClass == null)?(descriptionTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")):descriptionTypeImplClass)), 5, ___uri, ___local, ___qname)));
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0 :
                        {
                            int attIdx;
                            attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                        }
                        continue;
                    case  3 :
                        state = 6;
                        continue;
                    case  4 :
                        {
                            int attIdx;
                            attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                                return ;
                            }
                            break;
                        }
                    case  2 :
                        // Completes the attribute read that enterAttribute began in state 0.
                        if (("" == ___local)&&("" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  9 :
                        state = 12;
                        continue;
                    case  12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }

        /**
         * Text in any state without a case here, such as 2, 5, 6, 8 or 11, is dropped without
         * error; a RuntimeException from any branch goes to handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  0 :
                            {
                                int attIdx;
                                attIdx = context.getAttribute("", "");
                                if (attIdx >= 0) {
                                    String v = context.eatAttribute(attIdx);
                                    eatText0(v);
                                    state = 3;
                                    continue;
                                }
                                state = 3;
                            }
                            continue;
                        case  3 :
                            state = 6;
                            continue;
                        case  4 :
                            {
                                int attIdx;
                                attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                // A description without xml:lang still gets a DescriptionTypeImpl
                                // child, spawned from the text instead of the attribute, and this
                                // handler resumes in state 5.
                                _Description.add(((DescriptionTypeImpl) spawnChildFromText((((descriptionTypeImplClass == null)?(descriptionTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")):descriptionTypeImplClass)), 5, value)));
                                return ;
                            }
                        case  9 :
                            state = 12;
                            continue;
                        case  1 :
                            // Text inside the attribute opened in state 0 becomes _Id.
                            eatText0(value);
                            state = 2;
                            return ;
                        case  7 :
                            // role-name text is collapsed and stored; state 8 then waits for the
                            // role-name end tag.
                            eatText1(value);
                            state = 8;
                            return ;
                        case  10 :
                            // role-link content goes to a spawned RoleLinkTypeImpl child, and this
                            // handler resumes in state 11 to match the closing role-link tag.
                            _RoleLink = ((RoleLinkTypeImpl) spawnChildFromText((((roleLinkTypeImplClass == null)?(roleLinkTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.RoleLinkTypeImpl")):roleLinkTypeImplClass)), 11, value));
                            return ;
                        case  12 :
                            revertToParentFromText(value);
                            return ;
                    }
                    return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before storing: leading and trailing whitespace is removed and each
         * inner run becomes one space, so ' a   b ' is stored as 'a b'. Conversion failures go to
         * handleParseConversionException.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                _RoleName = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
