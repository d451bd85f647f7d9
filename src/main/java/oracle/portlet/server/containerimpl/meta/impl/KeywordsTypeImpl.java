/*
 * Holds a keywords string bound to XML text content. Its nested Unmarshaller stores the first text
 * event verbatim into the enclosing instance while in state 0, then moves to state 1. From state 1
 * on, every element, attribute and text event is returned to the parent handler. Serialization
 * writes the stored string back as element or attribute text, with no attributes or namespace URIs
 * of its own. There is no presence flag, so an unset value is simply null.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import oracle.portlet.server.containerimpl.meta.KeywordsType;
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

@SuppressWarnings("all")
public class KeywordsTypeImpl implements KeywordsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Null until setValue or unmarshalling assigns it. Setting null leaves no separate record that
     * a value was ever set.
     */
    protected String _Value;
    public final static java.lang.Class version = (oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class);

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new oracle.portlet.server.containerimpl.meta.impl.KeywordsTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // The string is handed to the serializer with no conversion here. Any exception goes
            // to Util.handlePrintConversionException with this object as the source.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Empty because this type carries its value only as text content.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // Writes the same text as the element body, for when the value is written as an
            // attribute.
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
        return (oracle.portlet.server.containerimpl.meta.KeywordsType.class);
    }

    /**
     * The grammar is deserialized on the first call and cached in a static field. Each call wraps
     * it in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((
 ""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static java.lang.Class keywordsTypeClass;

    /**
     * Resolves the primary interface by name through class$ on first use and caches it in
     * keywordsTypeClass.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        if (keywordsTypeClass == null) {
            keywordsTypeClass = oracle.portlet.server.containerimpl.meta.impl.KeywordsTypeImpl.class$("oracle.portlet.server.containerimpl.meta.KeywordsType");
        }
        return keywordsTypeClass;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError and keeps it as the cause, so a failed
     * lookup surfaces as an Error.
     */
    static  java.lang.Class class$(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * A non-static inner class, so parsed text is written straight into the enclosing instance's
     * _Value.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--");
        }

        /**
         * Lets a caller resume at a given state instead of the one left by the base constructor.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing instance, which is the object being populated.
         */
        public Object owner() {
            return oracle.portlet.server.containerimpl.meta.impl.KeywordsTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            // Once the text has been read in state 1, a new element belongs to the parent and
            // control is handed back. Other states defer to the base handler.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                // State 0 stores the content text and moves to state 1, and in state 1 any further
                // text goes back to the parent. Runtime exceptions from these calls are routed to
                // handleUnexpectedTextException.
                switch (state) {
                    case  0 :
                        eatText0(value);
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(java.lang.String value)
            throws SAXException
        {
            try {
                // Text is kept exactly as received with no whitespace collapsing, so "  a, b "
                // keeps its leading and trailing spaces.
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
