/*
 * Serves WSRP SOAP requests over HTTP, hands out the WSDL and schema files that describe them, and
 * as a context listener builds the shared Server when the web application starts. The listener
 * stores the Server in a context attribute, and init reads it from there to build the v1 or v2
 * port type object, so the listener has to run first. doPost parses the envelope and calls,
 * through reflection, the port type method named after the body's first element. It writes back
 * either the returned element or a fault built by addFault; doGet reads a .wsdl or .xsd resource
 * and puts the request URL in place of its address token.
 */
package oracle.portlet.server.service;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import oracle.portlet.server.container.Server;
import oracle.portlet.server.containerimpl.ServerImpl;

/**
 * The WSRP SOAP endpoint of one version (init parameter <code>version</code>, 1 or 2).<br>
 * A POST carries a SOAP envelope whose body element names the port type operation; the answer is
 * the operation's response element, or a SOAP fault whose code is the WSRP fault name in the
 * version's types namespace (any other failure is a Server fault).<br>
 * <code>GET ?WSDL</code> answers the version's WSDL with this endpoint's address in it; the files it
 * imports are answered by their names.<br>
 * As a context listener it creates the web application's one <code>ServerImpl</code>.
 */
public class WSRPServlet extends HttpServlet implements ServletContextListener
{
    /**
     * Context attribute key: contextInitialized stores the ServerImpl under it, and init and
     * contextDestroyed read it back.
     */
    public static final String SERVER_ATTRIBUTE = "oracle.portlet.server.service.Server";
    /** Where the WSDL files live, shared with the deploy tool. */
    private static final String WSDL_RESOURCES = "/oracle/portlet/server/containerimpl/deploy/resource/";
    /** The service address in the WSDL files, replaced by the endpoint's own. */
    private static final String ADDRESS_TOKEN = "REPLACE_WITH_ACTUAL_URL";

    /**
     * Set once in init; doPost looks operations up on its runtime class, and addFault takes the
     * fault package from its first declared interface.
     */
    private Object mPortType;
    /**
     * Raw init parameter, also used in the WSDL file name in doGet, e.g. "2" gives
     * WSRP_v2_Service.wsdl.
     */
    private String mVersion;
    /**
     * Namespace of the fault codes addFault builds for WSRP faults.
     */
    private String mTypesNamespace;

    public void contextInitialized(ServletContextEvent event)
    {
        // The server is initialised before it is published, so init never reads a half-built one;
        // the servlet container notifies context listeners before it initialises any servlet.
        ServerImpl server = new ServerImpl();
        server.init(event.getServletContext());
        event.getServletContext().setAttribute(SERVER_ATTRIBUTE, server);
    }

    /**
     * Destroys the Server stored by contextInitialized; the servlet container calls this after its
     * servlets have been destroyed.
     */
    public void contextDestroyed(ServletContextEvent event)
    {
        ((Server) event.getServletContext().getAttribute(SERVER_ATTRIBUTE)).destroy();
    }

