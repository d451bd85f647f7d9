/*
 * Holds a hint's text content and an optional xml:lang attribute, and converts it between XML and
 * object form through the JAXB runtime interfaces it implements. On output, serializeURIs and
 * serializeAttributes both act only when the language is set: the first registers the XML
 * namespace and the second writes xml:lang. serializeElementBody then writes the text. On input,
 * the inner Unmarshaller is a state machine fed by events from an UnmarshallingContext. It takes
 * xml:lang first if present, then the text value, then hands later events back to the parent
 * handler. createRawValidator builds one grammar on first use, shares it among all instances, and
 * wraps it for validation.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.ext.HintType;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializer;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HintTypeImpl implements HintType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    /**
     * Element text; the unmarshaller stores it whitespace-collapsed, and serialization passes it
     * to context.text as is, even when null.
     */
    protected String _Value;
    /**
     * Null means no xml:lang is declared or written; otherwise it holds the attribute value as
     * read, collapsed or raw depending on which datatype check accepted it.
     */
    protected String _Lang;
    public final static java.lang.Class version = (oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion.class);
    /**
     * Both datatypes are assigned in the static initializer at the end of the class and are tried
     * in this order when xml:lang text arrives in state 1.
     */
    private final static Datatype collapsedDatatype;
    private final static Datatype plainDatatype;
    
    public String getValue() {
        return _Value;
    }
    
    public void setValue(String value) {
        _Value = value;
    }
    
    public String getLang() {
        return _Lang;
    }
    
    public void setLang(String value) {
        _Lang = value;
    }
    
    /**
     * The handler is an inner instance, so whatever it parses is written straight into this
     * object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new HintTypeImpl.Unmarshaller(context);
    }
    
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        // Any exception from writing the text goes to Util.handlePrintConversionException instead
        // of propagating as is.
        try {
            context.text(_Value);
        } catch (Exception _x) {
            Util.handlePrintConversionException(this, _x, context);
        }
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Lang!= null) {
            context.startAttribute("http://www.w3.org/XML/1998/namespace", "lang");
            Object value = _Lang;
            // value was just copied from a String field, so any non-null language takes this first
            // branch.
            if (value instanceof java.lang.String) {
                try {
                    context.text(((String) _Lang));
                } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
                }
            } else {
                if (value instanceof java.lang.String) {
                    try {
                        context.text((_Lang));
                    } catch (Exception _x) {
                        Util.handlePrintConversionException(this, _x, context);
                    }
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
            // Closes the attribute opened above; the start and end calls must stay paired around
            // the text.
            context.endAttribute();
        }
    }
    
    /**
     * Writes the same text as serializeElementBody but opens no attribute, so the caller owns the
     * enclosing attribute's start and end.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(_Value);
        } catch (Exception _x) {
            Util.handlePrintConversionException(this, _x, context);
        }
    }
    
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_Lang!= null) {
            // Registers the XML namespace only under the same non-null condition that
            // serializeAttributes uses to write xml:lang.
            context.getNamespaceContext().declareNamespace("http://www.w3.org/XML/1998/namespace", null, true);
            Object value = _Lang;
            if ((value instanceof java.lang.String)||(value instanceof java.lang.String)) {
            } else {
                throw new SAXException("type mismatch error");
            }
        }
    }
    
    public Class getPrimaryInterface() {
        return oracle.portlet.server.containerimpl.meta.ext.HintType.class;
    }
    
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return oracle.portlet.server.containerimpl.meta.ext.HintType.class;
    }
    
    /**
     * The grammar is deserialized only while the static field is still null; each call still
     * returns a new REDocumentDeclaration around the shared grammar.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Shared by every instance and null until the first createRawValidator call.
     */
    private static Grammar schemaFragment;
    
    /**
     * States: 0 start, 1 inside xml:lang, 2 after the xml:lang value,
     * 3 expecting the text value, 4 done.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }
        
        /**
         * Runs the base constructor first, then overrides the state so parsing can resume at
         * startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        /**
         * Lets the runtime find the HintTypeImpl that this handler fills.
         */
        public Object owner() {
            return HintTypeImpl.this;
        }
        
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // State 0 looks for an xml:lang the context has not consumed yet. If
                        // found, it consumes it and re-sends the same event to the current
                        // handler. Otherwise it switches to state 3 and loops, so the event is
                        // retried there.
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return;
                        }
                        state = 3;
                        continue;
                    case 4:
                        // Once the text has been read, element events belong to the parent, so
                        // control is handed back along with the event.
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default:
                        super.enterElement(___uri, ___local, ___qname, __atts);
                        return;
                }
            }
        }
        
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        // Same pattern as enterElement: a pending xml:lang is consumed first,
                        // otherwise the loop retries in state 3.
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return;
                        }
                        state = 3;
                        continue;
                    case 4:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default:
                        super.leaveElement(___uri, ___local, ___qname);
                        return;
                }
            }
        }
        
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case 0:
                        // The == test compares references, so it matches only when the runtime
                        // passes the very same String instances as these literals.
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 1;
                            return;
                        }
                        // Any other attribute means xml:lang is absent, so the loop skips ahead to
                        // expecting text.
                        state = 3;
                        continue;
                    case 4:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case 0:
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return;
                        }
                        state = 3;
                        continue;
                    case 2:
                        // State 2 is left only when the matching xml:lang ends; the machine then
                        // waits for the element text in state 3.
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case 4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default:
                        break;
                }
                // Unmatched names in state 2 and every state without its own case fall through to
                // the base class handling.
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }
        
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                while (true) {
                    switch (state) {
                        case 0:
                            // If text arrives while xml:lang is still pending, the attribute is
                            // consumed first and the text is forwarded to the current handler.
                            attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return;
                            }
                            state = 3;
                            continue;
                        case 1:
                            // The collapsing datatype is tried first; if it rejects the text, the
                            // plain check stores the value unchanged. If both reject it, the state
                            // stays at 1 and the text is ignored.
                            if (collapsedDatatype.isValid(value, context)) {
                                eatText1(value);
                                state = 2;
                                return;
                            }
                            if (plainDatatype.isValid(value, context)) {
                                eatText2(value);
                                state = 2;
                                return;
                            }
                            return;
                        case 3:
                            // The element's text becomes _Value; state 4 then sends any later
                            // event to the parent.
                            eatText0(value);
                            state = 4;
                            return;
                        case 4:
                            revertToParentFromText(value);
                            return;
                        // Text in any other state, such as state 2, is dropped without an error.
                        default:
                            return;
                    }
                }
            } catch (java.lang.RuntimeException e) {
                // Runtime failures from datatype checks or handlers are reported together with the
                // offending text.
                handleUnexpectedTextException(value, e);
            }
        }
        
        private void eatText0(String value)
            throws SAXException
        {
            try {
                // Collapsing trims the text and turns each whitespace run into one space, so "
                // a\n\n b " becomes "a b".
                _Value = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText1(String value)
            throws SAXException
        {
            try {
                // The same collapse is applied to the language value accepted by
                // collapsedDatatype.
                _Lang = WhiteSpaceProcessor.collapse(value);
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        private void eatText2(String value)
            throws SAXException
        {
            try {
                // This path keeps the language exactly as received, without whitespace processing.
                _Lang = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
    static {
        // Both checks use the XML Schema language datatype instance from the MSV library.
        collapsedDatatype = com.sun.msv.datatype.xsd.LanguageType.theInstance;
        plainDatatype = com.sun.msv.datatype.xsd.LanguageType.theInstance;
    }
    
}
