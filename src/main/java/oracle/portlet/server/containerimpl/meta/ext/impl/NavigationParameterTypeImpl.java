/*
 * Holds a navigation parameter's six values (name, type, label, hint, usage, aliases) and converts
 * them between Java fields and XML elements in the oracle-portlet-app namespace. Serialization
 * always writes name, type and label, then hint, usage and aliases only when they are non-null, in
 * that fixed order. The inner Unmarshaller reads the same order back, with SAX events moving a
 * numbered state forward. Label and hint are filled by child objects that the unmarshalling
 * context spawns when their xml:lang attribute or text arrives. QName values are parsed and
 * printed through DatatypeConverter against the serializer's or context's namespace bindings, and
 * Class objects are loaded by name once and cached in static fields shared by all instances.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;

import oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractUnmarshallingEventHandlerImpl;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializer;

import org.xml.sax.SAXException;

public class NavigationParameterTypeImpl
	implements NavigationParameterType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject
{

	/**
	 * Written as the required type element. If it is null, the declareNamespace call throws
	 * NullPointerException, which is caught and passed to Util.handlePrintConversionException.
	 */
	protected javax.xml.namespace.QName _Type;
	/**
	 * Optional. A null value leaves the aliases element out of the output.
	 */
	protected javax.xml.namespace.QName _Aliases;
	/**
	 * Optional. The unmarshaller sets it to a spawned HintTypeImpl, and serialization casts it to
	 * JAXBObject so the child can write its own content.
	 */
	protected oracle.portlet.server.containerimpl.meta.ext.HintType _Hint;
	/**
	 * Optional plain text. It is stored and written exactly as received, with no whitespace
	 * collapsing.
	 */
	protected java.lang.String _Usage;
	/**
	 * Always serialized. It is cast to JAXBObject, so the object assigned here must implement that
	 * interface.
	 */
	protected oracle.portlet.server.containerimpl.meta.ext.LabelType _Label;
	/**
	 * Written first in the output, and read first by the unmarshaller in state 0.
	 */
	protected javax.xml.namespace.QName _Name;
	/**
	 * Assigned once by the static initializer to the loaded JAXBVersion class.
	 */
	public final static Class version;
	/**
	 * Built on the first createRawValidator call and then reused by every instance.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;
	/**
	 * This field and the three Class caches below stay null until their first lookup, then keep
	 * the loaded class.
	 */
	private static java.lang.Class jaxbVersionClass = null;
	private static java.lang.Class primaryInterfaceClass = null;
	private static java.lang.Class labelTypeImplClass = null;
	private static java.lang.Class hintTypeImplClass = null;

	/**
	 * Loads the primary interface on first use. It shares the same cache field as
	 * getPrimaryInterface.
	 */
	private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return primaryInterfaceClass==null?(primaryInterfaceClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType")):primaryInterfaceClass;
	}

	public javax.xml.namespace.QName getType() {
		return _Type;
	}

	/**
	 * Stores the reference without checking it. A null type only shows up later, when the
	 * serializer reaches the type element.
	 */
	public void setType(javax.xml.namespace.QName value) {
		_Type = value;
	}

	public javax.xml.namespace.QName getAliases() {
		return _Aliases;
	}

	public void setAliases(javax.xml.namespace.QName value) {
		_Aliases = value;
	}

	public oracle.portlet.server.containerimpl.meta.ext.HintType getHint() {
		return _Hint;
	}

	public void setHint(oracle.portlet.server.containerimpl.meta.ext.HintType value) {
		_Hint = value;
	}

	public java.lang.String getUsage() {
		return _Usage;
	}

	public void setUsage(java.lang.String value) {
		_Usage = value;
	}

	public oracle.portlet.server.containerimpl.meta.ext.LabelType getLabel() {
		return _Label;
	}

	public void setLabel(oracle.portlet.server.containerimpl.meta.ext.LabelType value) {
		_Label = value;
	}

	public javax.xml.namespace.QName getName() {
		return _Name;
	}

	public void setName(javax.xml.namespace.QName value) {
		_Name = value;
	}

	/**
	 * The new handler is an inner instance, so every value it parses is written straight into this
	 * object's fields.
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl.Unmarshaller(context);
	}

	/**
	 * For each simple element the steps run startElement, namespace declaration,
	 * endNamespaceDecls, endAttributes, text, endElement. Namespaces must be declared before the
	 * declaration phase closes, and text may only follow the close of attributes.
	 */
	public void serializeElementBody(XMLSerializer context)
		throws SAXException
	{
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "name");
		try {
			// Binds the QName's URI and prefix in the namespace context first, so that the prefix
			// lookup inside printQName finds a binding when it prints the prefixed name.
			context.getNamespaceContext().declareNamespace(_Name.getNamespaceURI(), _Name.getPrefix(), false);
		} catch (java.lang.Exception e) {
			// A conversion failure is handed to Util together with this object, rather than being
			// thrown from here.
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(DatatypeConverter.printQName(_Name, context.getNamespaceContext()));
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endElement();
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "type");
		try {
			context.getNamespaceContext().declareNamespace(_Type.getNamespaceURI(), _Type.getPrefix(), false);
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(DatatypeConverter.printQName(_Type, context.getNamespaceContext()));
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endElement();
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "label");
		// The child object writes its own namespace URIs, attributes and body through the three
		// childAs calls. Each call sits in the serializer phase it belongs to.
		context.childAsURIs(((JAXBObject) _Label));
		context.endNamespaceDecls();
		context.childAsAttributes(((JAXBObject) _Label));
		context.endAttributes();
		context.childAsElementBody(((JAXBObject) _Label));
		context.endElement();
		// Hint is optional. When it is null the whole element, including its tags, is skipped.
		if (_Hint!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "hint");
			context.childAsURIs(((JAXBObject) _Hint));
			context.endNamespaceDecls();
			context.childAsAttributes(((JAXBObject) _Hint));
			context.endAttributes();
			context.childAsElementBody(((JAXBObject) _Hint));
			context.endElement();
		}
		// Usage is plain text, so no namespace needs declaring before its content is written.
		if (_Usage!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "usage");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Usage);
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endElement();
		}
		// Aliases follows the same declare-then-print QName pattern as name and type, but only
		// when it is set.
		if (_Aliases!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "aliases");
			try {
				context.getNamespaceContext().declareNamespace(_Aliases.getNamespaceURI(), _Aliases.getPrefix(), false);
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printQName(_Aliases, context.getNamespaceContext()));
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endElement();
		}
	}

	/**
	 * Empty because this type carries no attributes of its own; all of its content is child
	 * elements.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
	}

	/**
	 * Writes exactly the same element sequence as serializeElementBody. A schema change has to be
	 * made in both methods to keep them in step.
	 */
	public void serializeAttributeBody(XMLSerializer context)
		throws SAXException
	{
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "name");
		try {
			context.getNamespaceContext().declareNamespace(_Name.getNamespaceURI(), _Name.getPrefix(), false);
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(DatatypeConverter.printQName(_Name, context.getNamespaceContext()));
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endElement();
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "type");
		try {
			context.getNamespaceContext().declareNamespace(_Type.getNamespaceURI(), _Type.getPrefix(), false);
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endNamespaceDecls();
		context.endAttributes();
		try {
			context.text(DatatypeConverter.printQName(_Type, context.getNamespaceContext()));
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		;
		context.endElement();
		context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "label");
		context.childAsURIs(((JAXBObject) _Label));
		context.endNamespaceDecls();
		context.childAsAttributes(((JAXBObject) _Label));
		context.endAttributes();
		context.childAsElementBody(((JAXBObject) _Label));
		context.endElement();
		if (_Hint!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "hint");
			context.childAsURIs(((JAXBObject) _Hint));
			context.endNamespaceDecls();
			context.childAsAttributes(((JAXBObject) _Hint));
			context.endAttributes();
			context.childAsElementBody(((JAXBObject) _Hint));
			context.endElement();
		}
		if (_Usage!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "usage");
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(_Usage);
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endElement();
		}
		if (_Aliases!= null) {
			context.startElement("http://xmlns.oracle.com/portlet/oracle-portlet-app", "aliases");
			try {
				context.getNamespaceContext().declareNamespace(_Aliases.getNamespaceURI(), _Aliases.getPrefix(), false);
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endNamespaceDecls();
			context.endAttributes();
			try {
				context.text(DatatypeConverter.printQName(_Aliases, context.getNamespaceContext()));
			} catch (java.lang.Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			;
			context.endElement();
		}
	}

	/**
	 * Empty because each QName's namespace is declared inside the body methods, right before its
	 * element text.
	 */
	public void serializeURIs(XMLSerializer context)
		throws SAXException
	{
	}

	/**
	 * Shares the primaryInterfaceClass cache with PRIMARY_INTERFACE_CLASS, so whichever runs first
	 * does the load.
	 */
	public java.lang.Class getPrimaryInterface() {
		return (primaryInterfaceClass==null?(primaryInterfaceClass=loadClass("oracle.portlet.server.containerimpl.meta.ext.NavigationParameterType")):primaryInterfaceClass);
	}

	/**
	 * The grammar is deserialized once and cached in the static field. Each call then wraps that
	 * shared grammar in a new REDocumentDeclaration.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize((""));
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	// Resolves a class by name, turning a missing class into NoClassDefFoundError.
	private static java.lang.Class loadClass(java.lang.String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			// initCause keeps the ClassNotFoundException as the cause. The cast is needed because
			// initCause is declared to return Throwable.
			throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
		}
	}

	static {
		// Runs at class initialization. A missing JAXBVersion class makes loadClass throw
		// NoClassDefFoundError, which propagates unwrapped because it is an Error.
		version = ((jaxbVersionClass==null?(jaxbVersionClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion")):jaxbVersionClass));
	}

	// State machine that fills this object from SAX events: name, type, label, then optional hint, usage and aliases.
	public class Unmarshaller
		extends AbstractUnmarshallingEventHandlerImpl
	{


		/**
		 * Every event method below switches on the state field this handler inherits.
		 */
		public Unmarshaller(UnmarshallingContext context) {
			super(context, "-------------------");
		}

		/**
		 * Lets a caller resume parsing at a given state. The normal constructor runs first, then
		 * the state is overwritten.
		 */
		protected Unmarshaller(UnmarshallingContext context, int startState) {
			this(context);
			state = startState;
		}

		/**
		 * Returns the enclosing instance, which is the object this handler fills.
		 */
		public java.lang.Object owner() {
			return (oracle.portlet.server.containerimpl.meta.ext.impl.NavigationParameterTypeImpl.this);
		}

		/**
		 * The == tests compare String references, so they match only when the incoming names are
		 * the very same instances as these literals. States 0, 3, 6, 9, 12 and 15 accept their
		 * element start and push its attributes.
		 */
		public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  0 :
						if (("name" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 1;
							return ;
						}
						break;
					case  3 :
						if (("type" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 4;
							return ;
						}
						break;
					case  6 :
						if (("label" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 7;
							return ;
						}
						break;
					case  7 :
						// Inside label with xml:lang pending, this consumes that attribute. The
						// same start event is then re-sent to the context's current handler
						// instead of being handled here.
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
							return ;
						}
						break;
					case  9 :
						if (("hint" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 10;
							return ;
						}
						// No hint element was found, so the same event is checked again against
						// usage and then aliases. Example: an aliases start tag right after label
						// goes 9 to 12 to 15, matches there, and the state becomes 16.
						state = 12;
						continue outer;
					case  10 :
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().enterElement(___uri, ___local, ___qname, __atts);
							return ;
						}
						break;
					case  12 :
						if (("usage" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 13;
							return ;
						}
						state = 15;
						continue outer;
					case  15 :
						if (("aliases" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.pushAttributes(__atts, true);
							state = 16;
							return ;
						}
						state = 18;
						continue outer;
					// State 18 means every child element has been read, so the event belongs to
					// the enclosing element and control returns to the parent.
					case  18 :
						revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
						return ;
					default:
				}
				break;
			}
			// Events that no state accepts go to the superclass handler.
			super.enterElement(___uri, ___local, ___qname, __atts);
		}

		/**
		 * Each end tag accepted here pops the attributes its start tag pushed. For example,
		 * </label> in state 8 moves to state 9. States 9, 12 and 15 skip optional elements when
		 * the parent's end tag arrives, walking 9, 12, 15 and then 18 before reverting to the
		 * parent.
		 */
		public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  2 :
						if (("name" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 3;
							return ;
						}
						break;
					case  5 :
						if (("type" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 6;
							return ;
						}
						break;
					case  7 :
						// Same forwarding as in enterElement: the pending xml:lang is consumed and
						// the end event is re-sent to the current handler.
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  8 :
						if (("label" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 9;
							return ;
						}
						break;
					case  9 :
						state = 12;
						continue outer;
					case  10 :
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveElement(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  11 :
						if (("hint" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 12;
							return ;
						}
						break;
					case  12 :
						state = 15;
						continue outer;
					case  14 :
						if (("usage" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 15;
							return ;
						}
						break;
					case  15 :
						state = 18;
						continue outer;
					case  17 :
						if (("aliases" == ___local)&&("http://xmlns.oracle.com/portlet/oracle-portlet-app" == ___uri)) {
							context.popAttributes();
							state = 18;
							return ;
						}
						break;
					case  18 :
						revertToParentFromLeaveElement(___uri, ___local, ___qname);
						return ;
					default:
				}
				break;
			}
			super.leaveElement(___uri, ___local, ___qname);
		}

		/**
		 * Only xml:lang inside label (state 7) or hint (state 10) is acted on. The skip cases pass
		 * an attribute on past absent optional elements until state 18 returns it to the parent.
		 */
		public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			outer:
			while (true) {
				switch (state) {
					case  7 :
						if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
							// Spawns a LabelTypeImpl child and stores it in _Label. The 8 is the
							// state this handler resumes in once the child has finished with the
							// label content.
							_Label = ((LabelTypeImpl) spawnChildFromEnterAttribute(((labelTypeImplClass == null)?(labelTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.LabelTypeImpl")):labelTypeImplClass), 8, ___uri, ___local, ___qname));
							return ;
						}
						break;
					case  9 :
						state = 12;
						continue outer;
					case  10 :
						if (("lang" == ___local)&&("http://www.w3.org/XML/1998/namespace" == ___uri)) {
							// Same as for label, but for hint: the child is stored in _Hint and
							// this handler resumes at state 11.
							_Hint = ((HintTypeImpl) spawnChildFromEnterAttribute(((hintTypeImplClass == null)?(hintTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.HintTypeImpl")):hintTypeImplClass), 11, ___uri, ___local, ___qname));
							return ;
						}
						break;
					case  12 :
						state = 15;
						continue outer;
					case  15 :
						state = 18;
						continue outer;
					case  18 :
						revertToParentFromEnterAttribute(___uri, ___local, ___qname);
						return ;
					default:
				}
				break;
			}
			super.enterAttribute(___uri, ___local, ___qname);
		}

		/**
		 * Mirrors enterAttribute. Inside label or hint with xml:lang pending, the attribute is
		 * consumed and the event is re-sent to the current handler.
		 */
		public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
			throws SAXException
		{
			int attIdx;
			outer:
			while (true) {
				switch (state) {
					case  7 :
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  9 :
						state = 12;
						continue outer;
					case  10 :
						attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
						if (attIdx >= 0) {
							context.consumeAttribute(attIdx);
							context.getCurrentHandler().leaveAttribute(___uri, ___local, ___qname);
							return ;
						}
						break;
					case  12 :
						state = 15;
						continue outer;
					case  15 :
						state = 18;
						continue outer;
					case  18 :
						revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
						return ;
					default:
				}
				break;
			}
			super.leaveAttribute(___uri, ___local, ___qname);
		}

		/**
		 * Text in states 1, 4, 13 and 16 is converted by the eatText helpers, after which the
		 * state advances to wait for the end tag. A RuntimeException from any step is passed to
		 * handleUnexpectedTextException.
		 */
		public void handleText(java.lang.String value)
			throws SAXException
		{
			try {
				outer:
				while (true) {
					int attIdx;
					switch (state) {
						case  1 :
							eatText0(value);
							state = 2;
							return ;
						case  4 :
							eatText1(value);
							state = 5;
							return ;
						case  7 :
							attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								context.getCurrentHandler().text(value);
								return ;
							}
							// A label with no xml:lang attribute is created from its text alone,
							// and this handler resumes at state 8 afterwards.
							_Label = ((LabelTypeImpl) spawnChildFromText(((labelTypeImplClass == null)?(labelTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.LabelTypeImpl")):labelTypeImplClass), 8, value));
							return ;
						case  9 :
							state = 12;
							continue outer;
						case  10 :
							attIdx = context.getAttribute("http://www.w3.org/XML/1998/namespace", "lang");
							if (attIdx >= 0) {
								context.consumeAttribute(attIdx);
								context.getCurrentHandler().text(value);
								return ;
							}
							// The same text-driven spawn for hint, resuming at state 11.
							_Hint = ((HintTypeImpl) spawnChildFromText(((hintTypeImplClass == null)?(hintTypeImplClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.impl.HintTypeImpl")):hintTypeImplClass), 11, value));
							return ;
						case  12 :
							state = 15;
							continue outer;
						case  13 :
							eatText2(value);
							state = 14;
							return ;
						case  15 :
							state = 18;
							continue outer;
						case  16 :
							eatText3(value);
							state = 17;
							return ;
						case  18 :
							// Text after all child elements belongs to the parent element, so
							// control is handed back along with the text.
							revertToParentFromText(value);
							return ;
						default:
					}
					break;
				}
			} catch (java.lang.RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Collapses the whitespace, then resolves the prefix through the context, which serves as
		 * the namespace context. For example, " p:id " becomes "p:id" and p is looked up there.
		 */
		private void eatText0(java.lang.String value)
			throws SAXException
		{
			try {
				_Name = DatatypeConverter.parseQName(WhiteSpaceProcessor.collapse(WhiteSpaceProcessor.collapse(value)), context);
			} catch (java.lang.Exception e) {
				// If parsing throws, the assignment never happens, so _Name keeps its earlier
				// value. The error is reported through handleParseConversionException.
				handleParseConversionException(e);
			}
		}

		/**
		 * Parses the type QName with the same collapse-then-resolve steps used for name.
		 */
		private void eatText1(java.lang.String value)
			throws SAXException
		{
			try {
				_Type = DatatypeConverter.parseQName(WhiteSpaceProcessor.collapse(WhiteSpaceProcessor.collapse(value)), context);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Stores the usage text unchanged, so leading and trailing whitespace are kept.
		 */
		private void eatText2(java.lang.String value)
			throws SAXException
		{
			try {
				_Usage = value;
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

		/**
		 * Parses aliases as a QName, exactly as name and type are parsed.
		 */
		private void eatText3(java.lang.String value)
			throws SAXException
		{
			try {
				_Aliases = DatatypeConverter.parseQName(WhiteSpaceProcessor.collapse(WhiteSpaceProcessor.collapse(value)), context);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		}

	}

}
