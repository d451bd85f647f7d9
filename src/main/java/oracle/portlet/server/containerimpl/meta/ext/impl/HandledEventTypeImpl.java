/*
 * Holds one QName value and converts it to and from XML text through the JAXB runtime interfaces
 * it implements. On reading, createUnmarshaller returns an inner handler that parses the element's
 * text into _Value and then passes every later event back to the parent handler. On writing,
 * serializeURIs declares the value's namespace and prefix on the serializer's namespace context,
 * and the element or attribute body then prints the QName through that context, so the declaration
 * must come first. For validation, a schema grammar is built once and shared by all instances.
 */
package oracle.portlet.server.containerimpl.meta.ext.impl;

import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.WhiteSpaceProcessor;

import javax.xml.bind.DatatypeConverter;
import javax.xml.namespace.QName;

import oracle.portlet.server.containerimpl.meta.ext.HandledEventType;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingEventHandler;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.Util;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.ValidatableObject;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializable;
import oracle.portlet.server.containerimpl.meta.ext.impl.runtime.XMLSerializer;

public class HandledEventTypeImpl implements HandledEventType, JAXBObject, UnmarshallableObject, XMLSerializable, ValidatableObject {

	/**
	 * Field _Value
	 */
	protected QName _Value;

	/**
	 * Method getValue
	 * 
	 * 
	 * 
	 * @return QName
	 */
	public QName getValue() {
		return _Value;
	} //-- QName getValue() 

	/**
	 * Method setValue
	 * 
	 * 
	 * 
	 * @param value
	 */
	public void setValue(QName value) {
		_Value = value;
	} //-- void setValue(QName) 

