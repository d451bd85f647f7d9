/*
 * Holds three string settings (a key, a transformation and a provider) and converts them to and
 * from XML elements in the oracle-portlet-app namespace through the JAXB runtime. Serialization
 * writes the key element, then the transformation and provider elements when they are set, always
 * in that order. The inner Unmarshaller reads the same elements in the same order. SAX-style
 * events move its integer state forward, and each element's text goes straight into the outer
 * object's fields. Class objects for the primary interface and the version marker are loaded by
 * name and cached in static fields.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;

import oracle.portlet.server.containerimpl.meta.ext.EncryptionDataType;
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

public class EncryptionDataTypeImpl
    implements EncryptionDataType, com.sun.xml.bind.JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{
    /**
     * The setters or the Unmarshaller's eatText methods fill these fields; a field stays null if
     * its element never appears while unmarshalling.
     */
    protected java.lang.String _EncryptionProvider;
    protected java.lang.String _EncryptionKey;
    protected java.lang.String _EncryptionTransformation;
    /**
     * Set once by the static initializer to the loaded version class, so loading this class fails
     * with NoClassDefFoundError if that class is missing.
     */
    public final static java.lang.Class version;
    /**
     * Shared by all instances and built lazily on the first createRawValidator call.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    /**
     * These hold loadClass results, so once a value is stored later calls reuse it instead of
     * calling Class.forName again.
     */
    static java.lang.Class jaxbVersionClass;
    static java.lang.Class encryptionDataTypeClass;
    
    /**
     * Returns the cached interface class, loading and storing it when the cache is still null;
     * same logic as getPrimaryInterface.
     */
    private final static java.lang.Class primaryInterfaceClass() {
        return encryptionDataTypeClass == null ? (encryptionDataTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.EncryptionDataType")) : encryptionDataTypeClass;
    }
    
    public java.lang.String getEncryptionProvider() {
        return this._EncryptionProvider;
    }
    
    public void setEncryptionProvider(java.lang.String value) {
        this._EncryptionProvider = value;
    }
    
    public java.lang.String getEncryptionKey() {
        return this._EncryptionKey;
    }
    
    public void setEncryptionKey(java.lang.String value) {
        this._EncryptionKey = value;
    }
    
    public java.lang.String getEncryptionTransformation() {
        return this._EncryptionTransformation;
    }
    
    public void setEncryptionTransformation(java.lang.String value) {
        this._EncryptionTransformation = value;
    }
    
    /**
     * Each call returns a new handler bound to this instance, and owner() exposes it; parsed text
     * therefore lands in this object's fields.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new EncryptionDataTypeImpl.Unmarshaller(context);
    }
    
    /**
     * Each child element is opened, its namespace declarations and attributes are closed with none
     * added, and then its text is written. Text-conversion failures go to
     * Util.handlePrintConversionException instead of escaping the catch. The order key,
     * transformation, provider matches the state order the Unmarshaller expects, so the output can
     * be read back.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-key");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._EncryptionKey);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        // A null transformation writes no element at all, so a reader sees the element as absent.
        if (this._EncryptionTransformation!= null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-transformation");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._EncryptionTransformation);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (this._EncryptionProvider!= null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-provider");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._EncryptionProvider);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    
    /**
     * This type carries no XML attributes, so there is nothing to write here.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }
    
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-key");
        context.endNamespaceDecls();
        context.endAttributes();
        try {
            context.text(this._EncryptionKey);
        } catch (Exception e) {
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
        if (this._EncryptionTransformation!= null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-transformation");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._EncryptionTransformation);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
        if (this._EncryptionProvider!= null) {
            context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "encryption-provider");
            context.endNamespaceDecls();
            context.endAttributes();
            try {
                context.text(this._EncryptionProvider);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endElement();
        }
    }
    
    /**
     * Each startElement call passes its namespace URI directly, so no extra URIs are declared
     * here.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }
    
    /**
     * Lazily loads the interface class by name and caches it in encryptionDataTypeClass, which
     * primaryInterfaceClass shares.
     */
    public java.lang.Class getPrimaryInterface() {
        return encryptionDataTypeClass == null ? (encryptionDataTypeClass = loadClass( "oracle.portlet.server.containerimpl.meta.ext.EncryptionDataType")): encryptionDataTypeClass;
    }
    
    /**
     * The grammar is deserialized only while schemaFragment is null; later calls wrap the stored
     * grammar in a new REDocumentDeclaration.
     */
    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError with the original as its
     * cause, so the static initializer can call this without declaring an exception.
     */
    static java.lang.Class loadClass(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    static {
        // Runs when the class is initialized; if the version class cannot be loaded,
        // initialization fails with the Error from loadClass.
        version = jaxbVersionClass == null ? (jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion")) : jaxbVersionClass;
    }
    
    // State machine over the optional key, transformation and provider elements.
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {
        
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------");
        }
        
        /**
         * Lets a handler resume partway through the sequence; the public constructor runs first,
         * and then state is overwritten with startState.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }
        
        public java.lang.Object owner() {
            return EncryptionDataTypeImpl.this;
        }
        
        /**
         * States: 0 expects the key, 3 the optional transformation, 6 the optional provider, and 9
         * hands events back to the parent. Names are compared with ==, so they match only when the
         * caller passes the same interned String instances as these literals. Trace for a key
         * followed by a provider: the key start at 0 goes to 1, text goes to 2, the key end goes
         * to 3; the provider start at 3 misses the transformation, so 3 moves to 6, matches and
         * goes to 7; text goes to 8, the end tag goes to 9.
         */
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, Attributes __atts)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6:
                        if (("encryption-provider" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            // Each pushAttributes here is balanced by a popAttributes in
                            // leaveElement when the same element closes.
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return ;
                        }
                        // No provider is present, so move to state 9 and loop, letting case 9 pass
                        // this same event to the parent.
                        state = 9;
                        continue ;
                    case  3:
                        if (("encryption-transformation" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return ;
                        }
                        // The transformation is optional: skip to state 6 and retry with the same
                        // event so it can still match the provider.
                        state = 6;
                        continue ;
                    case  0:
                        if (("encryption-key" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 1;
                            return ;
                        }
                        // In state 0 any element other than the key falls out of the switch and
                        // goes to super.enterElement.
                        break;
                    case  9:
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return ;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return ;
            }
        }
        
        /**
         * End tags are accepted at states 2, 5 and 8, closing the key, transformation and provider
         * and moving on to 3, 6 and 9. An end tag seen at 3 or 6 belongs to the parent, meaning
         * the remaining optional elements are absent. The state then cascades through 6 to 9 and
         * is handed back with revertToParentFromLeaveElement.
         */
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6:
                        state = 9;
                        continue ;
                    case  3:
                        state = 6;
                        continue ;
                    case  8:
                        if (("encryption-provider" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return ;
                        }
                        // An end tag that does not match the open element is passed to
                        // super.leaveElement.
                        break;
                    case  2:
                        if (("encryption-key" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            context.popAttributes();
                            state = 3;
                            return ;
                        }
                        break;
                    case  5:
                        if (("encryption-transformation" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return ;
                        }
                        break;
                    case  9:
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * This type reads no attributes, so an attribute event at 3 or 6 ends the optional
         * elements and cascades to 9, where it goes back to the parent.
         */
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6:
                        state = 9;
                        continue ;
                    case  3:
                        state = 6;
                        continue ;
                    case  9:
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.enterAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Mirrors enterAttribute: at 3 or 6 the optional elements are treated as absent before the
         * event is handed back at 9.
         */
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
            throws SAXException
        {
            while (true) {
                switch (state) {
                    case  6:
                        state = 9;
                        continue ;
                    case  3:
                        state = 6;
                        continue ;
                    case  9:
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return ;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return ;
            }
        }
        
        /**
         * Text at 1, 4 or 7 is the content of the key, transformation or provider; it is stored
         * and the state moves to 2, 5 or 8 to await the end tag. Text at 3 or 6 cascades to 9 and
         * goes to the parent. In any other state the text is dropped without error.
         */
        public void handleText(java.lang.String value)
            throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case  1:
                            eatText0(value);
                            state = 2;
                            return ;
                        case  7:
                            eatText2(value);
                            state = 8;
                            return ;
                        case  9:
                            revertToParentFromText(value);
                            return ;
                        case  4:
                            eatText1(value);
                            state = 5;
                            return ;
                        case  3:
                            state = 6;
                            continue ;
                        case  6:
                            state = 9;
                            continue ;
                    }
                    return ;
                }
            } catch (java.lang.RuntimeException e) {
                // A RuntimeException thrown while storing text goes to
                // handleUnexpectedTextException with the offending value.
                handleUnexpectedTextException(value, e);
            }
        }
        
        /**
         * Stores the raw text as the key with no trimming or type conversion; eatText1 and
         * eatText2 do the same for the transformation and the provider.
         */
        private void eatText0(java.lang.String value)
            throws SAXException
        {
            try {
                EncryptionDataTypeImpl.this._EncryptionKey = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Reached only from state 4, after the transformation start tag has been matched.
         */
        private void eatText1(java.lang.String value)
            throws SAXException
        {
            try {
                EncryptionDataTypeImpl.this._EncryptionTransformation = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
        /**
         * Reached only from state 7, after the provider start tag; the final end tag then moves
         * the state to 9.
         */
        private void eatText2(java.lang.String value)
            throws SAXException
        {
            try {
                EncryptionDataTypeImpl.this._EncryptionProvider = value;
            } catch (java.lang.Exception e) {
                handleParseConversionException(e);
            }
        }
        
    }
    
}
