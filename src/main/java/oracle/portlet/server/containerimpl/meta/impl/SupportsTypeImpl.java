/*
 * Holds a MIME type child, a list of portlet-mode children and an optional id string, and converts
 * them to and from XML in the portlet-app 1.0 namespace. The serialize methods write the mime-type
 * element first, then one portlet-mode element per list entry in list order, with the id written
 * as an attribute when it is set. The nested Unmarshaller is a state machine driven by element,
 * attribute and text events. It fills the same fields that the setters write, and it creates child
 * objects from the text of the mime-type and portlet-mode elements. createRawValidator supplies a
 * grammar, built once and shared by all instances, for validation. Class objects for related types
 * are loaded lazily by name and cached in static fields.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import oracle.portlet.server.containerimpl.meta.MimeTypeType;
import oracle.portlet.server.containerimpl.meta.SupportsType;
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

public class SupportsTypeImpl implements SupportsType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Written out as the single mime-type element before any portlet-mode, and filled by the
     * unmarshaller from the text of that element.
     */
    protected MimeTypeType _MimeType;
    /**
     * Created empty in the constructor and never reassigned, so it is never null; the unmarshaller
     * appends one child per portlet-mode element in document order.
     */
    protected ListImpl _PortletMode;
    /**
     * When null, serializeAttributes writes no attribute; the unmarshaller sets it through
     * eatText0.
     */
    protected String _Id;
    public static final Class version;
    /**
     * Deserialized on the first createRawValidator call and kept for every later call and
     * instance.
     */
    private static Grammar schemaFragment;
    /**
     * These Class caches start null and are filled the first time each class is needed, through
     * _loadClass.
     */
    static Class jaxbVersionClass;
    static Class supportsTypeClass;
    static Class mimeTypeTypeImplClass;
    static Class portletModeTypeImplClass;

    /**
     * Returns the cached interface Class, loading it by name on the first call only.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        
                return supportsTypeClass == null ? (supportsTypeClass = _loadClass("oracle.portlet.server.containerimpl.meta.SupportsType")) : supportsTypeClass;
    }

    public SupportsTypeImpl()
    {
        _PortletMode = new ListImpl(new ArrayList());
    }

    public MimeTypeType getMimeType()
    {
                return _MimeType;
    }

    public void setMimeType(MimeTypeType value)
    {
                _MimeType = value;
    }

    /**
     * Returns the live backing list, not a copy, so entries a caller adds here are serialized by
     * the loops below.
     */
    public List getPortletMode()
    {
                return _PortletMode;
    }

    public String getId()
    {
                return _Id;
    }

    public void setId(String value)
    {
                _Id = value;
    }

    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
    {
                return new Unmarshaller(context);
    }

    /**
     * Writes each child in four steps, in the order the serializer needs: namespace URIs, end of
     * declarations, attributes, end of attributes, then the body. With two modes in the list, the
     * output is one mime-type element followed by two portlet-mode elements.
     */
    public void serializeElementBody(XMLSerializer context)
        throws SAXException
    {
                int idx = 0;
        int len = _PortletMode.size();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "mime-type");
        context.childAsURIs((JAXBObject) _MimeType);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _MimeType);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _MimeType);
        context.endElement();
        // idx is incremented inside the last get call, so each pass handles exactly one entry; len
        // is read before the loop, so entries added during serialization are not written.
        while (idx != len)  {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-mode");
            context.childAsURIs((JAXBObject) _PortletMode.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _PortletMode.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletMode.get(idx++));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
                int idx = 0;
        int len = _PortletMode.size();
        // A null id is skipped entirely rather than being written as an empty attribute.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(_Id);
            } catch (Exception e) {
                // A failure while converting the id to text is passed to Util together with this
                // object, instead of being thrown directly from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Writes the same mime-type and portlet-mode sequence as serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
        throws SAXException
    {
                int idx = 0;
        int len = _PortletMode.size();
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "mime-type");
        context.childAsURIs((JAXBObject) _MimeType);
        context.endNamespaceDecls();
        context.childAsAttributes((JAXBObject) _MimeType);
        context.endAttributes();
        context.childAsElementBody((JAXBObject) _MimeType);
        context.endElement();
        while (idx != len)  {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "portlet-mode");
            context.childAsURIs((JAXBObject) _PortletMode.get(idx));
            context.endNamespaceDecls();
            context.childAsAttributes((JAXBObject) _PortletMode.get(idx));
            context.endAttributes();
            context.childAsElementBody((JAXBObject) _PortletMode.get(idx++));
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own.
     */
    public void serializeURIs(XMLSerializer context)
        throws SAXException
    {
                int idx = 0;
        int len = _PortletMode.size();
    }

    public Class getPrimaryInterface()
    {
                return SupportsTypeImpl.PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator()
    {
                // The grammar is deserialized only when the static cache is still empty; each call
                // still returns a new declaration that wraps the shared grammar.
                if (schemaFragment == null) {
            schemaFragment = SchemaDeserializer.deserialize("");
        }
        return new REDocumentDeclaration(schemaFragment);
    }

    static Class _loadClass(String className)
    {
        
                try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns a missing class into NoClassDefFoundError and keeps the ClassNotFoundException
            // as its cause, so callers need no checked-exception handling.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static
    {
        // Loads the version class as soon as this class initializes, so a missing version class
        // fails here at class load.
        version = (jaxbVersionClass == null ? (jaxbVersionClass = _loadClass("oracle.portlet.server.containerimpl.meta.impl.JAXBVersion")) : jaxbVersionClass);
    }

    /**
     * States: 0 start; 1–2 inside the attribute that feeds _Id; 3 expecting mime-type; 4–5 inside
     * mime-type; 6 and 9 after mime-type, where further portlet-mode elements may follow; 7–8
     * inside portlet-mode.
     */
    public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
    {

        public Object owner()
        {
                        return SupportsTypeImpl.this;
        }

        public void enterElement(String uri, String localName, String qname, Attributes atts)
            throws SAXException
        {
            
            // A case that ends in break changes state and loops, so the same event is handled
            // again in the new state. For example, state 0 consumes the attribute, moves to 3, and
            // then handles the mime-type start.
            do {
                
                switch (state) {
                // The attribute is read from the context's pushed attributes, not from atts.
                // Whether or not it is found, parsing continues at state 3.
                case 0:
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                    } else {
                        state = 3;
                    }
                    break;
                case 3:
                    // Names are compared with ==, which matches only when the caller passes the
                    // same String instances as these literals.
                    if ("mime-type" == localName && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == uri) {
                        context.pushAttributes(atts, true);
                        state = 4;
                        return;
                    }
                    // Any element other than mime-type in state 3 goes to the base handler.
                    super.enterElement(uri, localName, qname, atts);
                    return;
                // After mime-type, a portlet-mode element starts a child. Anything else moves to
                // state 9, which then hands the event back to the parent handler.
                case 6:
                    if ("portlet-mode" == localName && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == uri) {
                        context.pushAttributes(atts, true);
                        state = 7;
                        return;
                    } else {
                        state = 9;
                    }
                    break;
                case 9:
                    if ("portlet-mode" == localName && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == uri) {
                        context.pushAttributes(atts, true);
                        state = 7;
                        return;
                    }
                    // No further portlet-mode follows, so control and this event return to the
                    // enclosing element's handler.
                    revertToParentFromEnterElement(uri, localName, qname, atts);
                    return;
                default:
                    super.enterElement(uri, localName, qname, atts);
                    return;
                }
            } while (true);
        }

        private void eatText0(String value)
            throws SAXException
        {
            try {
                // Stores the raw string unchanged; any exception is reported through the base
                // class's parse-conversion handler.
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        public void leaveElement(String uri, String localName, String qname)
            throws SAXException
        {
            
            do {
                
                switch (state) {
                case 0:
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                    } else {
                        state = 3;
                    }
                    break;
                // State 5 is reached only after the mime-type child handler returns. Popping here
                // balances the pushAttributes done in state 3.
                case 5:
                    if ("mime-type" == localName && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == uri) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    super.leaveElement(uri, localName, qname);
                    return;
                // Leaving the parent directly after mime-type means no portlet-mode was present,
                // so the event is passed on through state 9.
                case 6:
                    state = 9;
                    break;
                case 8:
                    if ("portlet-mode" == localName && "http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == uri) {
                        context.popAttributes();
                        state = 9;
                        return;
                    }
                    super.leaveElement(uri, localName, qname);
                    return;
                // Reached after the last portlet-mode or after mime-type; the parent handler takes
                // the closing event.
                case 9:
                    revertToParentFromLeaveElement(uri, localName, qname);
                    return;
                default:
                    super.leaveElement(uri, localName, qname);
                    return;
                }
            } while (true);
        }

        public void enterAttribute(String uri, String localName, String qname)
            throws SAXException
        {
            
            do {
                
                switch (state) {
                case 0:
                    // Only the attribute that feeds _Id is accepted at the start. Any other
                    // attribute skips to state 3 and is handled again there.
                    if ("" == localName && "" == uri) {
                        state = 1;
                        return;
                    } else {
                        state = 3;
                        break;
                    }
                case 6:
                    state = 9;
                    break;
                case 9:
                    revertToParentFromEnterAttribute(uri, localName, qname);
                    return;
                default:
                    super.enterAttribute(uri, localName, qname);
                    return;
                }
            } while (true);
        }

        public void leaveAttribute(String uri, String localName, String qname)
            throws SAXException
        {
            
            do {
                
                switch (state) {
                case 0:
                    int attIdx = context.getAttribute("", "");
                    if (attIdx >= 0) {
                        String v = context.eatAttribute(attIdx);
                        eatText0(v);
                        state = 3;
                    } else {
                        state = 3;
                    }
                    break;
                case 2:
                    // Ends the id attribute only for the matching name, so parsing resumes at
                    // state 3, which expects mime-type.
                    if ("" == localName && "" == uri) {
                        state = 3;
                        return;
                    }
                    super.leaveAttribute(uri, localName, qname);
                    return;
                case 6:
                    state = 9;
                    break;
                case 9:
                    revertToParentFromLeaveAttribute(uri, localName, qname);
                    return;
                default:
                    super.leaveAttribute(uri, localName, qname);
                    return;
                }
            } while (true);
        }

        public void handleText(String value)
            throws SAXException
        {
            try {
                do {
                    
                    switch (state) {
                    case 0:
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                        } else {
                            state = 3;
                        }
                        break;
                    case 1:
                        // Attribute text goes straight into _Id, and state 2 then waits for the
                        // attribute to close.
                        eatText0(value);
                        state = 2;
                        return;
                    case 4:
                        // A MimeTypeTypeImpl is built from the element's text, and the handler
                        // moves to state 5 for the matching end tag. The cast assumes the child
                        // handler returns that type.
                        _MimeType = (MimeTypeTypeImpl) spawnChildFromText(((mimeTypeTypeImplClass == null ? (mimeTypeTypeImplClass = SupportsTypeImpl._loadClass("oracle.portlet.server.containerimpl.meta.impl.MimeTypeTypeImpl")) : mimeTypeTypeImplClass)), 5, value);
                        return;
                    case 6:
                        state = 9;
                        break;
                    case 7:
                        // Each portlet-mode's text becomes a new list entry, and state 8 then
                        // waits for its end tag. Repeated elements add repeated entries.
                        _PortletMode.add((PortletModeTypeImpl) spawnChildFromText(((portletModeTypeImplClass == null ? (portletModeTypeImplClass = SupportsTypeImpl._loadClass("oracle.portlet.server.containerimpl.meta.impl.PortletModeTypeImpl")) : portletModeTypeImplClass)), 8, value));
                        return;
                    case 9:
                        revertToParentFromText(value);
                        return;
                    default:
                        // Text in any other state is ignored.
                        return;
                    }
                } while (true);
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Lets a handler begin in a state other than 0, for example to resume partway through the
         * element.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState)
        {
            this(context);
            state = startState;
        }

        public Unmarshaller(UnmarshallingContext context)
        {
            super(context, "----------");
        }
    }

}
