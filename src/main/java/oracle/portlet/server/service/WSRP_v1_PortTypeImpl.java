/*
 * Puts the WSRP v1 Markup, PortletManagement, Registration and ServiceDescription interfaces on
 * one object whose every operation passes its request element to the shared invoke under the
 * operation's own name. WSRPServlet builds it when its version parameter is "1" and calls its
 * methods by reflection, using each SOAP body element's local name as the method name.
 */
package oracle.portlet.server.service;

import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

import oracle.portlet.server.container.Server;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_Markup_PortType;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_PortletManagement_PortType;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_Registration_PortType;
import oracle.portlet.wsrp.v1.soap.WSRP_v1_ServiceDescription_PortType;

/**
 * The WSRP v1 port types, each operation handed to the <code>Server</code> operation of the same
 * name. Faults are the <code>oracle.portlet.wsrp.v1.soap</code> classes.
 */
public class WSRP_v1_PortTypeImpl extends WSRPPortTypeImpl
    implements WSRP_v1_Markup_PortType, WSRP_v1_PortletManagement_PortType, WSRP_v1_Registration_PortType, WSRP_v1_ServiceDescription_PortType
{
    /**
     * WSRPServlet uses it as the namespace of WSRP fault codes on the v1 endpoint.
     */
    public static final String TYPES_NAMESPACE = "urn:oasis:names:tc:wsrp:v1:types";

    public WSRP_v1_PortTypeImpl(Server server)
    {
        // The package string is the same package as the implemented interfaces, where
        // WSRPServlet.addFault looks for fault classes.
        super(server, TYPES_NAMESPACE, "oracle.portlet.wsrp.v1.soap");
    }

    /**
     * v1 has no ModifyRegistrationRequired, OperationNotSupported, ResourceSuspended or export
     * faults: the nearest v1 fault stands for each.
     */
    protected String faultName(String name)
    {
        // E.g. ModifyRegistrationRequired becomes InvalidRegistration, and
        // ExportByValueNotSupported becomes OperationFailed, as does any name starting with
        // Export.
        if (name.equals("ModifyRegistrationRequired")) {
            return "InvalidRegistration";
        }
        if (name.equals("OperationNotSupported") || name.equals("ResourceSuspended") || name.startsWith("Export")) {
            return "OperationFailed";
        }
        // Names that v1 has are returned unchanged.
        return name;
    }

    /**
     * Method names must match the element names, because WSRPServlet finds them by reflection;
     * renaming one answers that operation with a Client "Unknown operation" fault.
     */
    public SOAPElement getMarkup(SOAPElement request) throws RemoteException
    {
        return invoke("getMarkup", request);
    }

    public SOAPElement performBlockingInteraction(SOAPElement request) throws RemoteException
    {
        return invoke("performBlockingInteraction", request);
    }

    public SOAPElement releaseSessions(SOAPElement request) throws RemoteException
    {
        return invoke("releaseSessions", request);
    }

    /**
     * The string passed to invoke is the same name as the method, as in every operation here.
     */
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
     * This and the next two operations make up the Registration interface.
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
     * A v1 endpoint has no getResource, handleEvents, lifetime, copy, export or import methods, so
     * those requests get a Client "Unknown operation" fault.
     */
    public SOAPElement getServiceDescription(SOAPElement request) throws RemoteException
    {
        return invoke("getServiceDescription", request);
    }
}
