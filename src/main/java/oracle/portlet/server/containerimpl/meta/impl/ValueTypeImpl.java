/*
 * Binds one string to and from XML text. The inner Unmarshaller is a small state machine: it
 * stores the first text event in the shared _Value field, then hands every later event back to its
 * parent handler. Serialization writes the same field as element or attribute text and emits no
 * attributes or namespace URIs. The version marker and the ValueType interface are resolved by
 * name and cached in static fields.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;

import oracle.portlet.server.containerimpl.meta.ValueType;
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

public class ValueTypeImpl implements ValueType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * Holds the text content. The accessors, both serializers and the inner Unmarshaller read and
     * write it unchanged, with no conversion or trimming.
     */
    protected String _Value;
    /**
     * Parsed grammar, built on the first createRawValidator call that finds it null and reused
     * after that.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    /**
     * Resolved while the class initializes, so a missing JAXBVersion class makes loading
     * ValueTypeImpl fail with NoClassDefFoundError.
     */
    public final static Class version = (jaxbVersionClass == null)?(jaxbVersionClass = class$("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")):jaxbVersionClass;
    static Class valueTypeClass;

    /**
     * Shares the valueTypeClass cache with getPrimaryInterface, so once either has resolved the
     * class, later calls skip the lookup.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (valueTypeClass == null)?(valueTypeClass = class$("oracle.portlet.server.containerimpl.meta.ValueType")):valueTypeClass;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    /**
     * Each call returns a fresh handler tied to this instance, so text it consumes lands in this
     * object's _Value.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new ValueTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // Any exception raised while writing is passed to Util.handlePrintConversionException
            // instead of leaving this method directly.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Left empty because the type carries only text content.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes the value exactly as serializeElementBody does, for use of this type as an attribute
     * value.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return (valueTypeClass == null)?(valueTypeClass = class$("oracle.portlet.server.containerimpl.meta.ValueType")):valueTypeClass;
    }

    /**
     * The grammar is deserialized only while the static cache is null; each call still wraps it in
     * a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the original as
     * cause, so the static field initializers need no try block.
     */
    static Class class$(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            // Assigned after this(context) so it replaces the state the superclass constructor
            // set; a start state of 1 gives a handler that defers to its parent at once.
            state = startState;
        }

        public Object owner() {
            return ValueTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            // State 1 means the text has been read, so a following element belongs to the parent.
            // Every other state gets the superclass default.
            switch (state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        /**
         * Example: in state 0, the text "abc" sets _Value to "abc" and moves to state 1, and a
         * second text event then goes to revertToParentFromText. A RuntimeException from either
         * path is reported through handleUnexpectedTextException.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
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
                return ;
            }
        }

        /**
         * Stores the text as is; any exception goes to the superclass as a parse conversion
         * failure.
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                _Value = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
