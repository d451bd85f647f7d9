/*
 * Puts the WSRP v2 Markup, PortletManagement, Registration and ServiceDescription interfaces on
 * one object, each operation passing its request element to the shared invoke under its own name.
 * WSRPServlet builds it for any version parameter other than "1" and calls these methods by
 * reflection, taking the method name from the local name of the SOAP body's first element.
 * Exceptions thrown from invoke reach WSRPServlet wrapped by reflection and are turned into SOAP
 * faults there. The method set here is wider than the v1 one, so the extra operations answer only
 * on the v2 endpoint.
 */
package oracle.portlet.server.service;

import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

import oracle.portlet.server.container.Server;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_Markup_PortType;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_PortletManagement_PortType;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_Registration_PortType;
import oracle.portlet.wsrp.v2.soap.WSRP_v2_ServiceDescription_PortType;

/**
 * The WSRP v2 port types, each operation handed to the <code>Server</code> operation of the same
 * name. Faults are the <code>oracle.portlet.wsrp.v2.soap</code> classes.
 */
public class WSRP_v2_PortTypeImpl extends WSRPPortTypeImpl
    implements WSRP_v2_Markup_PortType, WSRP_v2_PortletManagement_PortType, WSRP_v2_Registration_PortType, WSRP_v2_ServiceDescription_PortType
{
    /**
     * WSRPServlet uses it as the namespace of WSRP fault codes on the v2 endpoint.
     */
    public static final String TYPES_NAMESPACE = "urn:oasis:names:tc:wsrp:v2:types";

    public WSRP_v2_PortTypeImpl(Server server)
    {
        // The package string is the same package as the implemented interfaces;
        // WSRPServlet.addFault turns only exceptions of that package into WSRP faults.
        super(server, TYPES_NAMESPACE, "oracle.portlet.wsrp.v2.soap");
    }

    /**
     * Each method's name must equal the request element's local name, since WSRPServlet looks it
     * up by reflection; a renamed method answers with a Client "Unknown operation" fault.
     */
    public SOAPElement getMarkup(SOAPElement request) throws RemoteException
    {
        return invoke("getMarkup", request);
    }

    /**
     * Exists only in v2; the v1 port type has no such method.
     */
    public SOAPElement getResource(SOAPElement request) throws RemoteException
    {
        return invoke("getResource", request);
    }

    public SOAPElement performBlockingInteraction(SOAPElement request) throws RemoteException
    {
        return invoke("performBlockingInteraction", request);
    }

    /**
     * Also only in v2, like getResource.
     */
    public SOAPElement handleEvents(SOAPElement request) throws RemoteException
    {
        return invoke("handleEvents", request);
    }

    public SOAPElement releaseSessions(SOAPElement request) throws RemoteException
    {
        return invoke("releaseSessions", request);
    }

    public SOAPElement initCookie(SOAPElement request) throws RemoteException
    {
        return invoke("initCookie", request);
    }

    public SOAPElement getPortletDescription(SOAPElement request) throws RemoteException
    {
        return invoke("getPortletDescription", request);
    }

    public SOAPElement clonePortlet(SOAPElement request) throws RemoteException
    {
        return invoke("clonePortlet", request);
    }

    public SOAPElement destroyPortlets(SOAPElement request) throws RemoteException
    {
        return invoke("destroyPortlets", request);
    }

    /**
     * This and setPortletsLifetime are v2-only lifetime operations of portlet management.
     */
    public SOAPElement getPortletLifetime(SOAPElement request) throws RemoteException
    {
        return invoke("getPortletLifetime", request);
    }

    public SOAPElement setPortletsLifetime(SOAPElement request) throws RemoteException
    {
        return invoke("setPortletsLifetime", request);
    }

    /**
     * From here to setExportLifetime the operations copy, export and import portlets, none of
     * which the v1 port type offers.
     */
    public SOAPElement copyPortlets(SOAPElement request) throws RemoteException
    {
        return invoke("copyPortlets", request);
    }

    public SOAPElement exportPortlets(SOAPElement request) throws RemoteException
    {
        return invoke("exportPortlets", request);
    }

    public SOAPElement importPortlets(SOAPElement request) throws RemoteException
    {
        return invoke("importPortlets", request);
    }

    public SOAPElement releaseExport(SOAPElement request) throws RemoteException
    {
        return invoke("releaseExport", request);
    }

    public SOAPElement setExportLifetime(SOAPElement request) throws RemoteException
    {
        return invoke("setExportLifetime", request);
    }

    /**
     * The property operations also exist in v1 under the same names.
     */
    public SOAPElement setPortletProperties(SOAPElement request) throws RemoteException
    {
        return invoke("setPortletProperties", request);
    }

    public SOAPElement getPortletProperties(SOAPElement request) throws RemoteException
    {
        return invoke("getPortletProperties", request);
    }

    public SOAPElement getPortletPropertyDescription(SOAPElement request) throws RemoteException
    {
        return invoke("getPortletPropertyDescription", request);
    }

    /**
     * Registration operations: the first three match v1, and the two lifetime ones after them are
     * new in v2.
     */
    public SOAPElement register(SOAPElement request) throws RemoteException
    {
        return invoke("register", request);
    }

    public SOAPElement deregister(SOAPElement request) throws RemoteException
    {
        return invoke("deregister", request);
    }

    public SOAPElement modifyRegistration(SOAPElement request) throws RemoteException
    {
        return invoke("modifyRegistration", request);
    }

    /**
     * The string passed to invoke is the same name as the method, as in every operation here.
     */
    public SOAPElement getRegistrationLifetime(SOAPElement request) throws RemoteException
    {
        return invoke("getRegistrationLifetime", request);
    }

    public SOAPElement setRegistrationLifetime(SOAPElement request) throws RemoteException
    {
        return invoke("setRegistrationLifetime", request);
    }

    /**
     * The only ServiceDescription operation.
     */
    public SOAPElement getServiceDescription(SOAPElement request) throws RemoteException
    {
        return invoke("getServiceDescription", request);
    }
}
