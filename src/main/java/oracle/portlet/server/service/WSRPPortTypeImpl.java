package oracle.portlet.server.service;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import oracle.portlet.server.container.Server;

/**
 * The part of the WSRP port types that both versions share: it turns a request element into the
 * <code>oracle.portlet.server.container</code> beans, calls the <code>Server</code> operation of the
 * same name and writes the returned bean back as the response element.<br>
 * Request children are matched to the operation's parameters, and bean properties to child elements
 * (or attributes), by their WSRP names. A container exception becomes the same-named fault class of
 * the version.
 */
public abstract class WSRPPortTypeImpl
{
    /** Simple bean properties that WSRP carries as attributes, not elements. */
    private static final List ATTRIBUTES = java.util.Arrays.asList(new String[] {"name", "lang", "resourceName", "type"});
    /**
     * What a v2 request carries under another name (a path below the same parent): getResource has
     * no markupParams, its resourceParams carry the same fields; copyPortlets names the portlets
     * fromPortletContexts; the runtime context holds the session ID in its sessionParams.
     */
    private static final java.util.Map ALIASES = new java.util.HashMap();
    static {
        ALIASES.put("markupParams", "resourceParams");
        ALIASES.put("fromPortletContext", "fromPortletContexts");
        ALIASES.put("sessionID", "sessionParams/sessionID");
    }
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
    private static final String BEAN_PACKAGE = "oracle.portlet.server.container.";

    private final Server mServer;
    private final String mTypesNamespace;
    private final String mFaultPackage;

    /**
     * @param server the producer service the operations are handed to
     * @param typesNamespace the version's types namespace, of the response elements
     * @param faultPackage the package of the version's fault classes
     */
    protected WSRPPortTypeImpl(Server server, String typesNamespace, String faultPackage)
    {
        mServer = server;
        mTypesNamespace = typesNamespace;
        mFaultPackage = faultPackage;
    }

    /**
     * The fault class name of this version for a container exception named <code>name</code>
     * (without the "Exception" suffix); a version that has no such fault names its nearest one.
     */
    protected String faultName(String name)
    {
        return name;
    }

