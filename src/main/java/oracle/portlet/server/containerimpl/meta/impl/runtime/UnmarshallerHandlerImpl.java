package oracle.portlet.server.containerimpl.meta.impl.runtime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.UnmarshallerHandler;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.helpers.ValidationEventImpl;
import javax.xml.bind.helpers.ValidationEventLocatorImpl;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.LocatorImpl;

/**
 * The SAX content handler of one unmarshalling run, and the {@link UnmarshallingContext} the
 * handlers of the content objects work in. It turns SAX events into handler events: element
 * and attribute names interned (the handlers compare them by identity, and SAX readers need not
 * intern), the text of an element gathered and reported at its end when the element's handler
 * asked for it, attributes handed over one by one as the handlers consume them.
 */
public class UnmarshallerHandlerImpl
    implements UnmarshallerHandler, UnmarshallingContext
{
    /** The binding's grammar, which creates the handler of the root element. */
    private final AbstractGrammarInfoImpl grammar;

    /** The unmarshaller whose event handler gets the errors. */
    private final Unmarshaller unmarshaller;

    /** The handler stack; the last one is current. */
    private final List<UnmarshallingEventHandler> handlers =
        new ArrayList<UnmarshallingEventHandler>();

    /** For each handler, the state its parent resumes in when it is popped. */
    private final List<Integer> mementos = new ArrayList<Integer>();

    /** The attributes of the open elements, not yet consumed; the last are current. */
    private final List<AttributesImpl> attributes = new ArrayList<AttributesImpl>();

    /** For each entry of attributes, whether that element's text is gathered. */
    private final List<Boolean> collectText = new ArrayList<Boolean>();

    /** Text gathered since the last element event. */
    private final StringBuilder text = new StringBuilder();

    /** The in-scope namespace bindings as prefix, URI pairs, innermost last. */
    private final List<String> namespaces = new ArrayList<String>();

    /** Where the events come from. */
    private Locator locator = new LocatorImpl();

    /** The content object of the root element. */
    private Object result;

    /** Whether the document has been read to its end. */
    private boolean done;

    /**
     * Constructor.
     *
     * @param grammar       the binding's grammar
     * @param unmarshaller  the unmarshaller whose event handler gets the errors
     */
    public UnmarshallerHandlerImpl(AbstractGrammarInfoImpl grammar, Unmarshaller unmarshaller)
    {
        this.grammar = grammar;
        this.unmarshaller = unmarshaller;
    }

    /************************************************ UnmarshallerHandler ***/

    /**
     * Returns the content object of the root element.
     *
     * @throws IllegalStateException if the document has not been read to its end
     */
    public Object getResult()
        throws JAXBException
    {
        if (!done) {
            throw new IllegalStateException("the document has not been read to its end");
        }
        return result;
    }

    public void setDocumentLocator(Locator locator)
    {
        this.locator = locator;
    }

    public void startDocument()
    {
        handlers.clear();
        mementos.clear();
        attributes.clear();
        collectText.clear();
        namespaces.clear();
        text.setLength(0);
        result = null;
        done = false;
    }

    public void endDocument()
    {
        done = true;
    }

    public void startPrefixMapping(String prefix, String uri)
    {
        namespaces.add(prefix);
        namespaces.add(uri);
    }

    public void endPrefixMapping(String prefix)
    {
        // The mappings of an element end together after it, so dropping the innermost pair for
        // each of them drops exactly that element's mappings.
        namespaces.remove(namespaces.size() - 1);
        namespaces.remove(namespaces.size() - 1);
    }

    public void startElement(String uri, String local, String qname, Attributes atts)
        throws SAXException
    {
        uri = uri.intern();
        local = local.intern();
        if (handlers.isEmpty()) {
            UnmarshallingEventHandler root = grammar.createUnmarshaller(uri, local, this);
            if (root == null) {
                StringBuilder expected = new StringBuilder();
                String[] probePoints = grammar.getProbePoints();
                for (int i = 0; i < probePoints.length; i += 2) {
                    expected.append(" {").append(probePoints[i]).append('}')
                        .append(probePoints[i + 1]);
                }
                handleEvent(
                    new ValidationEventImpl(
                        ValidationEvent.FATAL_ERROR,
                        "unexpected root element {" + uri + "}" + local + ", expected:" + expected,
                        new ValidationEventLocatorImpl(locator)),
                    false); // throws: an unknown root element cannot be passed over
            }
            result = root.owner();
            pushContentHandler(root, 0);
        }
        // Text before a child element is layout; an element with text content has no children.
        text.setLength(0);
        getCurrentHandler().enterElement(uri, local, qname, atts);
    }

    public void endElement(String uri, String local, String qname)
        throws SAXException
    {
        // The text of an element whose handler gathers it, empty text included, is reported
        // before its end; other text is layout.
        if (!collectText.isEmpty() && collectText.get(collectText.size() - 1).booleanValue()) {
            getCurrentHandler().text(text.toString());
        }
        text.setLength(0);
        getCurrentHandler().leaveElement(uri.intern(), local.intern(), qname);
    }

    public void characters(char[] ch, int start, int length)
    {
        text.append(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
    {
    }

    public void processingInstruction(String target, String data)
    {
    }

    public void skippedEntity(String name)
    {
    }

    /************************************************ UnmarshallingContext ***/

    public void pushAttributes(Attributes atts, boolean collect)
    {
        AttributesImpl copy = new AttributesImpl();
        for (int i = 0; i < atts.getLength(); i++) {
            copy.addAttribute(atts.getURI(i).intern(), atts.getLocalName(i).intern(),
                              atts.getQName(i), atts.getType(i), atts.getValue(i));
        }
        attributes.add(copy);
        collectText.add(Boolean.valueOf(collect));
    }

    public void popAttributes()
    {
        attributes.remove(attributes.size() - 1);
        collectText.remove(collectText.size() - 1);
    }

    public int getAttribute(String uri, String local)
    {
        return currentAttributes().getIndex(uri, local);
    }

    public String eatAttribute(int idx)
    {
        AttributesImpl atts = currentAttributes();
        String value = atts.getValue(idx);
        atts.removeAttribute(idx);
        return value;
    }

    public void consumeAttribute(int idx)
        throws SAXException
    {
        AttributesImpl atts = currentAttributes();
        String uri = atts.getURI(idx);
        String local = atts.getLocalName(idx);
        String qname = atts.getQName(idx);
        String value = atts.getValue(idx);
        // Removed first, so that the handlers below do not find it again.
        atts.removeAttribute(idx);
        // Each event goes to the handler current at that moment: the first may spawn a child.
        getCurrentHandler().enterAttribute(uri, local, qname);
        getCurrentHandler().text(value);
        getCurrentHandler().leaveAttribute(uri, local, qname);
    }

    private AttributesImpl currentAttributes()
    {
        return attributes.get(attributes.size() - 1);
    }

    public UnmarshallingEventHandler getCurrentHandler()
    {
        return handlers.get(handlers.size() - 1);
    }

    public void pushContentHandler(UnmarshallingEventHandler handler, int memento)
    {
        handlers.add(handler);
        mementos.add(Integer.valueOf(memento));
    }

    public void popContentHandler()
        throws SAXException
    {
        handlers.remove(handlers.size() - 1);
        int memento = mementos.remove(mementos.size() - 1).intValue();
        getCurrentHandler().leaveChild(memento);
    }

    public void handleEvent(ValidationEvent event, boolean canRecover)
        throws SAXException
    {
        ValidationEventHandler eventHandler;
        try {
            eventHandler = unmarshaller.getEventHandler();
        } catch (JAXBException e) {
            eventHandler = null;
        }
        boolean goOn = eventHandler != null && eventHandler.handleEvent(event);
        if (!canRecover || !goOn) {
            throw new SAXException(new UnmarshalException(
                event.getMessage() + locationOf(event), event.getLinkedException()));
        }
    }

    private static String locationOf(ValidationEvent event)
    {
        if (event.getLocator() == null || event.getLocator().getLineNumber() < 0) {
            return "";
        }
        return " (line " + event.getLocator().getLineNumber() + ", column "
            + event.getLocator().getColumnNumber() + ")";
    }

    public Locator getLocator()
    {
        return locator;
    }

    /************************************************ Namespaces ***/

    public String resolveNamespacePrefix(String prefix)
    {
        for (int i = namespaces.size() - 2; i >= 0; i -= 2) {
            if (namespaces.get(i).equals(prefix)) {
                return namespaces.get(i + 1);
            }
        }
        if (prefix.equals(XMLConstants.XML_NS_PREFIX)) {
            return XMLConstants.XML_NS_URI;
        }
        if (prefix.equals(XMLConstants.XMLNS_ATTRIBUTE)) {
            return XMLConstants.XMLNS_ATTRIBUTE_NS_URI;
        }
        // No default namespace declared means no namespace; any other prefix is unbound.
        return prefix.length() == 0 ? "" : null;
    }

    /**
     * Returns the namespace bound to a prefix, or null if it is unbound (so that a QName with
     * an unknown prefix is refused rather than read as unqualified).
     */
    public String getNamespaceURI(String prefix)
    {
        return resolveNamespacePrefix(prefix);
    }

    public String getPrefix(String uri)
    {
        Iterator prefixes = getPrefixes(uri);
        return prefixes.hasNext() ? (String) prefixes.next() : null;
    }

    public Iterator getPrefixes(String uri)
    {
        List<String> prefixes = new ArrayList<String>();
        for (int i = namespaces.size() - 2; i >= 0; i -= 2) {
            String prefix = namespaces.get(i);
            if (!prefixes.contains(prefix) && uri.equals(resolveNamespacePrefix(prefix))) {
                prefixes.add(prefix);
            }
        }
        if (uri.equals(XMLConstants.XML_NS_URI)) {
            prefixes.add(XMLConstants.XML_NS_PREFIX);
        }
        return prefixes.iterator();
    }

    public String getBaseUri()
    {
        return locator.getSystemId();
    }

    /**
     * Entity declarations are not tracked; every name is taken as declared.
     */
    public boolean isUnparsedEntity(String name)
    {
        return true;
    }

    /**
     * Notation declarations are not tracked; every name is taken as declared.
     */
    public boolean isNotation(String name)
    {
        return true;
    }
}
