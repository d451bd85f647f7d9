/*
 * Holds a portlet application's extension settings as a JAXB object and converts them to and from
 * XML in the oracle-portlet-app namespace. Five optional scalar values each pair a value field
 * with a has_ flag, the encryption data uses null for absence, and the portlet extensions sit in a
 * list. Serialization writes the children in a fixed order, and the inner Unmarshaller walks a
 * numbered state machine that expects that same order. The state machine fills the enclosing
 * object's fields and spawns child handlers for nested portlet-extension and
 * export-encryption-data content. Class objects and the validation grammar are loaded lazily into
 * static fields.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import oracle.portlet.server.containerimpl.meta.ext.EncryptionDataType;
import oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every element written or matched below is in one namespace. The Unmarshaller compares names with
 * ==, so it only recognizes names passed as the same interned string instances as the literals
 * used here.
 */
public class PortletAppExtensionTypeImpl implements PortletAppExtensionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Each has_ flag records whether its paired value was set by a setter or read from XML.
     * Serialization writes the element only when the flag is true, and no method in this class
     * clears a flag once it is set. Example: a new object has _AllowExport false and
     * has_AllowExport false, so it writes no allow-export element at all.
     */
    protected boolean has_AllowExport;
    protected boolean _AllowExport;
    protected boolean has_AllowCopyPortlets;
    protected boolean _AllowCopyPortlets;
    protected boolean has_ExportSizeLimit;
    protected int _ExportSizeLimit;
    /**
     * Live list of portlet extension children. Unmarshalling appends PortletExtensionTypeImpl
     * objects, and serialization casts each entry to JAXBObject, so anything added must implement
     * that interface.
     */
    protected ListImpl _PortletExtension = new ListImpl(new ArrayList());
    protected boolean has_AllowImport;
    protected boolean _AllowImport;
    protected boolean has_UseJaznSecurity;
    protected boolean _UseJaznSecurity;
    /**
     * No has_ flag here: null means absent, and any non-null value is written as an
     * export-encryption-data element.
     */
    protected EncryptionDataType _ExportEncryptionData;

    /**
     * Loads the interface class on first call and caches it in the shared static field that
     * getPrimaryInterface also reads.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletAppExtensionTypeClass == null ? (portletAppExtensionTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType")) : portletAppExtensionTypeClass;
    }

    public boolean isAllowExport() {
        return _AllowExport;
    }

    /**
     * Setting any value, including false, also marks the element as present for serialization.
     */
    public void setAllowExport(boolean value) {
        _AllowExport = value;
        has_AllowExport = true;
    }

    public boolean isAllowCopyPortlets() {
        return _AllowCopyPortlets;
    }

    public void setAllowCopyPortlets(boolean value) {
        _AllowCopyPortlets = value;
        has_AllowCopyPortlets = true;
    }

    /**
     * Returns 0 when never set; only has_ExportSizeLimit tells an unset limit from an explicit 0.
     */
    public int getExportSizeLimit() {
        return _ExportSizeLimit;
    }

    public void setExportSizeLimit(int value) {
        _ExportSizeLimit = value;
        has_ExportSizeLimit = true;
    }

    /**
     * Returns the field itself, so callers add or remove extensions directly and the change shows
     * in the next serialization.
     */
    public List getPortletExtension() {
        return _PortletExtension;
    }

    public boolean isAllowImport() {
        return _AllowImport;
    }

    public void setAllowImport(boolean value) {
        _AllowImport = value;
        has_AllowImport = true;
    }

    public boolean isUseJaznSecurity() {
        return _UseJaznSecurity;
    }

    public void setUseJaznSecurity(boolean value) {
        _UseJaznSecurity = value;
        has_UseJaznSecurity = true;
    }

    public EncryptionDataType getExportEncryptionData() {
        return _ExportEncryptionData;
    }

    /**
     * Unlike the other setters this sets no flag; passing null removes the element from serialized
     * output.
     */
    public void setExportEncryptionData(EncryptionDataType value) {
        _ExportEncryptionData = value;
    }

    /**
     * Each call returns a fresh handler bound to this object, starting at state 0.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the children in the order the Unmarshaller expects: portlet-extension entries,
     * export-size-limit, allow-export, allow-import, allow-copy-portlets, export-encryption-data,
     * then use-jazn-security. Reordering these blocks would produce XML that the state machine
     * below does not accept in that position.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        int i = 0;
        // Writes one element per list entry, so an empty list writes nothing. Each entry goes out
        // in three passes: namespace declarations, then attributes, then body. The serializer
        // needs the declarations closed before attributes and the attributes closed before
        // content.
        for (int len = _PortletExtension.size(); i != len; i++) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-extension");
            int uriIdx = i;
            context.childAsURIs((JAXBObject) _PortletExtension.get(uriIdx++));
            context.endNamespaceDecls();
            int attrIdx = i;
            context.childAsAttributes((JAXBObject) _PortletExtension.get(attrIdx++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletExtension.get(i));
            context.endElement();
        }
        // Written as xsd:int text, so 4096 becomes "4096". Conversion failures are passed to
        // Util.handlePrintConversionException together with this object and the serializer.
        if (has_ExportSizeLimit) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "export-size-limit");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ExportSizeLimit));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // Booleans are printed in the XML Schema lexical form, so true becomes "true".
        if (has_AllowExport) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-export");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowExport));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_AllowImport) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-import");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowImport));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_AllowCopyPortlets) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-copy-portlets");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowCopyPortlets));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        // A complex child, written with the same three-pass sequence as the list entries after
        // casting the value to JAXBObject.
        if (_ExportEncryptionData != null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "export-encryption-data");
            context.childAsURIs((JAXBObject) _ExportEncryptionData);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _ExportEncryptionData);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _ExportEncryptionData);
            context.endElement();
        }
        if (has_UseJaznSecurity) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "use-jazn-security");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_UseJaznSecurity));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context) throws SAXException {
        int i = 0;
        _PortletExtension.size();
    }

    /**
     * Emits the same child sequence as serializeElementBody, element by element and with the same
     * presence checks.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        int i = 0;
        for (int len = _PortletExtension.size(); i != len; i++) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-extension");
            int uriIdx = i;
            context.childAsURIs((JAXBObject) _PortletExtension.get(uriIdx++));
            context.endNamespaceDecls();
            int attrIdx = i;
            context.childAsAttributes((JAXBObject) _PortletExtension.get(attrIdx++));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletExtension.get(i));
            context.endElement();
        }
        if (has_ExportSizeLimit) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "export-size-limit");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printInt(_ExportSizeLimit));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_AllowExport) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-export");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowExport));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_AllowImport) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-import");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowImport));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (has_AllowCopyPortlets) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-copy-portlets");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_AllowCopyPortlets));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (_ExportEncryptionData != null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "export-encryption-data");
            context.childAsURIs((JAXBObject) _ExportEncryptionData);
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _ExportEncryptionData);
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _ExportEncryptionData);
            context.endElement();
        }
        if (has_UseJaznSecurity) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "use-jazn-security");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(DatatypeConverter.printBoolean(_UseJaznSecurity));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }

    public void serializeURIs(XMLSerializer context) throws SAXException {
        int i = 0;
        _PortletExtension.size();
    }

    /**
     * Same lazy lookup and shared cache as PRIMARY_INTERFACE_CLASS; it returns the public
     * interface type for this implementation.
     */
    public Class getPrimaryInterface() {
        return portletAppExtensionTypeClass == null ? (portletAppExtensionTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletAppExtensionType")) : portletAppExtensionTypeClass;
    }

    /**
     * Deserializes the grammar only on the first call and caches it in schemaFragment. Every call
     * then wraps the cached grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) schemaFragment = SchemaDeserializer.deserialize("");
        return new REDocumentDeclaration(schemaFragment);
    }

    // Resolves a class by name, turning a missing class into a NoClassDefFoundError
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause. The cast is needed because
            // initCause returns Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Assigned during class initialization, so a missing JAXBVersion class surfaces as
     * NoClassDefFoundError when this class is first initialized. The cache field it assigns is
     * declared later without an initializer. An initializer on jaxbVersionClass would overwrite
     * the value stored here, because static initializers run in textual order.
     */
    public static final Class version = PortletAppExtensionTypeImpl.jaxbVersionClass == null ? (PortletAppExtensionTypeImpl.jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion")) : PortletAppExtensionTypeImpl.jaxbVersionClass;
    /**
     * Shared by all instances and filled on the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Lazily filled Class caches, null until the first lookup through loadClass.
     */
    static Class portletAppExtensionTypeClass;
    static Class portletExtensionTypeImplClass;
    static Class encryptionDataTypeImplClass;

    // State machine that reads the child elements in schema order
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl {

        /**
         * Starts in state 0, before any child element has been seen.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------------");
        }

        /**
         * Lets a handler begin from a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        /**
         * The enclosing object whose fields this handler fills.
         */
        public Object owner() {
            return PortletAppExtensionTypeImpl.this;
        }

        /**
         * Each case tests the element against the one expected in that state. For an optional step
         * with no match, the case sets the next state and continue re-dispatches the same event
         * there; a required step breaks out to super.enterElement. Example with only allow-import
         * present: state 0 moves to 3, then 6, then 9, which matches and moves to 10.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts) throws SAXException {
            for (; ; ) {
                switch (state) {
                    case 0:
                        // Opening a portlet-extension pushes its attributes onto the context, and
                        // leaveElement pops them in state 2.
                        if ((("portlet-extension" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 1:
                        // The spawned child handler consumes the portlet-extension content
                        // starting at portlet-name and hands control back in state 2. The new
                        // child is appended to the list.
                        if ((("portlet-name" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            _PortletExtension.add(((PortletExtensionTypeImpl) spawnChildFromEnterElement((portletExtensionTypeImplClass == null ? (portletExtensionTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.PortletExtensionTypeImpl")) : portletExtensionTypeImplClass), 2, ___uri, ___local, ___qname, __atts)));
                            return;
                        }
                        break;
                    case 3:
                        // Accepting portlet-extension again here is what lets the list repeat,
                        // since each finished entry returns to state 3.
                        if ((("portlet-extension" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 1;
                            return;
                        }
                        if ((("export-size-limit" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            // Simple-valued elements pass true to pushAttributes, while elements
                            // with child objects pass false. State 4 then waits for the integer
                            // text and state 5 for the closing tag.
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        state = 6;
                        continue;
                    case 6:
                        if ((("allow-export" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    case 9:
                        if ((("allow-import" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    case 12:
                        if ((("allow-copy-portlets" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 13;
                            return;
                        }
                        state = 15;
                        continue;
                    case 15:
                        if ((("export-encryption-data" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, false);
                            state = 16;
                            return;
                        }
                        state = 18;
                        continue;
                    case 18:
                        if ((("use-jazn-security" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.pushAttributes(__atts, true);
                            state = 19;
                            return;
                        }
                        state = 21;
                        continue;
                    case 16:
                        if ((("encryption-key" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            // The encryption child takes over at encryption-key and returns
                            // control in state 17, where the closing export-encryption-data tag is
                            // expected.
                            _ExportEncryptionData = ((EncryptionDataTypeImpl) spawnChildFromEnterElement((encryptionDataTypeImplClass == null ? (encryptionDataTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.EncryptionDataTypeImpl")) : encryptionDataTypeImplClass), 17, ___uri, ___local, ___qname, __atts));
                            return;
                        }
                        break;
                    // State 21 means every child position has been passed, so any further element
                    // belongs to the parent handler.
                    case 21:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
                // Reached only through break: the element is not allowed in the current state, so
                // the base handler deals with it.
                super.enterElement(___uri, ___local, ___qname, __atts);
                break;
            }
        }

        /**
         * A closing tag seen in states 0 through 18 means the remaining optional children are
         * absent. The state cascades to 21 and control reverts to the parent. Example: an element
         * with no children goes 0, 3, 6, 9, 12, 15, 18, 21 on its own end tag.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname) throws SAXException {
            for (; ; ) {
                switch (state) {
                    case 0:
                        state = 3;
                        continue;
                    case 3:
                        state = 6;
                        continue;
                    case 6:
                        state = 9;
                        continue;
                    case 9:
                        state = 12;
                        continue;
                    case 12:
                        state = 15;
                        continue;
                    case 15:
                        state = 18;
                        continue;
                    case 18:
                        state = 21;
                        continue;
                    // Reached after the spawned portlet extension child returns; popping here
                    // matches the push made when the element opened in state 0 or 3.
                    case 2:
                        if ((("portlet-extension" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 3;
                            return;
                        }
                        break;
                    case 5:
                        if ((("export-size-limit" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 8:
                        if ((("allow-export" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case 11:
                        if ((("allow-import" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case 14:
                        if ((("allow-copy-portlets" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 15;
                            return;
                        }
                        break;
                    case 20:
                        if ((("use-jazn-security" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 21;
                            return;
                        }
                        break;
                    // Popping here matches the push made in state 15 when export-encryption-data
                    // opened.
                    case 17:
                        if ((("export-encryption-data" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))) {
                            context.popAttributes();
                            state = 18;
                            return;
                        }
                        break;
                    case 21:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                }
                // Reached when the closing tag does not match the element whose end this state
                // expects.
                super.leaveElement(___uri, ___local, ___qname);
                break;
            }
        }

        /**
         * Here break leaves only the switch, so the loop runs again in the new state. This has the
         * same effect as continue and walks past the optional children until state 21 hands the
         * attribute to the parent. States that wait for a value or a child fall to default.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            for (; ; ) {
                switch (state) {
                    case 0:
                        state = 3;
                        break;
                    case 3:
                        state = 6;
                        break;
                    case 6:
                        state = 9;
                        break;
                    case 9:
                        state = 12;
                        break;
                    case 12:
                        state = 15;
                        break;
                    case 15:
                        state = 18;
                        break;
                    case 18:
                        state = 21;
                        break;
                    case 21:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname) throws SAXException {
            for (; ; ) {
                switch (state) {
                    case 0:
                        state = 3;
                        break;
                    case 3:
                        state = 6;
                        break;
                    case 6:
                        state = 9;
                        break;
                    case 9:
                        state = 12;
                        break;
                    case 12:
                        state = 15;
                        break;
                    case 15:
                        state = 18;
                        break;
                    case 18:
                        state = 21;
                        break;
                    case 21:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        /**
         * Text is consumed only in the value states 4, 7, 10, 13 and 19. In the skip states it
         * advances as in enterAttribute, and in every other state the default case drops it. A
         * RuntimeException from any step goes to handleUnexpectedTextException.
         */
        public void handleText(String value) throws SAXException {
            try {
                for (; ; ) {
                    switch (state) {
                        case 0:
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            break;
                        case 4:
                            eatText0(value);
                            state = 5;
                            return;
                        case 6:
                            state = 9;
                            break;
                        case 7:
                            eatText4(value);
                            state = 8;
                            return;
                        case 9:
                            state = 12;
                            break;
                        case 10:
                            eatText2(value);
                            state = 11;
                            return;
                        case 12:
                            state = 15;
                            break;
                        case 13:
                            eatText3(value);
                            state = 14;
                            return;
                        case 15:
                            state = 18;
                            break;
                        case 18:
                            state = 21;
                            break;
                        case 19:
                            eatText1(value);
                            state = 20;
                            return;
                        case 21:
                            revertToParentFromText(value);
                            return;
                        default:
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before parsing, so " 42 " becomes 42. The flag is set only after
         * the parse succeeds, so a bad value leaves has_ExportSizeLimit as it was.
         */
        private void eatText0(String value) throws SAXException {
            try {
                _ExportSizeLimit = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                has_ExportSizeLimit = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reads use-jazn-security text; the eatText numbers do not follow element order.
         */
        private void eatText1(String value) throws SAXException {
            try {
                _UseJaznSecurity = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_UseJaznSecurity = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reads allow-import text; XML Schema booleans accept true, false, 1 and 0.
         */
        private void eatText2(String value) throws SAXException {
            try {
                _AllowImport = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_AllowImport = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reads allow-copy-portlets text. As in every eatText method, a failure goes to
         * handleParseConversionException and the flag is not set.
         */
        private void eatText3(String value) throws SAXException {
            try {
                _AllowCopyPortlets = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_AllowCopyPortlets = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * Reads allow-export text. It is called from state 7, after which the handler waits for
         * the closing tag in state 8.
         */
        private void eatText4(String value) throws SAXException {
            try {
                _AllowExport = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                has_AllowExport = true;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }
}
