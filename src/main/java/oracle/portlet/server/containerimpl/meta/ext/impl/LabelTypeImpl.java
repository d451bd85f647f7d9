/*
 * Holds a label's text value and its optional xml:lang code, and converts that pair to and from
 * XML. On the write side, serializeURIs declares the XML namespace when a language is set,
 * serializeAttributes emits it as xml:lang, and serializeElementBody writes the text. On the read
 * side, createUnmarshaller returns an inner state machine that steps through states 0 to 4 as
 * parsing events arrive, writing directly into the outer object's _Value and _Lang fields. Class
 * handles are loaded by name on first use and cached in static fields shared by all instances, as
 * is the grammar used by createRawValidator.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.unmarshaller.DatatypeDeserializer;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.ext.LabelType;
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

public class LabelTypeImpl
    implements LabelType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Text content of the label; the unmarshaller fills it with whitespace collapsed, and
     * serialization writes it as element text or attribute text.
     */
    protected String _Value;
    /**
     * Language code read from xml:lang; while null, serializeAttributes writes no attribute and
     * serializeURIs declares no namespace.
     */
    protected String _Lang;
    /**
     * Resolved during class initialisation through the same lazy cache as getPrimaryInterface;
     * loadClass turns a missing class into NoClassDefFoundError.
     */
    public final static Class version = (LabelTypeImpl.jaxbVersionClass == null)?(LabelTypeImpl.jaxbVersionClass = LabelTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion")):LabelTypeImpl.jaxbVersionClass;
    /**
     * handleText state 1 checks the raw attribute text against these language datatypes before
     * anything is stored in _Lang.
     */
    private final static Datatype collapsedLangType = com.sun.msv.datatype.xsd.LanguageType.theInstance;
    private final static Datatype langType = com.sun.msv.datatype.xsd.LanguageType.theInstance;
    /**
     * Built by createRawValidator on its first call, then shared by every instance.
     */
    private static Grammar schemaFragment;
    static Class jaxbVersionClass;
    static Class labelTypeClass;

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return (LabelTypeImpl.labelTypeClass == null)?(LabelTypeImpl.labelTypeClass = LabelTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.ext.LabelType")):LabelTypeImpl.labelTypeClass;
    }

    public String getValue() {
        return this._Value;
    }

    public void setValue(String value) {
        this._Value = value;
    }

    public String getLang() {
        return this._Lang;
    }

    public void setLang(String value) {
        this._Lang = value;
    }

    /**
     * Each call makes a fresh state machine bound to this instance, so events it receives write
     * into this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new LabelTypeImpl.Unmarshaller(context);
    }

    /**
     * Writes _Value as the element's text; conversion failures go to
     * Util.handlePrintConversionException instead of propagating directly.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(this._Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Emits xml:lang only when _Lang is set, matching the same null check in serializeURIs that
     * declares the namespace this attribute uses.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (this._Lang!= null) {
            context.startAttribute("http://www.w3.org/XML/1998/namespace", "lang");
            {
                if (this._Lang instanceof String) {
                    try {
                        context.text(this._Lang);
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                } else {
                    if (!(this._Lang instanceof String)) {
                        throw new SAXException("type mismatch error");
                    }
                    try {
                        context.text(this._Lang);
                    } catch (Exception e) {
                        Util.handlePrintConversionException(this, e, context);
                    }
                }
            };
            context.endAttribute();
        }
    }

    /**
     * Same output as serializeElementBody, for when this type is written as an attribute value;
     * only _Value is written and _Lang is not.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        try {
            context.text(this._Value);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
    }

    /**
     * Declares the XML namespace only when _Lang is set, so the xml:lang attribute from
     * serializeAttributes has a bound namespace.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
        if (this._Lang!= null) {
            context.getNamespaceContext().declareNamespace("http://www.w3.org/XML/1998/namespace", null, true);
            if (!(this._Lang instanceof String)&&!(this._Lang instanceof String)) {
                throw new SAXException("type mismatch error");
            }
        }
    }

    public Class getPrimaryInterface() {
        return (LabelTypeImpl.labelTypeClass == null)?(LabelTypeImpl.labelTypeClass = LabelTypeImpl.loadClass("oracle.portlet.server.containerimpl.meta.ext.LabelType")):LabelTypeImpl.labelTypeClass;
    }

    /**
     * The grammar is deserialized on the first call and reused afterwards, but a new
     * REDocumentDeclaration wraps it on every call.
     */
    public DocumentDeclaration createRawValidator() {
        if (LabelTypeImpl.schemaFragment == null) {
            LabelTypeImpl.schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(LabelTypeImpl.schemaFragment);
    }

    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError with the original as its cause,
     * so static field initialisers can call this without handling a checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Reads one label element. States: 0 start, 1 inside xml:lang, 2 after its value, 3 waiting
     * for body text, 4 done and handing control back to the parent. With xml:lang the path is 0,
     * 1, 2, 3, 4; without it, state 0 switches to 3 on the first event and the loop handles that
     * event again in state 3.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----");
        }

        /**
         * Lets a caller start the machine in a given state instead of 0.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return LabelTypeImpl.this;
        }

        /**
         * In state 0, a pending xml:lang attribute is passed to context.consumeAttribute and the
         * same event is re-sent through the current handler; with none pending, state becomes 3
         * and the loop retries. State 4 returns control to the parent, and any other state falls
         * through to super.enterElement.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
                            return ;
                        }
                        state = 3;
                        continue;
                    case  4 :
                        super.revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            } while (true) ;
        }

        /**
         * Same dispatch as enterElement; for an element with no text the end tag moves state 0 to
         * 3, which has no case here, so super.leaveElement receives it.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                        continue;
                    case  4 :
                        super.revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        /**
         * Only xml:lang in state 0 is accepted, moving to state 1 so the next text is read as the
         * language value; any other attribute switches to 3 and, with no case there, reaches
         * super.enterAttribute.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            do {
                switch (state) {
                    case  0 :
                        // The == test compares String identity, so it matches only when the caller
                        // passes interned strings, as Java literals are interned.
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 1;
                            return ;
                        }
                        state = 3;
                        continue;
                    case  4 :
                        super.revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            int attIdx;
            do {
                switch (state) {
                    case  0 :
                        attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                        if (attIdx >= 0) {
                            context.consumeAttribute(attIdx);
                            context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
                            return ;
                        }
                        state = 3;
                        continue;
                    // Closing xml:lang after its value moves to state 3 to wait for the element
                    // text; any other attribute end breaks out to super.leaveAttribute.
                    case  2 :
                        if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
                            state = 3;
                            return ;
                        }
                        break;
                    case  4 :
                        super.revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            } while (true) ;
        }

        /**
         * Text drives most transitions; a RuntimeException raised while handling it goes to
         * handleUnexpectedTextException together with the text.
         */
        public void handleText(String value)
            throws SAXException
        {
            int attIdx;
            try {
                do {
                    switch (state) {
                        case  0 :
                            attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
                            if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                context.getCurrentHandler().text(value);
                                return ;
                            }
                            state = 3;
                            continue;
                        // A value valid as a language code is stored in _Lang (collapsed first by
                        // eatText1) and the state moves to 2; an invalid value is dropped and the
                        // state stays 1.
                        case  1 :
                            if (LabelTypeImpl.collapsedLangType.isValid(value, context)) {
                                eatText1(value);
                                state = 2;
                                return ;
                            }
                            if (LabelTypeImpl.langType.isValid(value, context)) {
                                eatText2(value);
                                state = 2;
                                return ;
                            }
                            return ;
                        // Body text is stored as _Value and the machine moves to 4, so the next
                        // event hands control back to the parent.
                        case  3 :
                            eatText0(value);
                            state = 4;
                            return ;
                        case  4 :
                            super.revertToParentFromText(value);
                            return ;
                        default:
                            // text in any other state is ignored
                            return ;
                    }
                } while (true) ;
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Collapses whitespace before storing: "  Hello   world " becomes "Hello world".
         */
        private void eatText0(String value)
            throws SAXException
        {
            try {
                LabelTypeImpl.this._Value = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                super.handleParseConversionException(e);
            }
        }

        /**
         * Stores the language code with whitespace collapsed, as in eatText0.
         */
        private void eatText1(String value)
            throws SAXException
        {
            try {
                LabelTypeImpl.this._Lang = ((String) WhiteSpaceProcessor.collapse(value));
            } catch (Exception e) {
                super.handleParseConversionException(e);
            }
        }

        /**
         * Stores the language code exactly as received, without collapsing.
         */
        private void eatText2(String value)
            throws SAXException
        {
            try {
                LabelTypeImpl.this._Lang = value;
            } catch (Exception e) {
                super.handleParseConversionException(e);
            }
        }

    }

}
