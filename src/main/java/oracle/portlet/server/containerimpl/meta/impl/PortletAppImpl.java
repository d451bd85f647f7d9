/*
 * Wraps the portlet-app type content as the portlet-app root element of the portlet-app_1_0
 * namespace and gives the runtime that element's name and namespace. The content fields live in
 * PortletAppTypeImpl. Serialization opens the portlet-app tag and delegates namespace URIs,
 * attributes and body to the superclass. Parsing consumes the portlet-app start and end tags and
 * hands everything between them to the superclass's unmarshaller, bound to this same instance. The
 * interface lookup and the validation grammar are kept in static fields after first use.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.validator.SchemaDeserializer;

import oracle.portlet.server.containerimpl.meta.PortletApp;
import oracle.portlet.server.containerimpl.meta.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.impl.runtime.XMLSerializer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 *  Content object for the element {http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd}portlet-app.
 */

public class PortletAppImpl
    extends PortletAppTypeImpl
    implements PortletApp, JAXBObject, RIElement, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * A class literal, so no by-name lookup is needed, unlike the one used for portletAppClass.
     */
    public final static Class version = (oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class);
    static Class portletAppClass;
    private static Grammar schemaFragment;

    /**
     * Together with the local name below, this names the element this object stands for.
     */
    public String ____jaxb_ri____getNamespaceURI() {
        return "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd";
    }

    public String ____jaxb_ri____getLocalName() {
        return "portlet-app";
    }

    /**
     * Loads the PortletApp interface on first use and caches it in portletAppClass.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return portletAppClass == null?(portletAppClass = classForName("oracle.portlet.server.containerimpl.meta.PortletApp")):portletAppClass;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletAppImpl.Unmarshaller(context);
    }

    /**
     * Writes the complete portlet-app element, start and end tag included, because this class is
     * the element itself; the superclass supplies namespace declarations, attributes and children,
     * in that order.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-app");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    /**
     * Empty because the superclass attributes are written inside the element that
     * serializeElementBody opens, not on an enclosing tag.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Produces the same output as serializeElementBody: the whole element, either way.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-app");
        super.serializeURIs(context);
        context.endNamespaceDecls();
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElementBody(context);
        context.endElement();
    }

    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Same cached lookup as PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return portletAppClass == null?(portletAppClass = classForName("oracle.portlet.server.containerimpl.meta.PortletApp")):portletAppClass;
    }

    public DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Turns a missing class into NoClassDefFoundError and attaches the lookup failure as its
     * cause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException _x) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_x);
        }
    }

    /**
     * State 0 waits for the portlet-app start tag, state 1 hands the next event to the
     * superclass's content handler, state 2 waits for the portlet-app end tag, and state 3 returns
     * control to the parent.
     */
    public class Unmarshaller
        extends AbstractUnmarshallingEventHandlerImpl
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----");
        }

        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        public Object owner() {
            return PortletAppImpl.this;
        }

        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
            throws SAXException
        {
            switch (state) {
                case  0 :
                    if (("portlet-app" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        // Saves the root tag's attributes; they are popped again on the end tag in
                        // state 2.
                        context.pushAttributes(__atts, false);
                        state = 1;
                        return ;
                    }
                    break;
                case  1 :
                    if (("portlet" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        // The inner handler is the superclass's Unmarshaller created on this same
                        // object, so parsed content fills this instance. It takes over with the
                        // current start tag and returns control in state 2.
                        spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("custom-portlet-mode" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("custom-window-state" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("user-attribute" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    if (("security-constraint" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                        return ;
                    }
                    // The named checks above and this fallback take the same action, so any child
                    // element name starts the content handler.
                    spawnHandlerFromEnterElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname, __atts);
                    return ;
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
                    // An end tag right after the start tag still starts the content handler, which
                    // resumes this handler in state 2.
                    spawnHandlerFromLeaveElement((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  2 :
                    if (("portlet-app" == ___local)&&("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                        // Pops the attributes pushed in state 0.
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
                    spawnHandlerFromEnterAttribute((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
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
                    spawnHandlerFromLeaveAttribute((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, ___uri, ___local, ___qname);
                    return ;
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                    return ;
            }
            super.leaveAttribute(___uri, ___local, ___qname);
        }

        /**
         * Text in state 1 starts the content handler like any other event; text in states 0 and 2
         * matches no case and is ignored without error.
         */
        public void handleText(String value)
            throws SAXException
        {
            try {
                switch (state) {
                    case  1 :
                        spawnHandlerFromText((((PortletAppTypeImpl) PortletAppImpl.this).new Unmarshaller(context)), 2, value);
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