	/**
	 * Method createUnmarshaller
	 * 
	 * 
	 * 
	 * @param context
	 * @return UnmarshallingEventHandler
	 */
	public UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	} //-- UnmarshallingEventHandler createUnmarshaller(UnmarshallingContext) 

	/**
	 * Method serializeElementBody
	 * 
	 * 
	 * 
	 * @param context
	 */
	public void serializeElementBody(XMLSerializer context) throws org.xml.sax.SAXException {
		try {
			// Prints the QName as prefix:local, using the prefix the namespace context holds for
			// its URI, which is why serializeURIs has to declare it beforehand. Any conversion
			// failure goes to the print-conversion handler and is not rethrown here.
			context.text(DatatypeConverter.printQName(_Value, context.getNamespaceContext()));
			return;
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		return;
	} //-- void serializeElementBody(XMLSerializer) 

	/**
	 * Method serializeAttributes
	 * 
	 * 
	 * 
	 * @param context
	 */
	public void serializeAttributes(XMLSerializer context) throws org.xml.sax.SAXException {
		// no op
	} //-- void serializeAttributes(XMLSerializer) 

	/**
	 * Method serializeAttributeBody
	 * 
	 * 
	 * 
	 * @param context
	 */
	public void serializeAttributeBody(XMLSerializer context) throws org.xml.sax.SAXException {
		try {
			// Same conversion as the element body, used when the QName is written as an attribute
			// value instead of element text.
			context.text(DatatypeConverter.printQName(_Value, context.getNamespaceContext()));
			return;
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		return;
	} //-- void serializeAttributeBody(XMLSerializer) 

	/**
	 * Method serializeURIs
	 * 
	 * 
	 * 
	 * @param context
	 */
	public void serializeURIs(XMLSerializer context) throws org.xml.sax.SAXException {
		try {
			// Registers the value's namespace URI under its own prefix, so the printQName lookup
			// in either body method can resolve a prefix for it.
			context.getNamespaceContext().declareNamespace(_Value.getNamespaceURI(), _Value.getPrefix(), false);
			return;
		} catch (java.lang.Exception e) {
			Util.handlePrintConversionException(this, e, context);
		}
		return;
	} //-- void serializeURIs(XMLSerializer) 

	/**
	 * Method getPrimaryInterface
	 * 
	 * 
	 * 
	 * @return Class
	 */
	public java.lang.Class getPrimaryInterface() {
		// Reports the public interface type rather than this implementation class.
		return (oracle.portlet.server.containerimpl.meta.ext.HandledEventType.class);
	} //-- java.lang.Class getPrimaryInterface() 

	/**
	 * Method createRawValidator
	 * 
	 * 
	 * 
	 * @return DocumentDeclaration
	 */
	public DocumentDeclaration createRawValidator() {
		// The grammar is deserialized on the first call only and kept in the static
		// schemaFragment. Each call still returns a new declaration that wraps that shared
		// grammar.
		if (schemaFragment == null) {
			schemaFragment = com.sun.xml.bind.validator.SchemaDeserializer.deserialize(
					(""));
		}
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	} //-- DocumentDeclaration createRawValidator()


	/**
	 * State 0 expects the QName text, state 1 hands control back to the parent.
	 */
	public class Unmarshaller extends oracle.portlet.server.containerimpl.meta.ext.impl.runtime.AbstractUnmarshallingEventHandlerImpl {

		public Unmarshaller(oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext context) {
			super(context, "--");
		}

		/**
		 * Lets a caller start at a chosen state. Passing 1 skips parsing, so the next event goes
		 * straight back to the parent handler.
		 */
		protected Unmarshaller(oracle.portlet.server.containerimpl.meta.ext.impl.runtime.UnmarshallingContext context, int startState) {
			this(context);
			this.state = startState;
		}

		public java.lang.Object owner() {
			// Ties this handler to the enclosing instance whose _Value it fills.
			return HandledEventTypeImpl.this;
		}

		public void enterElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname, org.xml.sax.Attributes __atts)
				throws org.xml.sax.SAXException {
			switch (this.state) {
				case (1) :
					// Once the text has been consumed, any following element belongs to the
					// parent, so the event is handed back to it.
					revertToParentFromEnterElement(___uri, ___local, ___qname, __atts);
					return;
				default :
					// In state 0 only text is handled here, so the base class decides what an
					// element means.
					super.enterElement(___uri, ___local, ___qname, __atts);
					return;
			}
		} //-- void enterElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes) 

		public void leaveElement(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			switch (this.state) {
				case (1) :
					revertToParentFromLeaveElement(___uri, ___local, ___qname);
					return;
				default :
					super.leaveElement(___uri, ___local, ___qname);
					return;
			}
		} //-- void leaveElement(java.lang.String, java.lang.String, java.lang.String) 

		public void enterAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			switch (this.state) {
				case (1) :
					revertToParentFromEnterAttribute(___uri, ___local, ___qname);
					return;
				default :
					super.enterAttribute(___uri, ___local, ___qname);
					return;
			}
		} //-- void enterAttribute(java.lang.String, java.lang.String, java.lang.String) 

		public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local, java.lang.String ___qname)
				throws org.xml.sax.SAXException {
			switch (this.state) {
				case (1) :
					revertToParentFromLeaveAttribute(___uri, ___local, ___qname);
					return;
				default :
					super.leaveAttribute(___uri, ___local, ___qname);
					return;
			}
		} //-- void leaveAttribute(java.lang.String, java.lang.String, java.lang.String) 

		public void handleText(java.lang.String value)
				throws org.xml.sax.SAXException {
			try {
				switch (this.state) {
					case (1) :
						revertToParentFromText(value);
						return;
					case (0) :
						// The state advances only after parsing, so the text is consumed once. A
						// further text event arrives in state 1 and is handed to the parent.
						this.eatText0(value);
						this.state = 1;
						return;
				}
			} catch (java.lang.RuntimeException e) {
				// A runtime failure while handling text is reported together with the offending
				// text.
				handleUnexpectedTextException(value, e);
			}
		} //-- void handleText(java.lang.String) 

		private void eatText0(java.lang.String value)
				throws org.xml.sax.SAXException {
			try {
				// Collapses whitespace first, so "  ev:start " becomes "ev:start". The prefix ev
				// is then resolved through the unmarshalling context, giving a QName with the
				// namespace bound to ev and local part start. An unbound prefix or bad syntax goes
				// to handleParseConversionException.
				_Value = DatatypeConverter.parseQName(WhiteSpaceProcessor.collapse(
						(WhiteSpaceProcessor.collapse((value)))), this.context);
			} catch (java.lang.Exception e) {
				handleParseConversionException(e);
			}
		} //-- void eatText0(java.lang.String)

	}

	/**
	 * Resolved when the class initializes, reusing jaxbVersionClass if it is already set. A
	 * missing class surfaces as NoClassDefFoundError from loadClass.
	 */
	public static final Class version = (HandledEventTypeImpl.jaxbVersionClass == null) ? (jaxbVersionClass = loadClass(
			"oracle.portlet.server.containerimpl.meta.ext.impl.JAXBVersion")) : HandledEventTypeImpl.jaxbVersionClass;

	/**
	 * The root of MSV Schema Fragment that corresponds to the content of this object.
	 */
	private static com.sun.msv.grammar.Grammar schemaFragment;

	/**
	 * Cached JAXBVersion class
	 */
	static Class jaxbVersionClass;
	/**
	 * Cached HandledEventType class
	 */
	static Class handledEventTypeClass;

	/**
	 * Method _getPrimaryInterfaceClass
	 * 
	 * 
	 * 
	 * @return Class
	 */
	private static final Class _getPrimaryInterfaceClass() {
		return (handledEventTypeClass == null)
				? (handledEventTypeClass = loadClass("oracle.portlet.server.containerimpl.meta.ext.HandledEventType"))
				: handledEventTypeClass;
	} //-- Class _getPrimaryInterfaceClass() 

	/**
	 * Method loadClass
	 * 
	 * 
	 * 
	 * @param name
	 * @return Class
	 */
	static Class loadClass(java.lang.String name) {
		try {
			return Class.forName(name);
		} catch (java.lang.ClassNotFoundException e) {
			// Rethrows as an Error so static initializers can call this without handling a checked
			// exception. The original ClassNotFoundException is kept as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	} //-- Class loadClass(java.lang.String) 

}
