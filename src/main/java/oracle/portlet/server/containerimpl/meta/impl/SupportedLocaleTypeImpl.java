/*
 * Carries a single string value for a supported-locale element and converts it between XML and the
 * object. The nested Unmarshaller consumes SAX events as a two-step machine: in state 0 the first
 * text event is copied into _Value and the state becomes 1, and from state 1 every element,
 * attribute or text event is returned to the parent handler. Serializing writes the value as text
 * for an element body or an attribute body and writes no attributes or namespace URIs. The primary
 * interface and version marker classes are resolved by name through loadClass and kept in static
 * fields.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.SupportedLocaleType;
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

public class SupportedLocaleTypeImpl
    implements SupportedLocaleType, JAXBObject, UnmarshallableObject, 
        XMLSerializable, ValidatableObject
{

    /**
     * Locale text exactly as read or set; null until setValue or the unmarshaller stores
     * something.
     */
    protected String _Value;
    /**
     * Version marker class, assigned once when the static initializer runs.
     */
    public static final Class version;
    /**
     * Grammar cached for every instance by createRawValidator; stays null until that method is
     * first called.
     */
    private static Grammar schemaFragment;
    static java.lang.Class jaxbVersionClass;
    /**
     * Shared cache for PRIMARY_INTERFACE_CLASS and getPrimaryInterface, loaded whenever either
     * sees it null.
     */
    static java.lang.Class supportedLocaleTypeClass;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (supportedLocaleTypeClass == null) {
            supportedLocaleTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.SupportedLocaleType");
        }
        return supportedLocaleTypeClass;
    }

    public SupportedLocaleTypeImpl() {
        super();
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * A fresh handler is created per call and tied to this instance, so the text it reads is
     * stored in this object's _Value.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new SupportedLocaleTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // The string goes to the serializer as is; exceptions raised there are handed to
        // Util.handlePrintConversionException together with this object.
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // Same output as serializeElementBody, used when the locale value is written as an
            // attribute's content.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (supportedLocaleTypeClass == null?(supportedLocaleTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.SupportedLocaleType")):supportedLocaleTypeClass);
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is built the first time the static field is found null and kept for later
        // calls, while each call wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Loads a class by name, turning a missing class into a NoClassDefFoundError.
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The cause chain keeps the ClassNotFoundException, and the cast is required because
            // initCause is declared to return Throwable.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        // Evaluated at class initialization, so a missing version class raises
        // NoClassDefFoundError from loadClass and this class fails to load.
        version = (jaxbVersionClass == null?(jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")):jaxbVersionClass);
    }

    /**
     * Uses state as its position: 0 while waiting for the locale text, and 1 once it has been
     * taken and control should pass back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Replaces the state chosen by the base constructor; for example, starting at 1 makes
            // the first event it receives return to the parent.
            state = startState;
        }

        public Object owner() {
            return SupportedLocaleTypeImpl.this;
        }

        public void enterElement(String uri, String local, String qname, Attributes atts)
            throws SAXException
        {
            // With the value already read, an opening element is part of the surrounding content
            // and goes back to the parent; other states fall through to the base class.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(uri, local, qname, atts);
                    return ;
            }
            super.enterElement(uri, local, qname, atts);
        }

        public void leaveElement(String uri, String local, String qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(uri, local, qname);
                    return ;
            }
            super.leaveElement(uri, local, qname);
        }

        public void enterAttribute(String uri, String local, String qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(uri, local, qname);
                    return ;
            }
            super.enterAttribute(uri, local, qname);
        }

        public void leaveAttribute(String uri, String local, String qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(uri, local, qname);
                    return ;
            }
            super.leaveAttribute(uri, local, qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                // Example: text such as en in state 0 is saved and state moves to 1, so any
                // further text is forwarded through revertToParentFromText.
                switch (state) {
                    case  0 :
                        eatText0(value);
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText(value);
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
                // No parsing or trimming is applied, so the locale string is kept exactly as
                // delivered.
                _Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }
    }

}