    /**
     * Calls the server operation <code>operation</code> with the request's content and returns its
     * result as the <code>operationResponse</code> element.
     * The fault raised for a container exception is one of the port type's declared faults, thrown
     * unchanged through this method.
     */
    protected SOAPElement invoke(String operation, SOAPElement request) throws RemoteException
    {
        Method method = findOperation(operation);
        Parameter[] parameters = method.getParameters();
        Object[] args = new Object[parameters.length];
        boolean found = false;
        for (int i = 0; i < parameters.length; i++) {
            List elements = find(request, parameters[i].getName());
            found |= !elements.isEmpty();
            args[i] = read(elements, parameters[i].getType());
        }
        // Some v1 requests (register, deregister) are the first parameter's type themselves.
        if (!found && parameters.length > 0 && request.getChildElements().hasNext()) {
            args[0] = read(request, parameters[0].getType());
        }
        Object result;
        try {
            result = method.invoke(mServer, args);
        } catch (IllegalAccessException iae) {
            throw new RemoteException(operation, iae);
        } catch (InvocationTargetException ite) {
            Throwable cause = ite.getCause();
            if (cause.getClass().getName().startsWith(BEAN_PACKAGE)) {
                throw WSRPPortTypeImpl.<RuntimeException>sneakyThrow(fault(cause));
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RemoteException(operation, cause);
        }
        try {
            SOAPElement response = SOAPFactory.newInstance().createElement(operation + "Response", "types", mTypesNamespace);
            write(response, result);
            return response;
        } catch (SOAPException se) {
            throw new RemoteException(operation, se);
        }
    }

    private Method findOperation(String operation) throws RemoteException
    {
        Method[] methods = mServer.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(operation)) {
                return methods[i];
            }
        }
        throw new RemoteException("No such operation: " + operation);
    }

    /**
     * The version's fault for a container exception: <code>XxxException</code> becomes the fault
     * class <code>Xxx</code>, with the exception's message in its detail element.
     */
    private Exception fault(Throwable exception)
    {
        String name = exception.getClass().getSimpleName();
        name = faultName(name.substring(0, name.length() - "Exception".length()));
        try {
            SOAPElement detail = SOAPFactory.newInstance().createElement(name + "Fault", "types", mTypesNamespace);
            if (exception.getMessage() != null) {
                detail.addTextNode(exception.getMessage());
            }
            return (Exception) Class.forName(mFaultPackage + "." + name)
                .getConstructor(new Class[] {SOAPElement.class}).newInstance(new Object[] {detail});
        } catch (Exception e) {
            return new RemoteException(exception.toString(), exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T
    {
        throw (T) t;
    }

    /** The child elements of <code>parent</code> with the local name <code>name</code>. */
    private static List children(SOAPElement parent, String name)
    {
        List result = new ArrayList();
        for (Iterator it = parent.getChildElements(); it.hasNext();) {
            Object child = it.next();
            if (child instanceof SOAPElement && name.equals(((SOAPElement) child).getLocalName())) {
                result.add(child);
            }
        }
        return result;
    }

    /** The child elements named <code>name</code>, or else those at its v2 alias path. */
    private static List find(SOAPElement parent, String name)
    {
        List elements = children(parent, name);
        String alias = (String) ALIASES.get(name);
        if (elements.isEmpty() && alias != null) {
            String[] steps = alias.split("/");
            elements = children(parent, steps[0]);
            for (int i = 1; i < steps.length && !elements.isEmpty(); i++) {
                elements = children((SOAPElement) elements.get(0), steps[i]);
            }
        }
        return elements;
    }

    /** Reads the value of type <code>type</code> held by <code>elements</code>; null if none. */
    private static Object read(List elements, Class type)
    {
        if (type.isArray() && type != byte[].class) {
            Object array = Array.newInstance(type.getComponentType(), elements.size());
            for (int i = 0; i < elements.size(); i++) {
                Array.set(array, i, read((SOAPElement) elements.get(i), type.getComponentType()));
            }
            return array;
        }
        return elements.isEmpty() ? null : read((SOAPElement) elements.get(0), type);
    }

    private static Object read(SOAPElement element, Class type)
    {
        if (isBean(type)) {
            return readBean(element, type);
        }
        return fromText(element, element.getValue() == null ? "" : element.getValue().trim(), type);
    }

    private static boolean isBean(Class type)
    {
        return type.getName().startsWith(BEAN_PACKAGE);
    }

    private static Object readBean(SOAPElement element, Class type)
    {
        try {
            Object bean = type.getConstructor(new Class[0]).newInstance(new Object[0]);
            PropertyDescriptor[] properties = properties(type);
            for (int i = 0; i < properties.length; i++) {
                Method setter = properties[i].getWriteMethod();
                if (setter == null) {
                    continue;
                }
                String name = properties[i].getName();
                Class propertyType = properties[i].getPropertyType();
                Object value;
                String attribute = attribute(element, name);
                if (attribute != null && !propertyType.isArray()) {
                    value = fromText(element, attribute, propertyType);
                } else {
                    value = read(find(element, name), propertyType);
                }
                if (value != null) {
                    setter.invoke(bean, new Object[] {value});
                }
            }
            return bean;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read " + element.getLocalName() + ": " + e, e);
        }
    }

    private static String attribute(SOAPElement element, String name)
    {
        if (!ATTRIBUTES.contains(name)) {
            return null;
        }
        String value = "lang".equals(name) ? element.getAttributeNS(XML_NS, "lang") : element.getAttribute(name);
        return (value == null || value.length() == 0) ? null : value;
    }

    private static Object fromText(SOAPElement element, String text, Class type)
    {
        if (type == String.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == byte[].class) {
            return Base64.getMimeDecoder().decode(text);
        }
        if (Calendar.class.isAssignableFrom(type)) {
            return datatypes().newXMLGregorianCalendar(text).toGregorianCalendar();
        }
        if (type == QName.class) {
            int colon = text.indexOf(':');
            String namespace = colon < 0 ? null : element.getNamespaceURI(text.substring(0, colon));
            return namespace == null ? new QName(text) : new QName(namespace, text.substring(colon + 1));
        }
        throw new IllegalArgumentException("Unsupported type " + type.getName());
    }

    /** Writes the properties of <code>bean</code> as the content of <code>element</code>. */
    private void write(SOAPElement element, Object bean) throws SOAPException
    {
        if (bean == null) {
            return;
        }
        if (!isBean(bean.getClass())) {
            element.addTextNode(toText(element, bean));
            return;
        }
        PropertyDescriptor[] properties = properties(bean.getClass());
        for (int i = 0; i < properties.length; i++) {
            Method getter = properties[i].getReadMethod();
            if (getter == null) {
                continue;
            }
            Object value;
            try {
                value = getter.invoke(bean, new Object[0]);
            } catch (Exception e) {
                throw new SOAPException("Cannot write " + properties[i].getName(), e);
            }
            writeProperty(element, properties[i].getName(), value);
        }
    }

    private void writeProperty(SOAPElement element, String name, Object value) throws SOAPException
    {
        if (value == null) {
            return;
        }
        if (value.getClass().isArray() && !(value instanceof byte[])) {
            for (int i = 0; i < Array.getLength(value); i++) {
                writeProperty(element, name, Array.get(value, i));
            }
        } else if (ATTRIBUTES.contains(name) && !isBean(value.getClass())) {
            if ("lang".equals(name)) {
                element.setAttributeNS(XML_NS, "xml:lang", toText(element, value));
            } else {
                element.setAttribute(name, toText(element, value));
            }
        } else {
            write(element.addChildElement(name, "types", mTypesNamespace), value);
        }
    }

    private static String toText(SOAPElement element, Object value) throws SOAPException
    {
        if (value instanceof QName && ((QName) value).getNamespaceURI().length() > 0) {
            QName qname = (QName) value;
            // a prefix of its own, as an element may carry QNames of two namespaces (name and type)
            String prefix = "q" + element.getAttributes().getLength();
            element.addNamespaceDeclaration(prefix, qname.getNamespaceURI());
            return prefix + ":" + qname.getLocalPart();
        }
        if (value instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) value);
        }
        return value.toString();
    }

    private static PropertyDescriptor[] properties(Class type)
    {
        try {
            BeanInfo info = Introspector.getBeanInfo(type, Object.class);
            return info.getPropertyDescriptors();
        } catch (IntrospectionException ie) {
            throw new IllegalArgumentException(type.getName(), ie);
        }
    }

    private static DatatypeFactory datatypes()
    {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException dce) {
            throw new IllegalStateException(dce);
        }
    }
}
