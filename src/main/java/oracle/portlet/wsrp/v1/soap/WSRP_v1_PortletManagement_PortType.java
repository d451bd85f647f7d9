/*
 * Remote interface of six operations, each mapping one SOAP request element to one SOAP response
 * element, so callers build and read the XML themselves. Failures come back as this package's
 * checked fault exceptions, which can carry the SOAP fault element, or as RemoteException. Five of
 * the six methods declare the same seven faults.
 */
package oracle.portlet.wsrp.v1.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

public interface WSRP_v1_PortletManagement_PortType
  extends Remote
{
  public SOAPElement getPortletDescription(SOAPElement request)
    throws AccessDenied, MissingParameters, OperationFailed, InconsistentParameters, InvalidRegistration, InvalidHandle, InvalidUserCategory, RemoteException;

  public SOAPElement clonePortlet(SOAPElement request)
    throws InvalidHandle, MissingParameters, OperationFailed, InconsistentParameters, AccessDenied, InvalidRegistration, InvalidUserCategory, RemoteException;

  /**
   * Unlike the other five methods, declares only MissingParameters, InconsistentParameters,
   * OperationFailed and InvalidRegistration, with no AccessDenied, InvalidHandle or
   * InvalidUserCategory.
   */
  public SOAPElement destroyPortlets(SOAPElement request)
    throws MissingParameters, InconsistentParameters, OperationFailed, InvalidRegistration, RemoteException;

  public SOAPElement setPortletProperties(SOAPElement request)
    throws InvalidHandle, InvalidUserCategory, OperationFailed, InconsistentParameters, InvalidRegistration, MissingParameters, AccessDenied, RemoteException;

  public SOAPElement getPortletProperties(SOAPElement request)
    throws OperationFailed, MissingParameters, AccessDenied, InconsistentParameters, InvalidUserCategory, InvalidHandle, InvalidRegistration, RemoteException;

  public SOAPElement getPortletPropertyDescription(SOAPElement request)
    throws OperationFailed, InconsistentParameters, InvalidRegistration, AccessDenied, InvalidHandle, MissingParameters, InvalidUserCategory, RemoteException;
}
