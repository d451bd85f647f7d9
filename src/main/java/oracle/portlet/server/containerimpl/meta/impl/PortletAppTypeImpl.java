/*
 * Holds one parsed portlet application descriptor: five repeatable child lists (portlets, custom
 * portlet modes, custom window states, user attributes, security constraints) plus optional id and
 * version strings. Serialization writes id and version through serializeAttributes, then the child
 * groups in a fixed order through serializeElementBody, with each child writing its own URIs,
 * attributes and body. The inner Unmarshaller fills the same fields from parse events: it reads
 * id, then version, then walks the five groups in that same order and appends one child object per
 * child element to the matching list. createRawValidator builds the grammar once and caches it in
 * a static field, and each Class lookup is also cached statically on first use.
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

import oracle.portlet.server.containerimpl.meta.PortletAppType;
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
 * Content object for the portlet-appType complex type, the content of the portlet-app root.
 */
public class PortletAppTypeImpl implements PortletAppType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Live list handed out by getPortlet, so a caller's edits change what serializeElementBody
     * writes. Serialization casts every element to JAXBObject, and the unmarshaller appends
     * PortletTypeImpl instances here.
     */
    protected ListImpl _Portlet = new ListImpl(new ArrayList());
    /**
     * Backs getCustomPortletMode with the same live-list contract; the unmarshaller appends
     * CustomPortletModeTypeImpl objects.
     */
    protected ListImpl _CustomPortletMode = new ListImpl(new ArrayList());
    /**
     * Backs getCustomWindowState; the unmarshaller appends CustomWindowStateTypeImpl objects.
     */
    protected ListImpl _CustomWindowState = new ListImpl(new ArrayList());
    /**
     * Backs getUserAttribute; the unmarshaller appends UserAttributeTypeImpl objects.
     */
    protected ListImpl _UserAttribute = new ListImpl(new ArrayList());
    /**
     * Backs getSecurityConstraint; the unmarshaller appends SecurityConstraintTypeImpl objects.
     */
    protected ListImpl _SecurityConstraint = new ListImpl(new ArrayList());
    /**
     * Set by setId or by eatText0 during unmarshalling. While it is null, serializeAttributes
     * writes no id attribute.
     */
    protected String _Id;
    /**
     * Set by setVersion or by eatText1. While it is null, serializeAttributes writes no version
     * attribute.
     */
    protected String _Version;
    /**
     * Resolved once, during class initialization, through class$. If the named class cannot be
     * loaded, initialization fails with NoClassDefFoundError and this class cannot be used at all.
     */
    public static final Class version = PortletAppTypeImpl.jaxbVersionClass == null ? (PortletAppTypeImpl.jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : PortletAppTypeImpl.jaxbVersionClass;
    /**
     * Null until the first createRawValidator call. After that call, every validator wraps this
     * one grammar object.
     */
    private static Grammar schemaFragment;
    /**
     * Cache for the Class object that version holds; filled during static initialization.
     */
    static Class jaxbVersionClass;
    /**
     * Filled on first use by PRIMARY_INTERFACE_CLASS and reused on later calls.
     */
    static Class portletAppTypeClass;
    /**
     * Cache for the portlet child class, filled the first time the unmarshaller spawns a portlet;
     * each use site checks for null, calls class$ and stores the result.
     */
    static Class portletTypeImplClass;
    /**
     * Same lazy cache as portletTypeImplClass, for custom portlet mode children.
     */
    static Class customPortletModeTypeImplClass;
    /**
     * Same lazy cache, for custom window state children.
     */
    static Class customWindowStateTypeImplClass;
    /**
     * Same lazy cache, for user attribute children.
     */
    static Class userAttributeTypeImplClass;
    /**
     * Same lazy cache, for security constraint children.
     */
    static Class securityConstraintTypeImplClass;

    /**
     * Loads the PortletAppType interface once, caches it in portletAppTypeClass, and returns it.
     * getPrimaryInterface reports this interface instead of the implementation class.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletAppTypeClass == null ? (portletAppTypeClass = class$("oracle.portlet.server.containerimpl.meta.PortletAppType")) : portletAppTypeClass;
    }

    /**
     * Returns the field itself, not a copy. Adding to or removing from the result changes what
     * serialization writes and where the unmarshaller appends.
     */
    public List getPortlet() {
        return _Portlet;
    }

    /**
     * Returns the live custom-portlet-mode list, on the same terms as getPortlet.
     */
    public List getCustomPortletMode() {
        return _CustomPortletMode;
    }

    /**
     * Returns the live custom-window-state list, on the same terms as getPortlet.
     */
    public List getCustomWindowState() {
        return _CustomWindowState;
    }

    /**
     * Returns the live user-attribute list, on the same terms as getPortlet.
     */
    public List getUserAttribute() {
        return _UserAttribute;
    }

    /**
     * Returns the live security-constraint list, on the same terms as getPortlet.
     */
    public List getSecurityConstraint() {
        return _SecurityConstraint;
    }

    public String getId() {
        return _Id;
    }

    /**
     * Stores any value unchecked, including null; null removes the id attribute from serialized
     * output.
     */
    public void setId(String value) {
        _Id = value;
    }

    public String getVersion() {
        return _Version;
    }

    /**
     * Stores any value unchecked; null removes the version attribute from serialized output.
     */
    public void setVersion(String value) {
        _Version = value;
    }

    /**
     * Each call builds a new handler bound to this instance, so whatever it parses lands in this
     * object's fields and lists. It uses the public constructor, which leaves the starting state
     * to the base class.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletAppTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes the groups in the order portlets, custom portlet modes, custom window states, user
     * attributes, security constraints. The Unmarshaller accepts them only in that order, so
     * reordering these loops would produce output this class cannot read back. For example, two
     * portlets and one user attribute yield portlet, portlet, user-attribute, and the empty lists
     * write nothing.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        // The size is read once before the loop, and the loop stops exactly at it; an empty list
        // skips the loop.
        for (int idx = 0, size = _Portlet.size(); idx != size; idx++) {
            // Each child goes through one sequence: start tag, the child's namespace URIs, end of
            // namespace declarations, the child's attributes, end of attributes, the child's body,
            // end tag. The serializer calls must stay in this order.
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet");
            // The cast throws ClassCastException if a caller put a non-JAXBObject into the live
            // list.
            context.childAsURIs((JAXBObject) _Portlet.get(idx));
            // Namespace declarations are closed before any attribute is written, because
            // childAsAttributes comes next.
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _Portlet.get(idx));
            context.endAttributes();
            // The child writes its own nested content; this class only frames it with the start
            // and end tags.
            context.childAsElementBody((JAXBObject) _Portlet.get(idx));
            context.endElement();
        }
        // Same framing as the portlet loop, for custom-portlet-mode elements.
        for (int idx = 0, size = _CustomPortletMode.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "custom-portlet-mode");
            context.childAsURIs((JAXBObject) _CustomPortletMode.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _CustomPortletMode.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _CustomPortletMode.get(idx));
            context.endElement();
        }
        // Same framing, for custom-window-state elements.
        for (int idx = 0, size = _CustomWindowState.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "custom-window-state");
            context.childAsURIs((JAXBObject) _CustomWindowState.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _CustomWindowState.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _CustomWindowState.get(idx));
            context.endElement();
        }
        // Same framing, for user-attribute elements.
        for (int idx = 0, size = _UserAttribute.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "user-attribute");
            context.childAsURIs((JAXBObject) _UserAttribute.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _UserAttribute.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _UserAttribute.get(idx));
            context.endElement();
        }
        // Same framing, for security-constraint elements; this is the last group in both
        // serialization and unmarshalling order.
        for (int idx = 0, size = _SecurityConstraint.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "security-constraint");
            context.childAsURIs((JAXBObject) _SecurityConstraint.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _SecurityConstraint.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _SecurityConstraint.get(idx));
            context.endElement();
        }
    }

    /**
     * Writes only the non-null values, id before version, both with an empty namespace URI. An
     * exception from text conversion is passed to Util.handlePrintConversionException instead of
     * leaving this method directly; Util decides whether it is rethrown.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
        if (_Id != null) {
            // startAttribute, text and endAttribute must be called as a group; endAttribute still
            // runs after a conversion failure that Util handles without throwing.
            context.startAttribute("", "id");
            try {
                context.text(_Id);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Version != null) {
            context.startAttribute("", "version");
            try {
                context.text(_Version);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Delegates to serializeElementBody, so an attribute-body request writes the same child
     * elements.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        serializeElementBody(context);
    }

    /**
     * Left empty because this type declares no namespace URIs of its own; each child supplies its
     * own through childAsURIs in serializeElementBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Only the first call deserializes the grammar. Every call returns a new REDocumentDeclaration
     * over the cached grammar, so validation state is not shared between validators.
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
            // NoClassDefFoundError has no constructor that takes a cause, so initCause attaches
            // the ClassNotFoundException, and the cast restores the error type that initCause's
            // return value loses.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    // SAX-driven state machine over the portlet-app attributes and content, in schema order; a
    // state that only moves on re-dispatches the same event. A child's attribute is read under the
    // name its own class declares.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * The string argument goes to the base class unchanged; the base class defines its
         * meaning.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a caller resume parsing at a chosen state. The assignment comes after
         * this(context), so it overrides whatever the base constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, the object whose fields and lists this handler fills.
         */
        public Object owner() {
            return PortletAppTypeImpl.this;
        }

        /**
         * Handles start tags. Example for a portlet-app element with version set and no id,
         * followed by portlet and portlet-name: state 0 finds no id and moves to 3, state 3 stores
         * the version and moves to 6, the portlet tag pushes its attributes and moves to 7, and
         * portlet-name in state 7 spawns a PortletTypeImpl. When the portlet end tag arrives,
         * leaveElement state 8 pops the attributes and returns to 6.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            // The loop exists so a state can hand the same event on with continue. A break leaves
            // the switch and passes the event to the base class.
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    case 0: {
                        // getAttribute returns a non-negative index when the attribute is present
                        // and a negative value when it is absent.
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            // eatAttribute removes the attribute from the context, so a later pass
                            // through the same state does not read it again.
                            v = context.eatAttribute(__ai);
                            eatText0(v);
                            state = 3;
                            continue;
                        }

                        // The id is optional, so its absence only moves parsing on to the version
                        // check.
                        state = 3;
                        continue;
                    }
                    // Unlike state 0, this state has no fallback. Without a version attribute the
                    // start tag is passed to the base class instead of reaching the child groups.
                    case 3: {
                        __ai = context.getAttribute("", "version");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText1(v);
                            state = 6;
                            continue;
                        }

                        break;
                    }
                    case 6: {
                        // Names are compared with ==, which matches only when the caller passes
                        // the same String instances as these interned literals; an equal but
                        // separate string would not match.
                        if (___local == "portlet" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            // Makes the portlet element's attributes visible to state 7 and to the
                            // child spawned there. The matching popAttributes runs in leaveElement
                            // state 8.
                            context.pushAttributes(__atts, false);
                            state = 7;
                            return;
                        }

                        // Any other element closes the portlet group. State 9 then examines the
                        // same event, so a portlet that appears after a later group is not
                        // accepted back into the portlet list.
                        state = 9;
                        continue;
                    }
                    case 7: {
                        // An id attribute on the portlet element is handed to consumeAttribute,
                        // and the same start tag is then forwarded to whichever handler the
                        // context reports as current.
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // A description or portlet-name element opens the portlet's content.
                        // spawnChildFromEnterElement creates the child and names state 8 as this
                        // handler's state once the child finishes, and the new child is appended
                        // to _Portlet.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _Portlet.add((PortletTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.portletTypeImplClass == null ? (PortletAppTypeImpl.portletTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletTypeImpl")) : PortletAppTypeImpl.portletTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _Portlet.add((PortletTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.portletTypeImplClass == null ? (PortletAppTypeImpl.portletTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletTypeImpl")) : PortletAppTypeImpl.portletTypeImplClass), 8, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        // Any other element inside an open portlet is not accepted here and goes
                        // to the base class.
                        break;
                    }
                    // Same pattern as state 6, for the custom-portlet-mode group; a non-matching
                    // element moves on to the window-state group.
                    case 9: {
                        if (___local == "custom-portlet-mode" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 10;
                            return;
                        }

                        state = 12;
                        continue;
                    }
                    case 10: {
                        // Same consume-and-forward handling of an id attribute as state 7.
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // A description or portlet-mode element starts a custom portlet mode
                        // child, resuming this handler at state 11.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _CustomPortletMode.add((CustomPortletModeTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.customPortletModeTypeImplClass == null ? (PortletAppTypeImpl.customPortletModeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomPortletModeTypeImpl")) : PortletAppTypeImpl.customPortletModeTypeImplClass), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "portlet-mode" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _CustomPortletMode.add((CustomPortletModeTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.customPortletModeTypeImplClass == null ? (PortletAppTypeImpl.customPortletModeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomPortletModeTypeImpl")) : PortletAppTypeImpl.customPortletModeTypeImplClass), 11, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // Same pattern as state 6, for custom-window-state elements; a non-matching
                    // element moves on to the user-attribute group.
                    case 12: {
                        if (___local == "custom-window-state" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 13;
                            return;
                        }

                        state = 15;
                        continue;
                    }
                    case 13: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // A description or window-state element starts a custom window state
                        // child, resuming this handler at state 14.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _CustomWindowState.add((CustomWindowStateTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.customWindowStateTypeImplClass == null ? (PortletAppTypeImpl.customWindowStateTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomWindowStateTypeImpl")) : PortletAppTypeImpl.customWindowStateTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "window-state" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _CustomWindowState.add((CustomWindowStateTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.customWindowStateTypeImplClass == null ? (PortletAppTypeImpl.customWindowStateTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomWindowStateTypeImpl")) : PortletAppTypeImpl.customWindowStateTypeImplClass), 14, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // Same pattern as state 6, for user-attribute elements; a non-matching element
                    // moves on to the security-constraint group.
                    case 15: {
                        if (___local == "user-attribute" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return;
                        }

                        state = 18;
                        continue;
                    }
                    case 16: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // A description or name element starts a user attribute child, resuming
                        // this handler at state 17.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _UserAttribute.add((UserAttributeTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.userAttributeTypeImplClass == null ? (PortletAppTypeImpl.userAttributeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserAttributeTypeImpl")) : PortletAppTypeImpl.userAttributeTypeImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _UserAttribute.add((UserAttributeTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.userAttributeTypeImplClass == null ? (PortletAppTypeImpl.userAttributeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserAttributeTypeImpl")) : PortletAppTypeImpl.userAttributeTypeImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // Same pattern as state 6, for security-constraint elements, the last group; a
                    // non-matching element moves to the final state.
                    case 18: {
                        if (___local == "security-constraint" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 19;
                            return;
                        }

                        state = 21;
                        continue;
                    }
                    case 19: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        // A display-name or portlet-collection element starts a security
                        // constraint child, resuming this handler at state 20.
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.securityConstraintTypeImplClass == null ? (PortletAppTypeImpl.securityConstraintTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityConstraintTypeImpl")) : PortletAppTypeImpl.securityConstraintTypeImplClass), 20, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "portlet-collection" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterElement((PortletAppTypeImpl.securityConstraintTypeImplClass == null ? (PortletAppTypeImpl.securityConstraintTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityConstraintTypeImpl")) : PortletAppTypeImpl.securityConstraintTypeImplClass), 20, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // All groups are finished, so a further start tag is handed back to the parent
                    // handler instead of being taken as content here.
                    case 21: {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    default:
                        break;
                }

                // Reached only through break, meaning no state here accepted the start tag; the
                // base class receives it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Handles end tags. States 0 and 3 repeat the attribute reading so that an element with no
         * children still records id and version. Example: an empty portlet-app with only a version
         * runs 0 (no id) to 3 (version stored) to 6, 9, 12, 15 and 18, each moving on, to 21,
         * which reverts to the parent.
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
                        __ai = context.getAttribute("", "version");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText1(v);
                            state = 6;
                            continue;
                        }

                        break;
                    }
                    // With no open child, an end tag skips each remaining group in turn until
                    // state 21 reverts.
                    case 6: {
                        state = 9;
                        continue;
                    }
                    // An end tag while a portlet's id attribute is still pending consumes that
                    // attribute and forwards the tag to the current handler.
                    case 7: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 8: {
                        // The spawned child has returned and the portlet's own end tag arrived.
                        // The attributes pushed in state 6 are popped, and state 6 is restored so
                        // another portlet can follow.
                        if (___local == "portlet" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    }
                    case 9: {
                        state = 12;
                        continue;
                    }
                    case 10: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 11: {
                        // Closes a custom-portlet-mode the same way, popping its pushed attributes
                        // and returning to state 9.
                        if (___local == "custom-portlet-mode" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    }
                    case 12: {
                        state = 15;
                        continue;
                    }
                    case 13: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 14: {
                        // Closes a custom-window-state the same way, returning to state 12.
                        if (___local == "custom-window-state" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    case 16: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 17: {
                        // Closes a user-attribute the same way, returning to state 15.
                        if (___local == "user-attribute" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    }
                    case 18: {
                        state = 21;
                        continue;
                    }
                    case 19: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 20: {
                        // Closes a security-constraint the same way, returning to state 18, where
                        // another one may start.
                        if (___local == "security-constraint" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    }
                    // The portlet-app content is complete; the parent handler takes the end tag.
                    case 21: {
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    }
                    default:
                        break;
                }

                // Reached only through break, meaning no state accepted the end tag; the base
                // class receives it.
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles attributes that arrive as separate events. id moves through states 0 to 1 to 2
         * to 3: enterAttribute moves to 1, handleText state 1 stores the text and moves to 2, and
         * leaveAttribute state 2 moves to 3. version moves through 3 to 4 to 5 to 6 the same way.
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

                        // A different attribute in state 0 means no id; parsing checks the same
                        // event against version.
                        state = 3;
                        continue;
                    }
                    case 3: {
                        if (___local == "version" && ___uri == "") {
                            state = 4;
                            return;
                        }

                        // State 3 accepts only version; anything else goes to the base class.
                        break;
                    }
                    case 6: {
                        state = 9;
                        continue;
                    }
                    case 7: {
                        if (___local == "id" && ___uri == "") {
                            // An id attribute event while a portlet is open spawns the portlet
                            // child from the attribute itself, resuming this handler at state 8.
                            _Portlet.add((PortletTypeImpl) spawnChildFromEnterAttribute((PortletAppTypeImpl.portletTypeImplClass == null ? (PortletAppTypeImpl.portletTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletTypeImpl")) : PortletAppTypeImpl.portletTypeImplClass), 8, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 9: {
                        state = 12;
                        continue;
                    }
                    case 10: {
                        if (___local == "id" && ___uri == "") {
                            // Same for an id attribute on an open custom-portlet-mode, resuming
                            // this handler at state 11.
                            _CustomPortletMode.add((CustomPortletModeTypeImpl) spawnChildFromEnterAttribute((PortletAppTypeImpl.customPortletModeTypeImplClass == null ? (PortletAppTypeImpl.customPortletModeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomPortletModeTypeImpl")) : PortletAppTypeImpl.customPortletModeTypeImplClass), 11, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 12: {
                        state = 15;
                        continue;
                    }
                    case 13: {
                        if (___local == "" && ___uri == "") {
                            _CustomWindowState.add((CustomWindowStateTypeImpl) spawnChildFromEnterAttribute((PortletAppTypeImpl.customWindowStateTypeImplClass == null ? (PortletAppTypeImpl.customWindowStateTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.CustomWindowStateTypeImpl")) : PortletAppTypeImpl.customWindowStateTypeImplClass), 14, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    case 16: {
                        if (___local == "" && ___uri == "") {
                            _UserAttribute.add((UserAttributeTypeImpl) spawnChildFromEnterAttribute((PortletAppTypeImpl.userAttributeTypeImplClass == null ? (PortletAppTypeImpl.userAttributeTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.UserAttributeTypeImpl")) : PortletAppTypeImpl.userAttributeTypeImplClass), 17, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 18: {
                        state = 21;
                        continue;
                    }
                    case 19: {
                        if (___local == "" && ___uri == "") {
                            _SecurityConstraint.add((SecurityConstraintTypeImpl) spawnChildFromEnterAttribute((PortletAppTypeImpl.securityConstraintTypeImplClass == null ? (PortletAppTypeImpl.securityConstraintTypeImplClass = PortletAppTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityConstraintTypeImpl")) : PortletAppTypeImpl.securityConstraintTypeImplClass), 20, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    // After the last group, attribute events belong to the parent handler.
                    case 21: {
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    }
                    default:
                        break;
                }

                // Reached only through break; an attribute event no state accepted goes to the
                // base class.
                super.enterAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Handles the end of an attribute event. States 2 and 5 finish the id and version
         * sequences started in enterAttribute, and states 0 and 3 repeat the direct attribute
         * reading used by the other handlers.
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
                        // Matches the end of the id attribute whose text handleText state 1
                        // stored; parsing moves on to the version check.
                        if (___local == "id" && ___uri == "") {
                            state = 3;
                            return;
                        }
                        break;
                    }
                    case 3: {
                        __ai = context.getAttribute("", "version");
                        if (__ai >= 0) {
                            v = context.eatAttribute(__ai);
                            eatText1(v);
                            state = 6;
                            continue;
                        }

                        break;
                    }
                    case 5: {
                        // Matches the end of the version attribute; the child groups may start
                        // next.
                        if (___local == "version" && ___uri == "") {
                            state = 6;
                            return;
                        }
                        break;
                    }
                    case 6: {
                        state = 9;
                        continue;
                    }
                    case 7: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            // Forwards the attribute end to whichever handler the context reports
                            // as current after consumeAttribute.
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 9: {
                        state = 12;
                        continue;
                    }
                    case 10: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 12: {
                        state = 15;
                        continue;
                    }
                    case 13: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    case 16: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 18: {
                        state = 21;
                        continue;
                    }
                    case 19: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 21: {
                        // The content is finished, so the attribute end goes to the parent
                        // handler.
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
         * Handles character data. Unlike the other handlers it never calls the base class: text in
         * a state with no case, or in state 3 without a version attribute, is dropped by
         * returning. A RuntimeException thrown anywhere in the loop is passed to
         * handleUnexpectedTextException together with the text.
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
                            // The text of an id attribute event is stored as the id, and state 2
                            // then waits for that attribute's end.
                            eatText0(value);
                            state = 2;
                            return;
                        }
                        case 3: {
                            __ai = context.getAttribute("", "version");
                            if (__ai >= 0) {
                                v = context.eatAttribute(__ai);
                                eatText1(v);
                                state = 6;
                                continue;
                            }

                            return;
                        }
                        case 4: {
                            // The text of a version attribute event is stored as the version, and
                            // state 5 then waits for that attribute's end.
                            eatText1(value);
                            state = 5;
                            return;
                        }
                        case 6: {
                            state = 9;
                            continue;
                        }
                        case 7: {
                            __ai = context.getAttribute("", "id");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                // A pending id attribute on an open portlet is consumed, and the
                                // text goes to the current handler.
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            // Without a pending attribute, text between portlet children is
                            // ignored.
                            return;
                        }
                        case 9: {
                            state = 12;
                            continue;
                        }
                        case 10: {
                            __ai = context.getAttribute("", "id");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 12: {
                            state = 15;
                            continue;
                        }
                        case 13: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 15: {
                            state = 18;
                            continue;
                        }
                        case 16: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 18: {
                            state = 21;
                            continue;
                        }
                        case 19: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 21: {
                            // Text after all groups belongs to the parent handler.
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
         * Stores the raw text as the id with no trimming or parsing; the enter, text and leave
         * handlers all reach it from states 0 and 1.
         */
        private void eatText0(String value) throws SAXException {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores the raw text as the version with no trimming or parsing; it is reached from
         * states 3 and 4.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _Version = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
