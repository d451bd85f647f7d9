/*
 * Maps the portlet-app-extension element in the oracle-portlet-app namespace to an object that
 * reuses the content model of PortletAppExtensionTypeImpl and only adds the surrounding element
 * tag. On output, serializeElementBody writes the start tag, lets the superclass write namespace
 * declarations, attributes and children in that order, then closes the tag. On input, the inner
 * Unmarshaller is a small state machine: it consumes the opening tag, hands all content to the
 * superclass's unmarshaller, consumes the closing tag, then returns control to its parent handler.
 * The primary interface class and the validation grammar are loaded lazily and cached in static
 * fields.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.ext.PortletAppExtension;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Content object for the element {http://xmlns.oracle.com/portlet/oracle-portlet-app}portlet-app-extension.
 */

public class PortletAppExtensionImpl
    extends PortletAppExtensionTypeImpl
    implements PortletAppExtension, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    public final static Class version = (oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion.class);
    /**
     * Cache for the PortletAppExtension interface class, filled on first use by
     * PRIMARY_INTERFACE_CLASS or getPrimaryInterface.
     */
    static Class portletAppExtensionClass;
    /**
     * Grammar shared by every instance, set on the first createRawValidator call.
     */
    private static Grammar schemaFragment;

    public String ____jaxb_ri____getNamespaceURI() {
        return "http://xmlns.oracle.com/portlet/oracle-portlet-app";
    }

    public String ____jaxb_ri____getLocalName() {
        return "portlet-app-extension";
    }

    /**
     * Loads the interface on the first call and returns the cached Class after that; a load
     * failure surfaces as NoClassDefFoundError from classForName.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletAppExtensionClass == null?(portletAppExtensionClass = classForName("oracle.portlet.server.containerimpl.meta.ext.PortletAppExtension")):portletAppExtensionClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletAppExtensionImpl.Unmarshaller(context);
    }

    /**
     * The order of calls follows the serializer's protocol: namespace declarations must be written
     * before endNamespaceDecls and attributes before endAttributes, and only then may the
     * superclass emit child content.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-app-extension");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Left empty because this element's attributes are written inside serializeElementBody, after
     * its own start tag; a parent that calls this method on this object therefore writes nothing.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Writes the same complete element as serializeElementBody, with start tag, declarations,
     * attributes, body and end tag.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-app-extension");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Left empty for the same reason as serializeAttributes: the superclass's namespace URIs are
     * declared inside this element's own start tag.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return portletAppExtensionClass == null?(portletAppExtensionClass = classForName("oracle.portlet.server.containerimpl.meta.ext.PortletAppExtension")):portletAppExtensionClass;
    }

    public DocumentDeclaration createRawValidator() {
        // Deserialized only once, then reused by every later validator.
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * exception as its cause, so callers need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException _x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_x);
        }
    }

    /**
     * States: 0 waits for the opening tag, 1 means the tag was read and the content has not
     * started, 2 means the superclass handler has finished the content, 3 means the closing tag
     * was consumed. Events that do not match a state go to the superclass methods.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        /**
         * Lets a caller start the handler at a state other than the one set by the public
         * constructor, for example to resume after the opening tag.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * The enclosing object is the one being filled, so the context can link it to its parent.
         */
        public Object owner() {
            return PortletAppExtensionImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    // Names are compared by reference, so a match needs the context to pass the
                    // same interned String instances as these literals.
                    if (("portlet-app-extension" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        // The attributes stay pushed until the matching closing tag pops them in
                        // state 2, so the spawned content handler can read them.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("portlet-extension" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        // Each known child name spawns the same superclass handler with return
                        // state 2, just like the fallback at the end of this case. For example, a
                        // first child allow-import is handed to that handler, and this handler
                        // resumes in state 2 once the content ends.
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("export-size-limit" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("allow-export" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("allow-import" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("allow-copy-portlets" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("export-encryption-data" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("use-jazn-security" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // Any other element is also handed to the content handler, which decides
                    // whether it is valid.
                    spawnHandlerFromEnterElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
                // Once the closing tag has been consumed, any further event belongs to the parent,
                // which is passed the same event.
                case  3 :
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
                    // An immediate closing tag, meaning empty content, still goes through the
                    // content handler so that it can finish its own state before state 2 sees the
                    // tag.
                    spawnHandlerFromLeaveElement((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    // Only the matching closing tag ends the element; anything else falls through
                    // to the superclass.
                    if (("portlet-app-extension" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveElement(___uri, ___local, ___qname);
        }

        public void enterAttribute(String ___uri, String ___local, String ___qname)
            throws SAXException
        {
            switch (state) {
                case  1 :
                    // Attributes read right after the opening tag belong to the superclass
                    // content, so they are delegated in the same way as child elements.
                    spawnHandlerFromEnterAttribute((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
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
                    // Same delegation for the end of an attribute that arrives while still in
                    // state 1.
                    spawnHandlerFromLeaveAttribute((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        public void handleText(String value)
            throws SAXException
        {
            // Text in state 0 or 2 is not handled by any branch and is dropped by this method.
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText((((PortletAppExtensionTypeImpl) PortletAppExtensionImpl.this).new Unmarshaller(context)), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime error raised while converting or delegating text is passed on to
                // handleUnexpectedTextException together with the text that caused it.
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
