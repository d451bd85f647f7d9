/*
 * Maps a single text value to and from XML through a JAXB-style runtime. The string is held in
 * _Value, written out as element or attribute text by the serialize methods, and filled in while
 * reading by the inner Unmarshaller. The Unmarshaller is driven by its state field: in state 0 the
 * first text event stores the string and moves it to state 1, and in state 1 every further SAX
 * event is passed back to the parent handler. getPrimaryInterface and createRawValidator each
 * compute a value while its static field is still null, keep it there, and reuse it on later
 * calls.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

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

public class PortletNameTypeImpl implements oracle.portlet.server.containerimpl.meta.ext.PortletNameType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    public static final Class version = oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion.class;
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * Holds the text exactly as read or set; it stays null until setValue or the Unmarshaller
     * assigns it.
     */
    protected String _Value;
    /**
     * Cache for the interface Class; null means it has not been loaded yet.
     */
    static java.lang.Class portletNameTypeClass = null;

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Writes the stored string unchanged as element text. Any exception from context.text,
     * including SAXException, is caught and handed to Util.handlePrintConversionException instead
     * of propagating from here.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Left empty because the only content this type carries is the text in _Value, so it has no
     * attributes to write.
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    }

    /**
     * Same text output as serializeElementBody, used when the value is written as an attribute's
     * content.
     */
    public void serializeAttributeBody(XMLSerializer context) throws SAXException {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * A plain string needs no namespace binding, so nothing is declared here.
     */
    public void serializeURIs(XMLSerializer context) throws SAXException {
    }

    /**
     * On first call this loads the interface by name through loadClass and stores it in
     * portletNameTypeClass; later calls return the stored Class. A missing interface surfaces as
     * NoClassDefFoundError.
     */
    public Class getPrimaryInterface() {
        return (PortletNameTypeImpl.portletNameTypeClass == null)?(PortletNameTypeImpl.portletNameTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletNameType")):PortletNameTypeImpl.portletNameTypeClass;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized only while the static field is null and is then shared by
        // all instances; each call still wraps it in a new REDocumentDeclaration.
        if (PortletNameTypeImpl.schemaFragment == null) {
            PortletNameTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(PortletNameTypeImpl.schemaFragment);
    }

    /**
     * Same lazy lookup as getPrimaryInterface, reading and filling the same static cache.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (PortletNameTypeImpl.portletNameTypeClass == null)?(PortletNameTypeImpl.portletNameTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletNameType")):PortletNameTypeImpl.portletNameTypeClass;
    }

    // Loads a class by name, reporting a missing class as NoClassDefFoundError.
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause, and the cast is needed
            // because initCause returns Throwable.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Reads the element's content into the enclosing instance; as an inner class it writes
     * straight to that object's _Value.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--");
        }

        /**
         * Starts the handler in a chosen state; the assignment comes after this(context), so it
         * overrides whatever state the base constructor set.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing object, which is the one whose _Value this handler fills.
         */
        public Object owner() {
            return PortletNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // In state 1 the value has already been read, so an element start belongs to the
            // surrounding content and goes back to the parent handler; in any other state the base
            // class handles it.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            // Attribute events follow the same rule as elements: in state 1 they are returned to
            // the parent.
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value) throws SAXException {
            try {
                // State 0 takes exactly one text event. The string is stored and the state becomes
                // 1, so a second text event is sent to the parent through revertToParentFromText.
                // Text in any other state matches no case and returns without effect.
                switch (state) {
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    case  0 :
                        eatText0(value);
                        state = 1;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(String value)
            throws SAXException
        {
            try {
                // The raw text is stored with no whitespace processing, so " a " keeps both of its
                // spaces.
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
