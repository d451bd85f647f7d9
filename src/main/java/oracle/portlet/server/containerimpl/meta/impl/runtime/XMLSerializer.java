package oracle.portlet.server.containerimpl.meta.impl.runtime;

import com.sun.xml.bind.JAXBObject;

import org.xml.sax.SAXException;

/**
 * Receives the content of a content object as it writes itself out. Nothing in the container
 * marshals, so there is no implementation: the type states what the content objects call.
 */
public interface XMLSerializer
{
    void startElement(String uri, String local)
        throws SAXException;

    void endNamespaceDecls()
        throws SAXException;

    void endAttributes()
        throws SAXException;

    void endElement()
        throws SAXException;

    void startAttribute(String uri, String local)
        throws SAXException;

    void endAttribute()
        throws SAXException;

    void text(String text)
        throws SAXException;

    void childAsURIs(JAXBObject child)
        throws SAXException;

    void childAsAttributes(JAXBObject child)
        throws SAXException;

    void childAsElementBody(JAXBObject child)
        throws SAXException;

    NamespaceContext getNamespaceContext();

    /**
     * The namespace bindings of the output, to which a content object declares the namespaces
     * it uses.
     */
    interface NamespaceContext
        extends javax.xml.namespace.NamespaceContext
    {
        /**
         * Declares a namespace the output uses.
         *
         * @param uri               the namespace URI
         * @param prefix            the preferred prefix, or null
         * @param requirePrefix     true if the namespace must not be the default one
         */
        void declareNamespace(String uri, String prefix, boolean requirePrefix);
    }
}
