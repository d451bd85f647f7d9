/*
 * Binds the portlet-info XML element to an object holding a title, an optional short title,
 * optional keywords and an id attribute, and writes it back out through an XMLSerializer. Reading
 * runs through the inner Unmarshaller, a numbered state machine fed SAX-style events that writes
 * straight into the outer object's protected fields. It accepts title first, then short-title,
 * then keywords, and hands control back to the parent handler at state 12. Writing emits the
 * children in that same order, with the id going out as an attribute through serializeAttributes.
 */
package oracle.portlet.server.containerimpl.meta.impl;

import com.sun.xml.bind.JAXBObject;

import oracle.portlet.server.containerimpl.meta.KeywordsType;
import oracle.portlet.server.containerimpl.meta.PortletInfoType;
import oracle.portlet.server.containerimpl.meta.ShortTitleType;
import oracle.portlet.server.containerimpl.meta.TitleType;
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

public class PortletInfoTypeImpl
        implements PortletInfoType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Filled directly by the inner Unmarshaller while parsing and read by the serialize methods;
     * the setters only assign, so null clears a value.
     */
    protected KeywordsType _Keywords;
    protected TitleType _Title;
    protected String _Id;
    protected ShortTitleType _ShortTitle;
    public final static Class version = (oracle.portlet.server.containerimpl.meta.impl.JAXBVersion.class);
    /**
     * Built on the first createRawValidator call and then shared by every instance of the class.
     */
    private static com.sun.msv.grammar.Grammar schemaFragment;
    private static Class PRIMARY_INTERFACE_CLASS() {
        return oracle.portlet.server.containerimpl.meta.PortletInfoType.class;
    }

    public KeywordsType getKeywords() {
        return _Keywords;
    }

    public void setKeywords(KeywordsType value) {
        _Keywords = value;
    }

    public TitleType getTitle() {
        return _Title;
    }

    public void setTitle(TitleType value) {
        _Title = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public ShortTitleType getShortTitle() {
        return _ShortTitle;
    }

    public void setShortTitle(ShortTitleType value) {
        _ShortTitle = value;
    }

    /**
     * Each call returns a new state machine tied to this instance, so it fills this object's
     * fields rather than a fresh copy.
     */
    public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
        return new PortletInfoTypeImpl.Unmarshaller(context);
    }

    /**
     * Title is written with no null check, while short-title and keywords are written only when
     * set, keeping the same order the Unmarshaller expects on input.
     */
    public void serializeElementBody(XMLSerializer context)
            throws SAXException
    {
        // Each child follows the serializer's phases in order: namespace URIs before
        // endNamespaceDecls, attributes before endAttributes, then the body; running a phase after
        // its end call would put output in the wrong section.
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "title");
        context.childAsURIs(((JAXBObject) _Title));
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Title));
        context.endAttributes();
        context.childAsElementBody(((JAXBObject) _Title));
        context.endElement();
        // A null short title writes nothing, so on reading it back the Unmarshaller skips from
        // state 6 to 9.
        if (_ShortTitle != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "short-title");
            context.childAsURIs(((JAXBObject) _ShortTitle));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ShortTitle));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _ShortTitle));
            context.endElement();
        }
        if (_Keywords != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "keywords");
            context.childAsURIs(((JAXBObject) _Keywords));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Keywords));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Keywords));
            context.endElement();
        }
    }

    /**
     * Writes the id only when it is non-null; a missing id leaves the element without that
     * attribute.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
        if (_Id != null) {
            context.startAttribute("", "");
            // A failure while converting the value goes to Util.handlePrintConversionException
            // instead of escaping, and endAttribute still runs afterwards.
            try {
                context.text(((String) _Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Emits exactly the same child elements, in the same order and under the same null rules, as
     * serializeElementBody.
     */
    public void serializeAttributeBody(XMLSerializer context)
            throws SAXException
    {
        context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "title");
        context.childAsURIs(((JAXBObject) _Title));
        context.endNamespaceDecls();
        context.childAsAttributes(((JAXBObject) _Title));
        context.endAttributes();
        context.childAsElementBody(((JAXBObject) _Title));
        context.endElement();
        if (_ShortTitle != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "short-title");
            context.childAsURIs(((JAXBObject) _ShortTitle));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _ShortTitle));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _ShortTitle));
            context.endElement();
        }
        if (_Keywords != null) {
            context.startElement("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd", "keywords");
            context.childAsURIs(((JAXBObject) _Keywords));
            context.endNamespaceDecls();
            context.childAsAttributes(((JAXBObject) _Keywords));
            context.endAttributes();
            context.childAsElementBody(((JAXBObject) _Keywords));
            context.endElement();
        }
    }

    /**
     * Declares no namespace URIs of its own; the children's URIs are gathered in the serialize
     * body methods through childAsURIs.
     */
    public void serializeURIs(XMLSerializer context)
            throws SAXException
    {
    }

    /**
     * Returns the same interface class as PRIMARY_INTERFACE_CLASS.
     */
    public Class getPrimaryInterface() {
        return oracle.portlet.server.containerimpl.meta.PortletInfoType.class;
    }

    /**
     * Each call wraps the cached grammar in a new validator, so validators are not shared even
     * though the grammar is.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        if (schemaFragment == null) {
            schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
        }
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine driven by the SAX events of the portlet-info element
    public class Unmarshaller
            extends AbstractUnmarshallingEventHandlerImpl
    {

        /**
         * Starts in state 0, where the id attribute is looked for before any child element.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------------");
        }

        /**
         * Lets a caller resume parsing partway through, for example at 6 when a title has already
         * been read.
         */
        protected Unmarshaller(UnmarshallingContext context, int startState) {
            this(context);
            state = startState;
        }

        /**
         * Gives the unmarshalling context the enclosing object that this machine is filling in.
         */
        public Object owner() {
            return PortletInfoTypeImpl.this;
        }

        /**
         * Each continue re-runs the switch for the same event after a state change, which lets
         * absent optional elements be skipped: a keywords start seen at state 6 moves to 9 and is
         * matched there.
         */
        public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
                throws SAXException
        {
            while (true) {
                switch (state) {
                    // Takes the id out of the pushed attribute set if present, so it is stored
                    // before the first child is handled; the same block opens leaveElement,
                    // leaveAttribute and handleText so the id is caught whichever event comes
                    // first.
                    case 0 :
                    {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    case 3 :
                        // Title is required: at state 3 any other element breaks out to
                        // super.enterElement instead of being skipped.
                        if (("title" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 4;
                            return;
                        }
                        break;
                    // Attributes are pushed so the child element's handler can read them; the
                    // matching leaveElement case pops them.
                    case 6 :
                        if (("short-title" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 7;
                            return;
                        }
                        state = 9;
                        continue;
                    case 9 :
                        if (("keywords" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.pushAttributes(__atts, true);
                            state = 10;
                            return;
                        }
                        state = 12;
                        continue;
                    // Everything this element can hold has been consumed, so the event is passed
                    // back to the parent handler.
                    case 12 :
                        revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
                        return;
                    default :
                        break;
                }
                super.enterElement(___uri, ___local, ___qname, __atts);
                return;
            }
        }

        /**
         * Stores the raw string as the id with no conversion; any exception goes to
         * handleParseConversionException.
         */
        private void eatText0(final String value)
                throws SAXException
        {
            try {
                _Id = value;
            } catch (Exception e) {
                handleParseConversionException(e);
            }
        }

        /**
         * States 5, 8 and 11 close title, short-title and keywords. An end tag right after title
         * runs 6 to 9 to 12 and then reverts to the parent, so both optional elements may be
         * absent.
         */
        public void leaveElement(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            while (true) {
                switch (state) {
                    case 0 :
                    {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    // Only the title's own end tag is accepted here; any other end tag falls
                    // through to super.leaveElement.
                    case 5 :
                        if (("title" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 6;
                            return;
                        }
                        break;
                    case 6 :
                        state = 9;
                        continue;
                    case 8 :
                        if (("short-title" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 9;
                            return;
                        }
                        break;
                    case 9 :
                        state = 12;
                        continue;
                    case 11 :
                        if (("keywords" == ___local) && ("http://java.sun.com/xml/ns/portlet/portlet-app_1_0.xsd" == ___uri)) {
                            context.popAttributes();
                            state = 12;
                            return;
                        }
                        break;
                    case 12 :
                        revertToParentFromLeaveElement(___uri, ___local, ___qname);
                        return;
                    default :
                        break;
                }
                super.leaveElement(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Second route to the id: a matching attribute event at state 0 moves to 1, handleText
         * stores the value and moves to 2, and leaveAttribute at 2 finishes at 3.
         */
        public void enterAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            while (true) {
                switch (state) {
                    // A different attribute skips straight to the element states, re-running the
                    // switch from state 3.
                    case 0 :
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 1;
                            return;
                        }
                        state = 3;
                        continue;
                    case 6 :
                        state = 9;
                        continue;
                    case 9 :
                        state = 12;
                        continue;
                    case 12 :
                        revertToParentFromEnterAttribute(___uri, ___local, ___qname);
                        return;
                    default :
                        super.enterAttribute(___uri, ___local, ___qname);
                        return;
                }
            }
        }

        public void leaveAttribute(String ___uri, String ___local, String ___qname)
                throws SAXException
        {
            while (true) {
                switch (state) {
                    case 0 :
                    {
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                            String v = context.eatAttribute(attIdx);
                            eatText0(v);
                            state = 3;
                            continue;
                        }
                        state = 3;
                        continue;
                    }
                    // Closes the id attribute opened in enterAttribute; a mismatched name falls
                    // through to super.leaveAttribute.
                    case 2 :
                        if (("" == ___local) && ("" == ___uri)) {
                            state = 3;
                            return;
                        }
                        break;
                    case 6 :
                        state = 9;
                        continue;
                    case 9 :
                        state = 12;
                        continue;
                    case 12 :
                        revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
                        return;
                    default :
                        break;
                }
                super.leaveAttribute(___uri, ___local, ___qname);
                return;
            }
        }

        /**
         * Any RuntimeException thrown while handling the text goes to
         * handleUnexpectedTextException together with the text that caused it.
         */
        public void handleText(final String value)
                throws SAXException
        {
            try {
                while (true) {
                    switch (state) {
                        case 0 :
                        {
                            int attIdx = context.getAttribute("", "");
                            if (attIdx >= 0) {
                                String v = context.eatAttribute(attIdx);
                                eatText0(v);
                                state = 3;
                                continue;
                            }
                            state = 3;
                            continue;
                        }
                        // Text inside the id attribute becomes the id, and state 2 then waits for
                        // the attribute's end.
                        case 1 :
                            eatText0(value);
                            state = 2;
                            return;
                        // Builds the title child from this text; 5 is passed as the state to
                        // continue from, where leaveElement expects the title end tag.
                        case 4 :
                            _Title = ((TitleTypeImpl) spawnChildFromText((TitleTypeImpl.class), 5, value));
                            return;
                        case 6 :
                            state = 9;
                            continue;
                        case 7 :
                            _ShortTitle = ((ShortTitleTypeImpl) spawnChildFromText((ShortTitleTypeImpl.class), 8, value));
                            return;
                        case 9 :
                            state = 12;
                            continue;
                        case 10 :
                            _Keywords = ((KeywordsTypeImpl) spawnChildFromText((KeywordsTypeImpl.class), 11, value));
                            return;
                        case 12 :
                            revertToParentFromText(value);
                            return;
                        // Text arriving in any other state, such as 3, is dropped without an
                        // error.
                        default :
                            return;
                    }
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