    public void init() throws ServletException
    {
        // Reads the Server that contextInitialized published; getAttribute gives null if the
        // listener never ran.
        Server server = (Server) getServletContext().getAttribute(SERVER_ATTRIBUTE);
        mVersion = getInitParameter("version");
        // Only the exact string "1" selects v1; any other value, or no parameter at all, selects
        // v2.
        if ("1".equals(mVersion)) {
            mPortType = new WSRP_v1_PortTypeImpl(server);
            mTypesNamespace = WSRP_v1_PortTypeImpl.TYPES_NAMESPACE;
        } else {
            mPortType = new WSRP_v2_PortTypeImpl(server);
            mTypesNamespace = WSRP_v2_PortTypeImpl.TYPES_NAMESPACE;
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String query = request.getQueryString();
        String file;
        // "?wsdl" matches in any letter case and serves the service WSDL of this version.
        if (query != null && query.equalsIgnoreCase("wsdl")) {
            file = "WSRP_v" + mVersion + "_Service.wsdl";
        } else {
            String uri = request.getRequestURI();
            // Any other GET takes the last path segment, e.g. /ctx/wsrp/a.xsd gives a.xsd, so the
            // resource name never gets extra directories.
            file = uri.substring(uri.lastIndexOf('/') + 1);
        }
        // Only .wsdl and .xsd names are looked up under WSDL_RESOURCES; other names, and files
        // that aren't there, end as 404.
        InputStream in = (file.endsWith(".wsdl") || file.endsWith(".xsd")) ? getClass().getResourceAsStream(WSDL_RESOURCES + file) : null;
        if (in == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            in.transferTo(bytes);
        } finally {
            in.close();
        }
        // getRequestURL has no query string, so the token becomes the plain endpoint URL the
        // client used; files without the token come through unchanged.
        String text = bytes.toString("UTF-8").replace(ADDRESS_TOKEN, request.getRequestURL().toString());
        response.setContentType("text/xml; charset=UTF-8");
        response.getOutputStream().write(text.getBytes("UTF-8"));
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        try {
            // Each HTTP header is copied so the factory sees Content-Type (and any multipart
            // boundary); getHeader gives only the first value of a repeated header.
            MimeHeaders headers = new MimeHeaders();
            for (Enumeration names = request.getHeaderNames(); names.hasMoreElements();) {
                String name = (String) names.nextElement();
                headers.addHeader(name, request.getHeader(name));
            }
            MessageFactory factory = MessageFactory.newInstance();
            // Unparsable input throws SOAPException here, which becomes a ServletException below
            // with no SOAP reply.
            SOAPBody body = factory.createMessage(headers, request.getInputStream()).getSOAPBody();
            SOAPMessage reply = factory.createMessage();
            // Skips text nodes such as whitespace; the element's namespace is never checked, only
            // its local name.
            SOAPElement operation = firstElement(body);
            try {
                if (operation == null) {
                    // Caught by the RuntimeException branch below, so an empty body ends as a
                    // Server fault.
                    throw new IllegalArgumentException("Empty SOAP body");
                }
                // getMethod finds only public methods taking exactly one SOAPElement, e.g. element
                // getMarkup calls getMarkup(SOAPElement).
                Method method = mPortType.getClass().getMethod(operation.getLocalName(), new Class[] {SOAPElement.class});
                SOAPElement result = (SOAPElement) method.invoke(mPortType, new Object[] {operation});
                reply.getSOAPBody().addChildElement(result);
            } catch (InvocationTargetException ite) {
                // Exceptions thrown by the operation come wrapped; passing the cause lets addFault
                // match WSRP fault classes.
                addFault(reply, ite.getCause());
            } catch (NoSuchMethodException nsme) {
                reply.getSOAPBody().addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Client"),
                                             "Unknown operation " + operation.getLocalName());
            } catch (IllegalAccessException iae) {
                addFault(reply, iae);
            } catch (RuntimeException re) {
                // Also catches a ClassCastException when the method's result is not a SOAPElement.
                addFault(reply, re);
            }
            if (reply.getSOAPBody().hasFault()) {
                // A faulting reply is sent with HTTP 500, as SOAP 1.1 over HTTP expects.
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }
            response.setContentType("text/xml; charset=UTF-8");
            reply.writeTo(response.getOutputStream());
        } catch (SOAPException se) {
            throw new ServletException(se);
        }
    }

    /**
     * Returns the first child that is an element, or null when the body has none.
     */
    private static SOAPElement firstElement(SOAPElement parent)
    {
        for (java.util.Iterator it = parent.getChildElements(); it.hasNext();) {
            Object child = it.next();
            if (child instanceof SOAPElement) {
                return (SOAPElement) child;
            }
        }
        return null;
    }

    /**
     * A fault class of the version's port types becomes the WSRP fault of its name; anything else
     * a Server fault.
     */
    private void addFault(SOAPMessage reply, Throwable cause) throws SOAPException
    {
        // For the v1 port type this is the package of WSRP_v1_Markup_PortType, the first interface
        // it declares.
        String faultPackage = mPortType.getClass().getInterfaces()[0].getPackage().getName();
        SOAPFault fault;
        // The packages must be equal, so classes in subpackages or elsewhere fall through to the
        // Server fault.
        if (cause.getClass().getPackage().getName().equals(faultPackage)) {
            // A class named InvalidRegistration in the v1 package gives code
            // types:InvalidRegistration in the v1 types namespace, with the same name as fault
            // string.
            fault = reply.getSOAPBody().addFault(new QName(mTypesNamespace, cause.getClass().getSimpleName(), "types"),
                                                 cause.getClass().getSimpleName());
            try {
                // A public no-argument getFault supplies the detail; when it is missing, throws or
                // returns null, the fault goes out without detail.
                SOAPElement detail = (SOAPElement) cause.getClass().getMethod("getFault", new Class[0]).invoke(cause, new Object[0]);
                if (detail != null) {
                    fault.addDetail().addChildElement(detail);
                }
            } catch (ReflectiveOperationException roe) {
                // no detail
            }
        } else {
            // Other failures are logged with their stack trace, and the fault string is the
            // exception's toString, its class name and message.
            getServletContext().log("WSRP operation failed", cause);
            reply.getSOAPBody().addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Server"), String.valueOf(cause));
        }
    }
}
