/*
 * Holds one portlet's extension settings and converts them between XML and objects in one fixed
 * XML namespace. The settings are a name object, three ordered lists of child objects, an id
 * string and two optional booleans. serializeElementBody writes the child elements in a fixed
 * order: portlet-name, published-events, handled-events, navigation-parameters, portlet-id,
 * allow-export, allow-import. The inner Unmarshaller is a state machine that accepts elements in
 * that same order and fills the enclosing object's fields as SAX events arrive. The has_ flags
 * link the two sides: setters and text parsers set them, and serialization writes a boolean
 * element only when its flag is set.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.DatatypeConverter;

import oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType;
import oracle.portlet.server.containerimpl.meta.ext.PortletNameType;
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

/**
 * Binding object for one extension entry; its unmarshalling, serialization and validation all read
 * and write the fields below.
 */
public class PortletExtensionTypeImpl implements PortletExtensionType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

  /**
   * Set by setAllowExport or by parsing an allow-export element, and never cleared; when false,
   * serialization omits allow-export even though _AllowExport still reads false.
   */
  protected boolean has_AllowExport;
  protected boolean _AllowExport;
  /**
   * Live list of published-event child objects, created empty by the constructor; elements must be
   * JAXBObject instances because serialization casts each one.
   */
  protected ListImpl _PublishedEvents;
  protected String _PortletId;
  protected ListImpl _NavigationParameters;
  protected ListImpl _HandledEvents;
  /**
   * Same role as has_AllowExport, for the allow-import element.
   */
  protected boolean has_AllowImport;
  protected boolean _AllowImport;
  protected PortletNameType _PortletName;
  /**
   * Class reference exposed as a public constant.
   */
  public static final Class version = oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion.class;
  /**
   * Validation grammar, built lazily by createRawValidator and then shared by every instance.
   */
  private static Grammar schemaFragment;
  static Class jaxbVersionClass;
  /**
   * Cache for the interface class, shared by PRIMARY_INTERFACE_CLASS and getPrimaryInterface so
   * the name lookup runs at most once per successful load.
   */
  static Class portletExtensionTypeClass;
  /**
   * The four caches below hold child implementation classes that the Unmarshaller resolves by name
   * the first time it meets the matching element.
   */
  static Class navigationParameterTypeImplClass;
  static Class publishedEventTypeImplClass;
  static Class handledEventTypeImplClass;
  static Class portletNameTypeImplClass;

  /**
   * Returns the cached interface class and loads it on the first call.
   */
  private static final Class PRIMARY_INTERFACE_CLASS()
  {
    return (portletExtensionTypeClass == null) ? (portletExtensionTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType")) : portletExtensionTypeClass;
  }

  public boolean isAllowExport()
  {
    return _AllowExport;
  }

  /**
   * Also sets has_AllowExport, so an explicit false is written as allow-export with the text false
   * instead of being omitted.
   */
  public void setAllowExport(boolean value)
  {
    _AllowExport = value;
    has_AllowExport = true;
  }

  /**
   * Returns the live list, not a copy, so callers add published events by changing the result
   * directly; no setter exists for it.
   */
  public List getPublishedEvents()
  {
    return _PublishedEvents;
  }

  public String getPortletId()
  {
    return _PortletId;
  }

  public void setPortletId(String value)
  {
    _PortletId = value;
  }

  public List getNavigationParameters()
  {
    return _NavigationParameters;
  }

  public List getHandledEvents()
  {
    return _HandledEvents;
  }

  public boolean isAllowImport()
  {
    return _AllowImport;
  }

  /**
   * Also sets has_AllowImport, so serialization writes allow-import even when the value is false.
   */
  public void setAllowImport(boolean value)
  {
    _AllowImport = value;
    has_AllowImport = true;
  }

  public PortletNameType getPortletName()
  {
    return _PortletName;
  }

  public void setPortletName(PortletNameType value)
  {
    _PortletName = value;
  }

  /**
   * Each call returns a new state machine that starts in state 0 and writes into this instance.
   */
  public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context)
  {
    return (new Unmarshaller(context));
  }

  /**
   * Writes the child elements in the order the Unmarshaller expects them, so the output can be
   * read back into an equal object.
   */
  public void serializeElementBody(XMLSerializer context)
    throws SAXException
  {
	  // One cursor and one size per list, read before writing starts; each loop stops when its
	  // cursor reaches the stored size, so an empty list writes nothing.
	  int i = 0;
	  int publishedEventsSize = _PublishedEvents.size();
	  int k = 0;
	  int navigationParametersSize = _NavigationParameters.size();
	  int j = 0;
	  int handledEventsSize = _HandledEvents.size();
    // portlet-name is always written, with no null check on _PortletName before it is cast and
    // passed to the serializer.
    context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-name");
    context.childAsURIs(((JAXBObject)_PortletName));
    context.endNamespaceDecls();
    context.childAsAttributes(((JAXBObject)_PortletName));
    context.endAttributes();
    context.childAsElementBody(((JAXBObject)_PortletName));
    context.endElement();
    // Each iteration reads the same element three times, for namespace URIs, attributes and body;
    // only the last get advances i. With two events: i=0 writes get(0) three times and i becomes
    // 1, then get(1) is written and i becomes 2, which ends the loop.
    while (i != publishedEventsSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "published-events");
      // The uriIdx and attrIdx copies are incremented but never read again, so the cursor i moves
      // only once per element.
      int uriIdx = i;
      context.childAsURIs(((JAXBObject)_PublishedEvents.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = i;
      context.childAsAttributes(((JAXBObject)_PublishedEvents.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_PublishedEvents.get(i++)));
      context.endElement();
    }
    // Handled events come before navigation parameters here, although the cursor j was declared
    // after k; the Unmarshaller needs this order.
    while (j != handledEventsSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "handled-events");
      int uriIdx = j;
      context.childAsURIs(((JAXBObject)_HandledEvents.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = j;
      context.childAsAttributes(((JAXBObject)_HandledEvents.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_HandledEvents.get(j++)));
      context.endElement();
    }
    while (k != navigationParametersSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "navigation-parameters");
      int uriIdx = k;
      context.childAsURIs(((JAXBObject)_NavigationParameters.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = k;
      context.childAsAttributes(((JAXBObject)_NavigationParameters.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_NavigationParameters.get(k++)));
      context.endElement();
    }
    // portlet-id is always written as plain text with no namespace declarations or attributes of
    // its own.
    context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-id");
    context.endNamespaceDecls();
    context.endAttributes();
    try
    {
      context.text(_PortletId);
    }
    catch (Exception e)
    {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    // Skipped unless the flag is set, which matches allow-export being optional in the
    // Unmarshaller (states 15 to 18).
    if (has_AllowExport)
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-export");
      context.endNamespaceDecls();
      context.endAttributes();
      try
      {
        // printBoolean produces the lexical form of the value as text.
        context.text(DatatypeConverter.printBoolean(_AllowExport));
      }
      catch (Exception e)
      {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
    }
    // Written after allow-export, and only when has_AllowImport is set.
    if (has_AllowImport)
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-import");
      context.endNamespaceDecls();
      context.endAttributes();
      try
      {
        context.text(DatatypeConverter.printBoolean(_AllowImport));
      }
      catch (Exception e)
      {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
    }
  }

  /**
   * Emits no attributes: this type carries all its data in child elements, so the serializer
   * receives no calls here.
   */
  public void serializeAttributes(XMLSerializer context)
    throws SAXException
  {
	  int i = 0;
	  int publishedEventsSize = _PublishedEvents.size();
	  int k = 0;
	  int navigationParametersSize = _NavigationParameters.size();
	  int j = 0;
	  int handledEventsSize = _HandledEvents.size();
  }

  public void serializeAttributeBody(XMLSerializer context)
    throws SAXException
  {
	  int i = 0;
	  int publishedEventsSize = _PublishedEvents.size();
	  int k = 0;
	  int navigationParametersSize = _NavigationParameters.size();
	  int j = 0;
	  int handledEventsSize = _HandledEvents.size();
    context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-name");
    context.childAsURIs(((JAXBObject)_PortletName));
    context.endNamespaceDecls();
    context.childAsAttributes(((JAXBObject)_PortletName));
    context.endAttributes();
    context.childAsElementBody(((JAXBObject)_PortletName));
    context.endElement();
    while (i != publishedEventsSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "published-events");
      int uriIdx = i;
      context.childAsURIs(((JAXBObject)_PublishedEvents.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = i;
      context.childAsAttributes(((JAXBObject)_PublishedEvents.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_PublishedEvents.get(i++)));
      context.endElement();
    }
    while (j != handledEventsSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "handled-events");
      int uriIdx = j;
      context.childAsURIs(((JAXBObject)_HandledEvents.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = j;
      context.childAsAttributes(((JAXBObject)_HandledEvents.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_HandledEvents.get(j++)));
      context.endElement();
    }
    while (k != navigationParametersSize) 
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "navigation-parameters");
      int uriIdx = k;
      context.childAsURIs(((JAXBObject)_NavigationParameters.get(uriIdx++)));
      context.endNamespaceDecls();
      int attrIdx = k;
      context.childAsAttributes(((JAXBObject)_NavigationParameters.get(attrIdx++)));
      context.endAttributes();
      context.childAsElementBody(((JAXBObject)_NavigationParameters.get(k++)));
      context.endElement();
    }
    context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "portlet-id");
    context.endNamespaceDecls();
    context.endAttributes();
    try
    {
      context.text(_PortletId);
    }
    catch (Exception e)
    {
      Util.handlePrintConversionException(this, e, context);
    }
    context.endElement();
    if (has_AllowExport)
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-export");
      context.endNamespaceDecls();
      context.endAttributes();
      try
      {
        context.text(DatatypeConverter.printBoolean(_AllowExport));
      }
      catch (Exception e)
      {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
    }
    if (has_AllowImport)
    {
      context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "allow-import");
      context.endNamespaceDecls();
      context.endAttributes();
      try
      {
        context.text(DatatypeConverter.printBoolean(_AllowImport));
      }
      catch (Exception e)
      {
        Util.handlePrintConversionException(this, e, context);
      }
      context.endElement();
    }
  }

  public void serializeURIs(XMLSerializer context)
    throws SAXException
  {
	  int i = 0;
	  int publishedEventsSize = _PublishedEvents.size();
	  int k = 0;
	  int navigationParametersSize = _NavigationParameters.size();
	  int j = 0;
	  int handledEventsSize = _HandledEvents.size();
  }

  /**
   * Same lazy lookup as PRIMARY_INTERFACE_CLASS, sharing the same cache field.
   */
  public Class getPrimaryInterface()
  {
    return (portletExtensionTypeClass == null) ? (portletExtensionTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.PortletExtensionType")) : portletExtensionTypeClass;
  }

  /**
   * Builds the grammar on the first call only; every call wraps the shared grammar in a new
   * REDocumentDeclaration.
   */
  public DocumentDeclaration createRawValidator()
  {
    if (schemaFragment == null)
      schemaFragment = SchemaDeserializer.deserialize("");
    return new REDocumentDeclaration(schemaFragment);
  }
  
  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying the original
   * as its cause, so the lazy lookups need no throws clause.
   */
  static Class loadClass(String className) {
	  try {
	      return Class.forName(className);
	      } catch (ClassNotFoundException e) {
	      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
	      }
  }


  /**
   * Starts all three lists empty, which lets the getters and the size() calls in serialization
   * work without null checks.
   */
  public PortletExtensionTypeImpl()
  {
    _PublishedEvents = new ListImpl(new ArrayList());
    _NavigationParameters = new ListImpl(new ArrayList());
    _HandledEvents = new ListImpl(new ArrayList());
  }

  // State machine that reads the schema's element sequence into this object.
  public class Unmarshaller extends AbstractUnmarshallingEventHandlerImpl
  {

    /**
     * Starts in the default state 0, which expects portlet-name first.
     */
    public Unmarshaller(UnmarshallingContext context)
    {
      super(context, "----------------------");
    }

    /**
     * Used to resume the machine at a given state instead of state 0.
     */
    protected Unmarshaller(UnmarshallingContext context, int startState)
    {
      this(context);
      state = startState;
    }

    /**
     * The enclosing instance that all handlers below fill in.
     */
    public Object owner()
    {
      return PortletExtensionTypeImpl.this;
    }

    /**
     * Tries the current state against the element; a state whose element is optional or repeated
     * moves to the next state and loops again, so missing optional elements are skipped without
     * consuming the event.
     */
    public void enterElement(String ___uri, String ___local, String ___qname, Attributes __atts)
      throws SAXException
    {
      while (true)
      {
        switch (state)
        {
          case 0:
            // Matching uses ==, which only succeeds when the context passes the same interned
            // String instances as these literals.
            if (("portlet-name" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 1;
              return;
            }
            break;
          // Published events are optional; any other element moves on to state 6, which also
          // accepts handled-events.
          case 3:
            if (("published-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 4;
              return;
            }
            state = 6;
            continue;
          // Reached after each published event, and also on the skip from state 3, so
          // published-events may repeat any number of times before handled-events.
          case 6:
            if (("published-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 4;
              return;
            }
            if (("handled-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 7;
              return;
            }
            state = 9;
            continue;
          // After handled events, navigation-parameters may start; if neither name matches, state
          // 12 is tried.
          case 9:
            if (("handled-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 7;
              return;
            }
            if (("navigation-parameters" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, false);
              state = 10;
              return;
            }
            state = 12;
            continue;
          // Inside navigation-parameters, a name element starts a NavigationParameterTypeImpl
          // child that receives this event; state 11 is where control returns once the child
          // finishes.
          case 10:
            if (("name" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              PortletExtensionTypeImpl.this._NavigationParameters.add(((NavigationParameterTypeImpl) spawnChildFromEnterElement(((navigationParameterTypeImplClass == null) ? (navigationParameterTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl")) : navigationParameterTypeImplClass), 11, ___uri, ___local, ___qname, __atts)));
              return;
            }
            break;
          // portlet-id is required: if neither navigation-parameters nor portlet-id matches, the
          // switch breaks and the event goes to the base handler.
          case 12:
            if (("navigation-parameters" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, false);
              state = 10;
              return;
            }
            if (("portlet-id" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 13;
              return;
            }
            break;
          // allow-export and then allow-import are each optional and each accepted at most once.
          case 15:
            if (("allow-export" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 16;
              return;
            }
            state = 18;
            continue;
          case 18:
            if (("allow-import" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.pushAttributes(__atts, true);
              state = 19;
              return;
            }
            state = 21;
            continue;
          // Every field of this object is done, so the element belongs to the parent and is handed
          // back to it.
          case 21:
            revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
            return;
          default:
            break;
        }
        // Reached only when no state matched the element.
        super.enterElement(___uri, ___local, ___qname, __atts);
        return;
      }
    }

    /**
     * Pops the attributes pushed on entry when the matching end tag arrives, then moves to the
     * state after that element.
     */
    public void leaveElement(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true)
      {
        switch (state)
        {
          // State 2 is the state the portlet-name child returns to.
          case 2:
            if (("portlet-name" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 3;
              return;
            }
            break;
          // States 3, 6, 9, 15 and 18 skip ahead, so an end tag can close this object even when
          // optional elements are absent; state 12 has no case here, so portlet-id cannot be
          // skipped.
          case 3:
            state = 6;
            continue;
          case 5:
            if (("published-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 6;
              return;
            }
            break;
          case 6:
            state = 9;
            continue;
          case 8:
            if (("handled-events" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 9;
              return;
            }
            break;
          case 9:
            state = 12;
            continue;
          case 11:
            if (("navigation-parameters" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 12;
              return;
            }
            break;
          case 14:
            if (("portlet-id" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 15;
              return;
            }
            break;
          case 15:
            state = 18;
            continue;
          case 17:
            if (("allow-export" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 18;
              return;
            }
            break;
          case 18:
            state = 21;
            continue;
          case 20:
            if (("allow-import" == ___local) && ("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri))
            {
              context.popAttributes();
              state = 21;
              return;
            }
            break;
          // The end tag belongs to the enclosing element, so control returns to the parent
          // handler.
          case 21:
            revertToParentFromLeaveElement(___uri, ___local, ___qname);
            return;
          default:
            break;
        }
        super.leaveElement(___uri, ___local, ___qname);
        return;
      }
    }

    /**
     * Attributes are never consumed here; optional states only skip forward until state 21 hands
     * the event to the parent.
     */
    public void enterAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true)
      {
        switch (state)
        {
          case 3:
            state = 6;
            continue;
          case 6:
            state = 9;
            continue;
          case 9:
            state = 12;
            continue;
          case 15:
            state = 18;
            continue;
          case 18:
            state = 21;
            continue;
          case 21:
            revertToParentFromEnterAttribute(___uri, ___local, ___qname);
            return;
          default:
            super.enterAttribute(___uri, ___local, ___qname);
            return;
        }
      }
    }

    /**
     * Mirrors enterAttribute: the same skip chain, ending in a handoff to the parent.
     */
    public void leaveAttribute(String ___uri, String ___local, String ___qname)
      throws SAXException
    {
      while (true)
      {
        switch (state)
        {
          case 3:
            state = 6;
            continue;
          case 6:
            state = 9;
            continue;
          case 9:
            state = 12;
            continue;
          case 15:
            state = 18;
            continue;
          case 18:
            state = 21;
            continue;
          case 21:
            revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
            return;
          default:
            super.leaveAttribute(___uri, ___local, ___qname);
            return;
        }
      }
    }

    /**
     * Routes element text by state; runtime errors raised while spawning children or skipping
     * ahead are passed to handleUnexpectedTextException.
     */
    public void handleText(String value)
      throws SAXException
    {
      try
      {
        while (true)
        {
          switch (state)
          {
            // portlet-name has simple content, so its text spawns a PortletNameTypeImpl child,
            // which returns to state 2.
            case 1:
              PortletExtensionTypeImpl.this._PortletName = ((PortletNameTypeImpl) spawnChildFromText(((portletNameTypeImplClass == null) ? (portletNameTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.PortletNameTypeImpl")) : portletNameTypeImplClass), 2, value));
              return;
            case 3:
              state = 6;
              continue;
            // Each published-events text spawns a new child and appends it, so list order follows
            // document order.
            case 4:
              PortletExtensionTypeImpl.this._PublishedEvents.add(((PublishedEventTypeImpl) spawnChildFromText(((publishedEventTypeImplClass == null) ? (publishedEventTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.PublishedEventTypeImpl")) : publishedEventTypeImplClass), 5, value)));
              return;
            case 6:
              state = 9;
              continue;
            // Handled events are appended the same way, with state 8 as the return point.
            case 7:
              PortletExtensionTypeImpl.this._HandledEvents.add(((HandledEventTypeImpl) spawnChildFromText(((handledEventTypeImplClass == null) ? (handledEventTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.HandledEventTypeImpl")) : handledEventTypeImplClass), 8, value)));
              return;
            case 9:
              state = 12;
              continue;
            // portlet-id text is stored as is; state 14 then waits for its end tag.
            case 13:
              eatText0(value);
              state = 14;
              return;
            case 15:
              state = 18;
              continue;
            // The text inside allow-export goes to eatText2 and the text inside allow-import to
            // eatText1, following the states they were entered through.
            case 16:
              eatText2(value);
              state = 17;
              return;
            case 18:
              state = 21;
              continue;
            case 19:
              eatText1(value);
              state = 20;
              return;
            case 21:
              revertToParentFromText(value);
              return;
            // Text in any other state, such as whitespace between elements, is dropped without
            // error.
            default:
              return;
          }
        }
      }
      catch (RuntimeException e)
      {
        handleUnexpectedTextException(value, e);
      }
    }

    /**
     * Stores the portlet-id text as given, with no whitespace processing.
     */
    private void eatText0(String value)
      throws SAXException
    {
      try
      {
        PortletExtensionTypeImpl.this._PortletId = value;
      }
      catch (Exception e)
      {
        handleParseConversionException(e);
      }
    }

    private void eatText1(String value)
      throws SAXException
    {
      try
      {
        // Whitespace is collapsed before parsing, so text like " true " parses as true; the flag
        // is set only after parsing returns, so a failed parse leaves has_AllowImport unchanged.
        PortletExtensionTypeImpl.this._AllowImport = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
        PortletExtensionTypeImpl.this.has_AllowImport = true;
      }
      catch (Exception e)
      {
        handleParseConversionException(e);
      }
    }

    private void eatText2(String value)
      throws SAXException
    {
      try
      {
        // Same steps as eatText1, but fills _AllowExport and has_AllowExport.
        PortletExtensionTypeImpl.this._AllowExport = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
        PortletExtensionTypeImpl.this.has_AllowExport = true;
      }
      catch (Exception e)
      {
        handleParseConversionException(e);
      }
    }
  }
}
