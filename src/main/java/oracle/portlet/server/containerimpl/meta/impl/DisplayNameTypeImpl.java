/*
 * Holds a display name as a text value with an optional xml:lang language, and moves it between
 * XML and the object. Serialization writes the lang attribute, and declares its namespace in
 * serializeURIs, only when _Lang is non-null, and writes _Value as the element or attribute body.
 * Reading goes through the inner Unmarshaller, a state machine that first tries to take xml:lang
 * from the context, then stores the element text, then hands every further event back to its
 * parent. The handler writes straight into the enclosing instance's _Value and _Lang fields.
 * createRawValidator builds a validator from a schema grammar cached in a static field.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.DisplayNameType;
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer;

import org.relaxng.datatype.Datatype;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DisplayNameTypeImpl implements DisplayNameType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {
    /**
     * Element text after whitespace collapse on read; null until text arrives or setValue is
     * called.
     */
    protected String _Value;
    /**
     * Language tag taken from xml:lang; null means the attribute is left out on write.
     */
    protected String _Lang;
    public final static Class version = (JAXBVersion.class);
    /**
     * Both datatypes are set to the same LanguageType instance in the static block, and the
     * unmarshaller checks them in turn.
     */
    private static final Datatype collapsedLangType;
    private static final Datatype langType;
    /**
     * Built on the first createRawValidator call and then shared by every instance.
     */
    private static Grammar schemaFragment;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return DisplayNameType.class;
    }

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
     * Each call returns a fresh handler bound to this object, so unmarshalled values land in this
     * instance's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new DisplayNameTypeImpl.Unmarshaller(context);
    }

    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // A conversion failure is passed to Util.handlePrintConversionException rather than
            // thrown directly from here.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null language writes no attribute at all, not an empty one.
        if (_Lang!= null) {
            context.startAttribute("http://www.w3.org/XML/1998/namespace", "lang");
            // _Lang is declared String, so when it is non-null this first branch is the one taken;
            // the stored value is written as is, with no further collapsing.
            if (_Lang instanceof String) {
                try {
                    context.text(((String)_Lang));
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (_Lang instanceof String) {
                    try {
                        context.text(((String)_Lang));
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
            // Closes the attribute opened above; reached only when _Lang is non-null.
            context.endAttribute();
        }
    }

    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            // Same output as serializeElementBody: the value alone, used when this object is
            // written as an attribute's content.
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_Lang != null) {
            // The XML namespace is declared only when serializeAttributes will emit xml:lang,
            // which keeps the two methods in step.
            context.getNamespaceContext().declareNamespace("http://www.w3.org/XML/1998/namespace", null, true);
            if (_Lang instanceof String) {
            } else {
                if (_Lang instanceof String) {
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
        }
    }

    public Class getPrimaryInterface() {
        return DisplayNameType.class;
    }

    public DocumentDeclaration createRawValidator() {
        // The grammar is deserialized once and the static reference reused, but each call still
        // returns a new REDocumentDeclaration.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        collapsedLangType = com.sun.msv.datatype.xsd.LanguageType.theInstance;
        langType = com.sun.msv.datatype.xsd.LanguageType.theInstance;
    }

    /**
     * States: 0 start, 1 inside xml:lang, 2 lang value read, 3 waiting for element text, 4 done
     * and handing control back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        /**
         * Lets a caller resume the machine at a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int state) {
            this(context);
            this.state = state;
        }

        public Object owner() {
            return DisplayNameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    // If the context still holds an unconsumed xml:lang, consuming it feeds its
                    // events to the current handler, which then gets the original element event;
                    // otherwise the machine jumps to state 3 and re-dispatches the same event to
                    // itself.
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                        break;
                    }
                    state = 3;
                    // In state 3 an element event falls to the default case and the superclass
                    // handler, since only text is expected there.
                    this.enterElement(___uri, ___local, ___qname, __atts);
                    return;
                case  4 :
                    // Once the text is stored, any element event belongs to the parent, so control
                    // is given back along with the event.
                    revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                    return;
                default:
                    super.enterElement(___uri, ___local, ___qname, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                        break;
                    }
                    state = 3;
                    this.leaveElement(___uri, ___local, ___qname);
                    return;
                case  4 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return;
                default:
                    super.leaveElement(___uri, ___local, ___qname);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Strings are compared by reference, so this matches only when the parser
                    // passes the same String instances as these literals.
                    if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                        state = 1;
                    } else {
                        // Any other attribute means xml:lang is absent, so state 3 is tried for
                        // the same event.
                        state = 3;
                        this.enterAttribute(___uri, ___local, ___qname);
                        return ;
                    }
                    return ;
                case  4 :
                    revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                    return;
                default:
                    super.enterAttribute(___uri, ___local, ___qname);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            switch (state) {
                case  0 :
                    attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                    if (attIdx >= 0) {
                        context.consumeAttribute(attIdx);
                        context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                        break;
                    }
                    state = 3;
                    this.leaveAttribute(___uri, ___local, ___qname);
                    return;
                case  2 :
                    // Closing xml:lang moves on to the element text; a different attribute closing
                    // in state 2 goes to the superclass.
                    if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                        state = 3;
                        return ;
                    }
                    break;
                case  4 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value) throws SAXException {
            try {
                int attIdx;
                // Text arriving in state 2 matches no case and is ignored.
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().text(value);
                            break;
                        }
                        state = 3;
                        this.handleText(value);
                        return;
                    case  1 :
                        // If the language check accepts the text, eatText1 stores it collapsed, so
                        // " en " becomes "en", and the state moves to 2.
                        if (DisplayNameTypeImpl.collapsedLangType.isValid(value, context)) {
                            eatText1(value);
                            state = 2;
                            return ;
                        }
                        // langType is the same instance as collapsedLangType, so a value rejected
                        // above is rejected here too, and the plain return leaves the state at 1.
                        if (DisplayNameTypeImpl.langType.isValid(value, context)) {
                            eatText2(value);
                            state = 2;
                            return ;
                        }
                        return ;
                    case  3 :
                        // Element text "  Portlet   Name " is stored as "Portlet Name"; state 4
                        // then sends every later event to the parent.
                        eatText0(value);
                        state = 4;
                        return ;
                    case  4 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                // Runtime failures from validation or conversion are routed to
                // handleUnexpectedTextException instead of escaping.
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(String value) throws SAXException {
            try {
                // collapse trims both ends and turns each inner run of whitespace into a single
                // space.
                _Value = ((String)WhiteSpaceProcessor.collapse(((String)value)));
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText1(String value) throws SAXException {
            try {
                _Lang = ((String)com.sun.xml.bind.WhiteSpaceProcessor.collapse(((String)value)));
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

        private void eatText2(String value) throws SAXException {
            try {
                // Stores the text exactly as received, without collapsing.
                _Lang = ((String)value);
            } catch (Exception e) {
                this.handleParseConversionException(e);
            }
        }

    }

}
