/*
 * Holds a text value with an optional xml:lang language tag, and converts it between XML and
 * object form. For output, an XMLSerializer calls serializeURIs to declare the XML namespace,
 * serializeAttributes to write xml:lang when it is set, and serializeElementBody to write the
 * value as text. For input, the unmarshalling context drives the inner Unmarshaller with SAX-style
 * events: it reads the optional lang attribute into _Lang, then the text into _Value, then hands
 * control back to the parent handler. Class lookups and the validation grammar are cached in
 * static fields, so every instance shares them.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.DescriptionType;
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

public class DescriptionTypeImpl implements DescriptionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Element text content; it is null until it is set or unmarshalled, and it is passed to the
     * serializer unchanged.
     */
    protected String _Value;
    /**
     * Language tag; a null value means no xml:lang attribute is written and no namespace is
     * declared for it.
     */
    protected String _Lang;
    /**
     * Assigned in the static initializer, so if the JAXBVersion class is missing, class
     * initialization fails with NoClassDefFoundError.
     */
    public final static Class version;
    /**
     * Both datatypes are the same LanguageType instance; handleText tries this one first, and a
     * value it accepts is stored after whitespace collapsing.
     */
    private static final Datatype collapsedLangDatatype;
    private static final Datatype langDatatype;
    /**
     * Built on the first createRawValidator call and reused by all later calls and instances.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class descriptionTypeClass;

    /**
     * Loads the DescriptionType interface on first use and caches it in descriptionTypeClass, the
     * same cache that getPrimaryInterface fills.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ((DescriptionTypeImpl.descriptionTypeClass == null)
 ? (DescriptionTypeImpl.descriptionTypeClass = (loadClass("oracle.portlet.server.containerimpl.meta.DescriptionType"))) : DescriptionTypeImpl.descriptionTypeClass);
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

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Conversion failures are passed to Util.handlePrintConversionException, which decides whether
     * they surface as SAXException.
     */
    public void serializeElementBody(XMLSerializer context) throws SAXException {
        try {
            context.text(_Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Writes the attribute only when _Lang is non-null, which matches the condition serializeURIs
     * uses to declare the namespace.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Lang!= null) {
            // Opens an attribute in the fixed XML namespace; it must be closed by the endAttribute
            // call below, even after a conversion error.
            context.startAttribute("http://www.w3.org/XML/1998/namespace", "lang");
            if (_Lang instanceof String) {
                try {
                    context.text(((String) _Lang));
                } catch (Exception e) {
                    Util.handlePrintConversionException(this, e, context);
                }
            } else {
                if (_Lang instanceof String) {
                    try {
                        context.text(((String) _Lang));
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    throw new SAXException("type mismatch error");
                }
            }
            context.endAttribute();
        }
    }

    /**
     * Produces the same text as serializeElementBody; it is used when this object's value is
     * written as an attribute value.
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

    /**
     * Declares the XML namespace only under the same non-null check that serializeAttributes uses,
     * so xml:lang always has its namespace available when it is written.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (_Lang!= null) {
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
        return ((DescriptionTypeImpl.descriptionTypeClass == null)? (DescriptionTypeImpl.descriptionTypeClass=(loadClass("oracle.portlet.server.containerimpl.meta.DescriptionType"))):DescriptionTypeImpl.descriptionTypeClass);
    }

    /**
     * The grammar is deserialized once, and each call wraps that shared grammar in a new
     * REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    // Resolves a class by name, turning a missing class into a linkage error.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause, so the missing class name
            // stays visible in the stack trace.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        if (DescriptionTypeImpl.jaxbVersionClass == null) {
            DescriptionTypeImpl.jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion");
        }
        version = DescriptionTypeImpl.jaxbVersionClass;
        collapsedLangDatatype = com.sun.msv.datatype.xsd.LanguageType.theInstance;
        langDatatype = com.sun.msv.datatype.xsd.LanguageType.theInstance;
    }

    /**
     * State machine for unmarshalling: state 0 expects the optional xml:lang attribute,
     * states 1 and 2 read it, state 3 reads the text value, and state 4 hands control
     * back to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        /**
         * Starts the handler at a given state instead of 0, so a caller can resume partway through
         * the element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return DescriptionTypeImpl.this;
        }

        /**
         * Example parse of a description element with xml:lang="en" and text Hello: enterAttribute
         * moves state 0 to 1, handleText("en") sets _Lang and moves to 2, leaveAttribute moves to
         * 3, handleText("Hello") sets _Value and moves to 4, and the next event returns control to
         * the parent.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            // Consuming the attribute feeds its events through this handler, which
                            // changes the state, so the original event is sent again to the
                            // current handler instead of being handled here.
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        // With no lang attribute, the handler skips to the text state and loops;
                        // state 3 has no case here, so the event falls out to the base class.
                        state = 3;
                        continue;
                    // The value has been read, so this event belongs to the enclosing element and
                    // control reverts to the parent.
                    case  4:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                break;
            }
            super.enterElement(___uri, ___local, ___qname, __atts);
        }

        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                        continue;
                    case  4:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  0:
                        // This is an identity comparison, so it matches only when the context
                        // supplies interned name strings.
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        // Any other attribute means lang is absent; the handler moves to state 3
                        // and lets the base class deal with the attribute.
                        state = 3;
                        continue;
                    case  4:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.enterAttribute(___uri, ___local, ___qname);
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            while (true) {
                switch (state) {
                    case  0:
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                        continue;
                    // Closing the lang attribute completes it; any other name in this state falls
                    // through to the base class.
                    case  2:
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  4:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(final String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            // If neither datatype accepts the value, the break leaves the loop
                            // with the state still 1, and nothing is stored.
                            if (collapsedLangDatatype.isValid(value, context)) {
                                eatText1(value);
                                state = 2;
                                return ;
                            }
                            if (langDatatype.isValid(value, context)) {
                                eatText2(value);
                                state = 2;
                                return ;
                            }
                            break;
                        // Text arriving before the attribute check has run makes the handler
                        // consume a pending lang attribute first, then re-send the text; without
                        // one it continues in state 3.
                        case  0:
                            do {
                                int attIdx;
                                attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                                if (attIdx >= 0) {
                                    context.consumeAttribute(attIdx);
                                    context.getCurrentHandler().text(value);
                                    return ;
                                }
                                state = 3;
                            } while (false);
                            continue;
                        // The whole text becomes the value, for example "Hello" gives _Value
                        // "Hello", and the state moves to 4 so that later events go to the parent.
                        case  3:
                            eatText0(value);
                            state = 4;
                            return ;
                        case  4:
                            revertToParentFromText(value);
                            return ;
                    }
                    break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        private void eatText0(final String value)
            throws SAXException
        {
            try {
                _Value = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText1(final String value)
            throws SAXException
        {
            try {
                // Collapsing trims the ends and folds inner whitespace runs, so " en  US " is
                // stored as "en US".
                _Lang = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        private void eatText2(final String value)
            throws SAXException
        {
            try {
                // Stores the text as it arrived, without collapsing whitespace; this is reached
                // only when the collapsed check above rejected the value.
                _Lang = ((String) value);
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

    }

}
