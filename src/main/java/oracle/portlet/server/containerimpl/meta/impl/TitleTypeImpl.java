/*
 * Binds one string value to and from XML text for the TitleType interface through a JAXB runtime.
 * For reading, createUnmarshaller returns an inner Unmarshaller whose handleText stores the first
 * text event in _Value. It then switches to state 1, where every later element, attribute or text
 * event is handed back to the parent handler. For writing, serializeElementBody and
 * serializeAttributeBody both emit _Value as text, while attributes and namespace URIs emit
 * nothing. createRawValidator lazily builds one grammar shared by all instances.
 */
package oracle.portlet.server.containerimpl.meta.impl;

public class TitleTypeImpl implements oracle.portlet.server.containerimpl.meta.TitleType, com.sun.xml.bind.JAXBObject, oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject, oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable, oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject
{

    /**
     * The title text, null until setValue or unmarshalling assigns it; the inner Unmarshaller
     * writes this field directly rather than through setValue.
     */
    protected java.lang.String _Value;
    public final static java.lang.Class version = (oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class);

    public java.lang.String getValue() {
        return (_Value);
    }

    public void setValue(java.lang.String value) {
        _Value = value;
    }

    public oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler createUnmarshaller(oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext context) {
        return new TitleTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        try {
            // Any exception raised while printing the value goes to
            // Util.handlePrintConversionException, so this method only throws what that helper or
            // the serializer rethrows as SAXException.
            context.text(_Value);
        } catch (java.lang.Exception e) {
            oracle.portlet.server.containerimpl.meta.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public void serializeAttributeBody(oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        try {
            // Emits the same text as serializeElementBody, so the value is written identically
            // whether this type appears as element content or as an attribute value.
            context.text(_Value);
        } catch (java.lang.Exception e) {
            oracle.portlet.server.containerimpl.meta.impl.runtime.Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeURIs(oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public java.lang.Class getPrimaryInterface() {
        return (oracle.portlet.server.containerimpl.meta.TitleType.class);
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // The grammar is built on the first call and kept in the static field for later calls and
        // other instances; each call still wraps it in a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    private static com.sun.msv.grammar.Grammar schemaFragment;

    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return (oracle.portlet.server.containerimpl.meta.TitleType.class);
    }

    // State 0 expects the text value; state 1 hands control back to the parent handler.
    public class Unmarshaller
        extends oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext context) {
            super(context, "--");
        }

        /**
         * Lets the runtime resume the handler at a given state; starting at 1 makes it defer every
         * event to its parent at once.
         */
        protected Unmarshaller(oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Returns the enclosing TitleTypeImpl, which is the object this handler fills with text.
         */
        public java.lang.Object owner() {
            return TitleTypeImpl.this;
        }

        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
            throws org.xml.sax.SAXException
        {
            // Only state 1 needs special handling, because the value has already been read and the
            // element belongs to the enclosing content; every other state falls through to the
            // superclass.
            switch(state) {
                case  1 :
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    return ;
            }
        }

        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
                case  1 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
                case  1 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws org.xml.sax.SAXException
        {
            switch(state) {
                case  1 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
        }

        public void handleText(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                switch(state) {
                    // For example, text "My Portlet" arriving in state 0 is stored in _Value and
                    // state becomes 1, so a second text event is routed to revertToParentFromText
                    // instead of overwriting the value.
                    case  0 :
                        eatText0(value);
                        state = 1;
                        return ;
                    case  1 :
                        revertToParentFromText(value);
                        return ;
                    // States other than 0 and 1 ignore text silently.
                    default:
                        return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException from either branch is reported with the offending text rather
                // than escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(java.lang.String value)
            throws org.xml.sax.SAXException
        {
            try {
                // The text is stored exactly as received, with no trimming or type conversion.
                _Value = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
