/*
 * Holds one portlet element's id attribute and child elements, and moves them between XML and
 * objects. Repeatable children live in lists in document order, single children in plain fields,
 * and _Id and _PortletClass keep raw text. serializeAttributes writes id, and serializeElementBody
 * writes the children in a fixed order. The inner Unmarshaller expects that same order when
 * reading. It reacts to events from an UnmarshallingContext, stores plain text itself through
 * eatText0 and eatText1, spawns child objects for complex children, and in state 40 returns every
 * event to its parent.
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

import oracle.portlet.server.containerimpl.meta.ExpirationCacheType;
import oracle.portlet.server.containerimpl.meta.PortletInfoType;
import oracle.portlet.server.containerimpl.meta.PortletNameType;
import oracle.portlet.server.containerimpl.meta.PortletPreferencesType;
import oracle.portlet.server.containerimpl.meta.PortletType;
import oracle.portlet.server.containerimpl.meta.ResourceBundleType;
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
 * Content object for the portletType complex type: one portlet element of portlet.xml.
 */
public class PortletTypeImpl implements PortletType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Repeatable children are ListImpl lists in document order. The unmarshaller appends to them,
     * the getters hand out these same lists, and every entry is cast to JAXBObject when written.
     */
    protected ListImpl _Description = new ListImpl(new ArrayList());
    /**
     * Written by serializeElementBody with no null check. Filled by the unmarshaller from the text
     * of portlet-name.
     */
    protected PortletNameType _PortletName;
    protected ListImpl _DisplayName = new ListImpl(new ArrayList());
    /**
     * Raw portlet-class text, stored by eatText1 with no conversion.
     */
    protected String _PortletClass;
    protected ListImpl _InitParam = new ListImpl(new ArrayList());
    /**
     * Optional single children stay null when their element is absent; serializeElementBody skips
     * each of them when null.
     */
    protected ExpirationCacheType _ExpirationCache;
    protected ListImpl _Supports = new ListImpl(new ArrayList());
    protected ListImpl _SupportedLocale = new ListImpl(new ArrayList());
    protected ResourceBundleType _ResourceBundle;
    protected PortletInfoType _PortletInfo;
    protected PortletPreferencesType _PortletPreferences;
    protected ListImpl _SecurityRoleRef = new ListImpl(new ArrayList());
    /**
     * Raw id attribute text from eatText0; when null, serializeAttributes writes no id.
     */
    protected String _Id;
    /**
     * Initializing this constant loads JAXBVersion through class$, so a missing class makes
     * loading PortletTypeImpl fail with NoClassDefFoundError.
     */
    public static final Class version = PortletTypeImpl.jaxbVersionClass == null ? (PortletTypeImpl.jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : PortletTypeImpl.jaxbVersionClass;
    /**
     * Grammar deserialized on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Class objects resolved by name through class$ on first use and reused afterwards. The
     * Unmarshaller passes them to the spawn methods to pick each child's class.
     */
    static Class portletTypeClass;
    static Class descriptionTypeImplClass;
    static Class portletNameTypeImplClass;
    static Class displayNameTypeImplClass;
    static Class initParamTypeImplClass;
    static Class expirationCacheTypeImplClass;
    static Class supportsTypeImplClass;
    static Class supportedLocaleTypeImplClass;
    static Class resourceBundleTypeImplClass;
    static Class portletInfoTypeImplClass;
    static Class portletPreferencesTypeImplClass;
    static Class securityRoleRefTypeImplClass;

    /**
     * Resolves the PortletType interface by name on the first call and caches it in
     * portletTypeClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletTypeClass == null ? (portletTypeClass = class$("oracle.portlet.server.containerimpl.meta.PortletType")) : portletTypeClass;
    }

    /**
     * Like every list getter here, returns the backing list itself, so caller edits change what
     * will be serialized.
     */
    public List getDescription() {
        return _Description;
    }

    /**
     * Null until set or unmarshalled.
     */
    public PortletNameType getPortletName() {
        return _PortletName;
    }

    public void setPortletName(PortletNameType value) {
        _PortletName = value;
    }

    public List getDisplayName() {
        return _DisplayName;
    }

    public String getPortletClass() {
        return _PortletClass;
    }

    public void setPortletClass(String value) {
        _PortletClass = value;
    }

    public List getInitParam() {
        return _InitParam;
    }

    public ExpirationCacheType getExpirationCache() {
        return _ExpirationCache;
    }

    /**
     * A null value makes serializeElementBody leave expiration-cache out.
     */
    public void setExpirationCache(ExpirationCacheType value) {
        _ExpirationCache = value;
    }

    public List getSupports() {
        return _Supports;
    }

    public List getSupportedLocale() {
        return _SupportedLocale;
    }

    public ResourceBundleType getResourceBundle() {
        return _ResourceBundle;
    }

    public void setResourceBundle(ResourceBundleType value) {
        _ResourceBundle = value;
    }

    public PortletInfoType getPortletInfo() {
        return _PortletInfo;
    }

    public void setPortletInfo(PortletInfoType value) {
        _PortletInfo = value;
    }

    public PortletPreferencesType getPortletPreferences() {
        return _PortletPreferences;
    }

    public void setPortletPreferences(PortletPreferencesType value) {
        _PortletPreferences = value;
    }

    public List getSecurityRoleRef() {
        return _SecurityRoleRef;
    }

    public String getId() {
        return _Id;
    }

    /**
     * A null value makes serializeAttributes leave the id attribute out.
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * Each call returns a new handler bound to this object, so unmarshalled content lands in this
     * instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletTypeImpl.Unmarshaller(context);
    }

    /**
     * Child order: description, portlet-name, display-name, portlet-class, init-param,
     * expiration-cache, supports, supported-locale, resource-bundle, portlet-info,
     * portlet-preferences, security-role-ref. Lists give one element per entry and nothing when
     * empty; optional singles appear only when non-null. This order must stay in step with the
     * states the Unmarshaller accepts.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        // The per-entry sequence is start tag, child URIs, end of namespace declarations, child
        // attributes, end of attributes, child body, end tag. The size is fixed before the loop.
        for (int idx = 0, size = _Description.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "description");
            context.childAsURIs((JAXBObject) _Description.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _Description.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _Description.get(idx));
            context.endElement();
        }
        // Written unconditionally, unlike the null-checked single children below.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-name");
        context.childAsURIs((JAXBObject) _PortletName);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _PortletName);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _PortletName);
        context.endElement();
        for (int idx = 0, size = _DisplayName.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "display-name");
            context.childAsURIs((JAXBObject) _DisplayName.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _DisplayName.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _DisplayName.get(idx));
            context.endElement();
        }
        // portlet-class is plain text with no namespace URIs or attributes of its own. A failure
        // in context.text goes to Util.handlePrintConversionException, and the end tag is still
        // written unless that call throws.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-class");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(_PortletClass);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        for (int idx = 0, size = _InitParam.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "init-param");
            context.childAsURIs((JAXBObject) _InitParam.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _InitParam.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _InitParam.get(idx));
            context.endElement();
        }
        // Optional: the whole element is omitted when the field is null; resource-bundle,
        // portlet-info and portlet-preferences below follow the same rule.
        if (_ExpirationCache != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "expiration-cache");
            context.childAsURIs((JAXBObject) _ExpirationCache);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _ExpirationCache);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _ExpirationCache);
            context.endElement();
        }
        // One supports element per entry. An empty list writes none here, even though the
        // Unmarshaller requires at least one when reading.
        for (int idx = 0, size = _Supports.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "supports");
            context.childAsURIs((JAXBObject) _Supports.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _Supports.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _Supports.get(idx));
            context.endElement();
        }
        for (int idx = 0, size = _SupportedLocale.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "supported-locale");
            context.childAsURIs((JAXBObject) _SupportedLocale.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _SupportedLocale.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _SupportedLocale.get(idx));
            context.endElement();
        }
        if (_ResourceBundle != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "resource-bundle");
            context.childAsURIs((JAXBObject) _ResourceBundle);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _ResourceBundle);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _ResourceBundle);
            context.endElement();
        }
        if (_PortletInfo != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-info");
            context.childAsURIs((JAXBObject) _PortletInfo);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _PortletInfo);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletInfo);
            context.endElement();
        }
        if (_PortletPreferences != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-preferences");
            context.childAsURIs((JAXBObject) _PortletPreferences);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _PortletPreferences);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletPreferences);
            context.endElement();
        }
        for (int idx = 0, size = _SecurityRoleRef.size(); idx != size; idx++) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "security-role-ref");
            context.childAsURIs((JAXBObject) _SecurityRoleRef.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _SecurityRoleRef.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _SecurityRoleRef.get(idx));
            context.endElement();
        }
    }

    /**
     * Writes id only when _Id is non-null. Conversion failures in context.text go to
     * Util.handlePrintConversionException before the attribute is closed.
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
     * Delegates to serializeElementBody, so attribute-body output is the full child sequence.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        serializeElementBody(context);
    }

    /**
     * No declarations of its own; each child supplies its own through childAsURIs in
     * serializeElementBody.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Returns a new REDocumentDeclaration per call, over the grammar cached in schemaFragment.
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

    // SAX-driven state machine over the portlet content, in schema order. Each element takes
    // three states (start tag, content, end tag), a repeatable one a fourth to loop; a state that
    // only moves on re-dispatches the same event. A child's attribute is read under the name its
    // own class declares.
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------------------------------------");
        }

        /**
         * Resumes at startState using the numbering of the event methods below; for example, 40
         * hands every event back to the parent.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing PortletTypeImpl, whose fields this handler fills.
         */
        public Object owner() {
            return PortletTypeImpl.this;
        }

        /**
         * Optional or repeatable elements have a head state (3, 9, 15, 18, 24, 25, 28, 31, 34,
         * 37). A head state takes its element's start tag, or for any other tag skips ahead and
         * re-runs the event. Required portlet-name (6), portlet-class (12) and first supports (21)
         * have no skip. Example: after portlet-class, a supports tag runs 15→18→21, and 21 pushes
         * its attributes and moves to 22.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    // Before the first child, an id attribute still pending in the context is
                    // taken here, and eatText0 stores it in _Id. Both branches re-run the tag in
                    // state 3, so id is optional.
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
                        // Names are compared with ==, so matches depend on the context passing
                        // interned strings identical to these literals.
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            // Attributes are pushed so that state 4 can look up xml:lang in the
                            // context; a non-description tag skips to portlet-name (6).
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }

                        state = 6;
                        continue;
                    }
                    // Inside description, a pending xml:lang is consumed and the same tag goes to
                    // the context's current handler, not this one. The DescriptionTypeImpl itself
                    // is spawned by enterAttribute case 4, or by handleText case 4 when there is
                    // no xml:lang.
                    case 4: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    // portlet-name is required: no skip exists, so any other start tag here falls
                    // to the base handler.
                    case 6: {
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }

                        break;
                    }
                    // Head of the display-name loop; anything else moves to portlet-class (12).
                    case 9: {
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }

                        state = 12;
                        continue;
                    }
                    // Same handling as state 4, for display-name; the child comes from
                    // enterAttribute case 10 or handleText case 10.
                    case 10: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        break;
                    }
                    // portlet-class is required. State 13 then takes its text.
                    case 12: {
                        if (___local == "portlet-class" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }

                        break;
                    }
                    case 15: {
                        if (___local == "init-param" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            // Pushed with false, as in every state whose child is spawned from an
                            // element event (init-param, supports, portlet-info,
                            // portlet-preferences, security-role-ref); elements read as text push
                            // with true.
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return;
                        }

                        state = 18;
                        continue;
                    }
                    // Inside init-param, a pending id is consumed and the tag forwarded to the
                    // current handler. Otherwise the first inner element, description or name,
                    // spawns one InitParamTypeImpl from this tag, resuming in 17 where the
                    // init-param end tag is expected.
                    case 16: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _InitParam.add((InitParamTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.initParamTypeImplClass == null ? (PortletTypeImpl.initParamTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.InitParamTypeImpl")) : PortletTypeImpl.initParamTypeImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _InitParam.add((InitParamTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.initParamTypeImplClass == null ? (PortletTypeImpl.initParamTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.InitParamTypeImpl")) : PortletTypeImpl.initParamTypeImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // expiration-cache is optional; its text is read in 19, and anything else
                    // moves to 21.
                    case 18: {
                        if (___local == "expiration-cache" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }

                        state = 21;
                        continue;
                    }
                    // The first supports is required. Later ones are taken by state 24.
                    case 21: {
                        if (___local == "supports" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return;
                        }

                        break;
                    }
                    // Inside supports, a pending attribute with the names tested here is consumed
                    // and the tag forwarded. A mime-type start tag spawns a SupportsTypeImpl,
                    // resuming in 23.
                    case 22: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "mime-type" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _Supports.add((SupportsTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.supportsTypeImplClass == null ? (PortletTypeImpl.supportsTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SupportsTypeImpl")) : PortletTypeImpl.supportsTypeImplClass), 23, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // Loop head for another supports, which goes straight back to 22. Any other
                    // tag moves on to supported-locale (25).
                    case 24: {
                        if (___local == "supports" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 22;
                            return;
                        }

                        state = 25;
                        continue;
                    }
                    // Head of the supported-locale loop. Text is read in 26, and the end tag in 27
                    // returns here.
                    case 25: {
                        if (___local == "supported-locale" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 26;
                            return;
                        }

                        state = 28;
                        continue;
                    }
                    // resource-bundle is optional; text is read in 29.
                    case 28: {
                        if (___local == "resource-bundle" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, true);
                            state = 29;
                            return;
                        }

                        state = 31;
                        continue;
                    }
                    // portlet-info is optional; its child object is spawned inside it, in state
                    // 32.
                    case 31: {
                        if (___local == "portlet-info" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 32;
                            return;
                        }

                        state = 34;
                        continue;
                    }
                    // Only a title start tag begins the PortletInfoTypeImpl, which replaces
                    // _PortletInfo and resumes in 33.
                    case 32: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "title" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _PortletInfo = (PortletInfoTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.portletInfoTypeImplClass == null ? (PortletTypeImpl.portletInfoTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletInfoTypeImpl")) : PortletTypeImpl.portletInfoTypeImplClass), 33, ___uri, ___local, ___qname, __atts);
                            return;
                        }

                        break;
                    }
                    // portlet-preferences is optional. An empty element is handled by leaveElement
                    // case 35.
                    case 34: {
                        if (___local == "portlet-preferences" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 35;
                            return;
                        }

                        state = 37;
                        continue;
                    }
                    // Either preference or preferences-validator can open the
                    // PortletPreferencesTypeImpl, resuming in 36.
                    case 35: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "preference" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _PortletPreferences = (PortletPreferencesTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.portletPreferencesTypeImplClass == null ? (PortletTypeImpl.portletPreferencesTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletPreferencesTypeImpl")) : PortletTypeImpl.portletPreferencesTypeImplClass), 36, ___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "preferences-validator" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _PortletPreferences = (PortletPreferencesTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.portletPreferencesTypeImplClass == null ? (PortletTypeImpl.portletPreferencesTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletPreferencesTypeImpl")) : PortletTypeImpl.portletPreferencesTypeImplClass), 36, ___uri, ___local, ___qname, __atts);
                            return;
                        }

                        break;
                    }
                    // Head of the security-role-ref loop; anything else ends this portlet's
                    // content (40).
                    case 37: {
                        if (___local == "security-role-ref" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.pushAttributes(__atts, false);
                            state = 38;
                            return;
                        }

                        state = 40;
                        continue;
                    }
                    // description or role-name opens one SecurityRoleRefTypeImpl per
                    // security-role-ref, resuming in 39.
                    case 38: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }

                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _SecurityRoleRef.add((SecurityRoleRefTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.securityRoleRefTypeImplClass == null ? (PortletTypeImpl.securityRoleRefTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityRoleRefTypeImpl")) : PortletTypeImpl.securityRoleRefTypeImplClass), 39, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        if (___local == "role-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            _SecurityRoleRef.add((SecurityRoleRefTypeImpl) spawnChildFromEnterElement((PortletTypeImpl.securityRoleRefTypeImplClass == null ? (PortletTypeImpl.securityRoleRefTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityRoleRefTypeImpl")) : PortletTypeImpl.securityRoleRefTypeImplClass), 39, ___uri, ___local, ___qname, __atts));
                            return;
                        }

                        break;
                    }
                    // All content is done, so the tag belongs to the parent and is handed back.
                    case 40: {
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    }
                    default:
                        break;
                }

                // The base handler gets every start tag no case accepts, such as a
                // non-portlet-name tag in state 6.
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * In a closing state (5, 8, 11, 14, 17, 20, 23, 27, 30, 33, 36, 39), an end tag pops the
         * attributes pushed at the element's start and moves on. At a head state, the parent's end
         * tag walks forward instead. Example: </portlet> in state 24 runs 24→25→28→31→34→37→40 and
         * reverts to the parent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    // Same pending-id step as in enterElement, so an end tag at the very start
                    // still records id before moving on.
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
                    // For an end tag, head states only skip forward and re-run the event in the
                    // next state.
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
                    // Closes one description and loops back to 3 for another.
                    case 5: {
                        if (___local == "description" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    }
                    // An end tag before portlet-name falls to the base handler. States 12 and 21
                    // do the same for portlet-class and the first supports.
                    case 6: {
                        break;
                    }
                    // Closes portlet-name; display-name entries may follow in 9.
                    case 8: {
                        if (___local == "portlet-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    }
                    case 9: {
                        state = 12;
                        continue;
                    }
                    case 10: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    // Closes one display-name and loops back to 9.
                    case 11: {
                        if (___local == "display-name" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    }
                    case 12: {
                        break;
                    }
                    // Closes portlet-class; init-param entries may follow in 15.
                    case 14: {
                        if (___local == "portlet-class" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    // An end tag inside init-param with id pending is forwarded to the current
                    // handler after the id is consumed.
                    case 16: {
                        __ai = context.getAttribute("", "id");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    // Closes one init-param and loops back to 15.
                    case 17: {
                        if (___local == "init-param" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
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
                    // Closes expiration-cache; the required supports follows in 21.
                    case 20: {
                        if (___local == "expiration-cache" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    }
                    case 21: {
                        break;
                    }
                    case 22: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    // Closes one supports; 24 accepts another or moves on.
                    case 23: {
                        if (___local == "supports" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 24;
                            return;
                        }
                        break;
                    }
                    case 24: {
                        state = 25;
                        continue;
                    }
                    case 25: {
                        state = 28;
                        continue;
                    }
                    case 27: {
                        if (___local == "supported-locale" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 25;
                            return;
                        }
                        break;
                    }
                    case 28: {
                        state = 31;
                        continue;
                    }
                    case 30: {
                        if (___local == "resource-bundle" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 31;
                            return;
                        }
                        break;
                    }
                    case 31: {
                        state = 34;
                        continue;
                    }
                    case 32: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 33: {
                        if (___local == "portlet-info" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 34;
                            return;
                        }
                        break;
                    }
                    case 34: {
                        state = 37;
                        continue;
                    }
                    case 35: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        // Empty content: no event of its own starts the child, so it is made here.
                        _PortletPreferences = new PortletPreferencesTypeImpl();
                        // The child handler starts with this end tag and resumes in 36, where the
                        // portlet-preferences end tag is popped and the machine moves to 37.
                        spawnHandlerFromLeaveElement(((PortletPreferencesTypeImpl) _PortletPreferences).createUnmarshaller(context), 36, ___uri, ___local, ___qname);
                        return;
                    }
                    // Closes portlet-preferences; security-role-ref entries may follow in 37.
                    case 36: {
                        if (___local == "portlet-preferences" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 37;
                            return;
                        }
                        break;
                    }
                    case 37: {
                        state = 40;
                        continue;
                    }
                    case 38: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    // Closes one security-role-ref and loops back to 37.
                    case 39: {
                        if (___local == "security-role-ref" && ___uri == "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd") {
                            context.popAttributes();
                            state = 37;
                            return;
                        }
                        break;
                    }
                    // All content is done, so the end tag, normally the parent's own, is handed
                    // back.
                    case 40: {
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
         * State 0 looks for the portlet's own id. The in-element states 4, 10, 16, 22, 32, 35 and
         * 38 spawn their child from an attribute event. Head states skip ahead as in the other
         * event methods.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    // An id attribute goes to state 1, where handleText stores its value. Any
                    // other attribute means id is absent, so the machine moves to 3 and re-runs
                    // the event.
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
                        // xml:lang on a description spawns a DescriptionTypeImpl from this
                        // attribute event, appended to _Description and resuming in 5.
                        if (___local == "lang" && ___uri == "http://www.w3.org/XML/1998/namespace") {
                            _Description.add((DescriptionTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.descriptionTypeImplClass == null ? (PortletTypeImpl.descriptionTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : PortletTypeImpl.descriptionTypeImplClass), 5, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 6: {
                        break;
                    }
                    case 9: {
                        state = 12;
                        continue;
                    }
                    case 10: {
                        // xml:lang on a display-name spawns a DisplayNameTypeImpl, resuming in 11.
                        if (___local == "lang" && ___uri == "http://www.w3.org/XML/1998/namespace") {
                            _DisplayName.add((DisplayNameTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.displayNameTypeImplClass == null ? (PortletTypeImpl.displayNameTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl")) : PortletTypeImpl.displayNameTypeImplClass), 11, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 12: {
                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    case 16: {
                        // An id on init-param spawns the InitParamTypeImpl from the attribute
                        // instead of from its first inner element.
                        if (___local == "id" && ___uri == "") {
                            _InitParam.add((InitParamTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.initParamTypeImplClass == null ? (PortletTypeImpl.initParamTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.InitParamTypeImpl")) : PortletTypeImpl.initParamTypeImplClass), 17, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 18: {
                        state = 21;
                        continue;
                    }
                    case 21: {
                        break;
                    }
                    case 22: {
                        // An attribute event with the names tested here spawns the
                        // SupportsTypeImpl, resuming in 23.
                        if (___local == "" && ___uri == "") {
                            _Supports.add((SupportsTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.supportsTypeImplClass == null ? (PortletTypeImpl.supportsTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SupportsTypeImpl")) : PortletTypeImpl.supportsTypeImplClass), 23, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    case 24: {
                        state = 25;
                        continue;
                    }
                    case 25: {
                        state = 28;
                        continue;
                    }
                    case 28: {
                        state = 31;
                        continue;
                    }
                    case 31: {
                        state = 34;
                        continue;
                    }
                    case 32: {
                        if (___local == "" && ___uri == "") {
                            _PortletInfo = (PortletInfoTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.portletInfoTypeImplClass == null ? (PortletTypeImpl.portletInfoTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletInfoTypeImpl")) : PortletTypeImpl.portletInfoTypeImplClass), 33, ___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 34: {
                        state = 37;
                        continue;
                    }
                    case 35: {
                        if (___local == "" && ___uri == "") {
                            _PortletPreferences = (PortletPreferencesTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.portletPreferencesTypeImplClass == null ? (PortletTypeImpl.portletPreferencesTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletPreferencesTypeImpl")) : PortletTypeImpl.portletPreferencesTypeImplClass), 36, ___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 37: {
                        state = 40;
                        continue;
                    }
                    case 38: {
                        if (___local == "" && ___uri == "") {
                            _SecurityRoleRef.add((SecurityRoleRefTypeImpl) spawnChildFromEnterAttribute((PortletTypeImpl.securityRoleRefTypeImplClass == null ? (PortletTypeImpl.securityRoleRefTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SecurityRoleRefTypeImpl")) : PortletTypeImpl.securityRoleRefTypeImplClass), 39, ___uri, ___local, ___qname));
                            return;
                        }
                        break;
                    }
                    // All content is done, so the attribute goes back to the parent.
                    case 40: {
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
         * State 2 ends the portlet's own id attribute. In-element states forward the event to the
         * current handler once their expected attribute is consumed. Head states skip forward.
         */
        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            while (true) {
                int __ai;
                String v;
                switch (state) {
                    // Same pending-id step as in enterElement.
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
                    // Ends the id attribute whose value handleText stored in state 1; the
                    // description loop comes next.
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
                        state = 12;
                        continue;
                    }
                    case 10: {
                        __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        break;
                    }
                    case 12: {
                        break;
                    }
                    case 15: {
                        state = 18;
                        continue;
                    }
                    case 16: {
                        __ai = context.getAttribute("", "id");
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
                    case 21: {
                        break;
                    }
                    case 22: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 24: {
                        state = 25;
                        continue;
                    }
                    case 25: {
                        state = 28;
                        continue;
                    }
                    case 28: {
                        state = 31;
                        continue;
                    }
                    case 31: {
                        state = 34;
                        continue;
                    }
                    case 32: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 34: {
                        state = 37;
                        continue;
                    }
                    case 35: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 37: {
                        state = 40;
                        continue;
                    }
                    case 38: {
                        __ai = context.getAttribute("", "");
                        if (__ai >= 0) {
                            context.consumeAttribute(__ai);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }

                        break;
                    }
                    case 40: {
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
         * Text is kept in states 1, 7, 13, 19, 26 and 29, and in 4 and 10 when no xml:lang is
         * pending. The required-element heads 6, 12 and 21 drop it. In-element states without a
         * pending attribute, and the default case, drop it too.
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
                        // Value of the portlet's id attribute, stored raw in _Id; state 2 then
                        // waits for the attribute to end.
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

                            // Without xml:lang, the description child is spawned from its text
                            // instead, resuming in 5.
                            _Description.add((DescriptionTypeImpl) spawnChildFromText((PortletTypeImpl.descriptionTypeImplClass == null ? (PortletTypeImpl.descriptionTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DescriptionTypeImpl")) : PortletTypeImpl.descriptionTypeImplClass), 5, value));
                            return;
                        }
                        // Text before portlet-name, such as whitespace between tags, is ignored.
                        case 6: {
                            return;
                        }
                        case 7: {
                            // portlet-name text becomes a PortletNameTypeImpl, resuming in 8 where
                            // its end tag is closed.
                            _PortletName = (PortletNameTypeImpl) spawnChildFromText((PortletTypeImpl.portletNameTypeImplClass == null ? (PortletTypeImpl.portletNameTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.PortletNameTypeImpl")) : PortletTypeImpl.portletNameTypeImplClass), 8, value);
                            return;
                        }
                        case 9: {
                            state = 12;
                            continue;
                        }
                        case 10: {
                            __ai = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            // Without xml:lang, the display-name child is spawned from its text,
                            // resuming in 11.
                            _DisplayName.add((DisplayNameTypeImpl) spawnChildFromText((PortletTypeImpl.displayNameTypeImplClass == null ? (PortletTypeImpl.displayNameTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.DisplayNameTypeImpl")) : PortletTypeImpl.displayNameTypeImplClass), 11, value));
                            return;
                        }
                        case 12: {
                            return;
                        }
                        case 13: {
                            // portlet-class text is stored directly in _PortletClass; no child
                            // object is made.
                            eatText1(value);
                            state = 14;
                            return;
                        }
                        case 15: {
                            state = 18;
                            continue;
                        }
                        case 16: {
                            __ai = context.getAttribute("", "id");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            // Text inside init-param before its first child element is dropped.
                            return;
                        }
                        case 18: {
                            state = 21;
                            continue;
                        }
                        case 19: {
                            // expiration-cache text becomes an ExpirationCacheTypeImpl, resuming
                            // in 20.
                            _ExpirationCache = (ExpirationCacheTypeImpl) spawnChildFromText((PortletTypeImpl.expirationCacheTypeImplClass == null ? (PortletTypeImpl.expirationCacheTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.ExpirationCacheTypeImpl")) : PortletTypeImpl.expirationCacheTypeImplClass), 20, value);
                            return;
                        }
                        case 21: {
                            return;
                        }
                        case 22: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 24: {
                            state = 25;
                            continue;
                        }
                        case 25: {
                            state = 28;
                            continue;
                        }
                        case 26: {
                            // Each supported-locale text adds one SupportedLocaleTypeImpl,
                            // resuming in 27.
                            _SupportedLocale.add((SupportedLocaleTypeImpl) spawnChildFromText((PortletTypeImpl.supportedLocaleTypeImplClass == null ? (PortletTypeImpl.supportedLocaleTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.SupportedLocaleTypeImpl")) : PortletTypeImpl.supportedLocaleTypeImplClass), 27, value));
                            return;
                        }
                        case 28: {
                            state = 31;
                            continue;
                        }
                        case 29: {
                            // resource-bundle text becomes a ResourceBundleTypeImpl, resuming in
                            // 30.
                            _ResourceBundle = (ResourceBundleTypeImpl) spawnChildFromText((PortletTypeImpl.resourceBundleTypeImplClass == null ? (PortletTypeImpl.resourceBundleTypeImplClass = PortletTypeImpl.class$("oracle.portlet.server.containerimpl.meta.impl.ResourceBundleTypeImpl")) : PortletTypeImpl.resourceBundleTypeImplClass), 30, value);
                            return;
                        }
                        case 31: {
                            state = 34;
                            continue;
                        }
                        case 32: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 34: {
                            state = 37;
                            continue;
                        }
                        case 35: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 37: {
                            state = 40;
                            continue;
                        }
                        case 38: {
                            __ai = context.getAttribute("", "");
                            if (__ai >= 0) {
                                context.consumeAttribute(__ai);
                                context.getCurrentHandler().text(value);
                                return;
                            }

                            return;
                        }
                        case 40: {
                            revertToParentFromText(value);
                            return;
                        }
                        // Text in the closing states and in state 2 falls here and is discarded.
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                // Runtime failures while spawning from text are reported, with the text, through
                // handleUnexpectedTextException.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Stores id text as read. Called from state 1 for an id attribute event and from state 0
         * when id is found pending, so both routes set _Id the same way.
         */
        private void eatText0(String value) throws SAXException {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Stores portlet-class text unchanged; any failure goes to handleParseConversionException.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _PortletClass = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
