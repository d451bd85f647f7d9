/*
 * Remote interface whose four operations each take one SOAP request element and return one SOAP
 * response element, with no typed Java model in between. Failures reach the caller either as one
 * of this package's checked fault exceptions, each able to carry the SOAP fault element, or as
 * RemoteException.
 */
package oracle.portlet.wsrp.v1.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

public interface WSRP_v1_Markup_PortType
  extends Remote
{
  public SOAPElement getMarkup(SOAPElement request)
    throws AccessDenied, InvalidHandle, InvalidRegistration, OperationFailed, InconsistentParameters, InvalidSession, UnsupportedMimeType, UnsupportedMode, UnsupportedLocale, MissingParameters, InvalidUserCategory, UnsupportedWindowState, InvalidCookie, RemoteException;

  /**
   * Declares every fault that getMarkup declares, plus PortletStateChangeRequired.
   */
  public SOAPElement performBlockingInteraction(SOAPElement request)
    throws MissingParameters, InvalidHandle, UnsupportedMode, AccessDenied, InvalidSession, InvalidCookie, OperationFailed, UnsupportedMimeType, InconsistentParameters, InvalidRegistration, InvalidUserCategory, UnsupportedLocale, PortletStateChangeRequired, UnsupportedWindowState, RemoteException;

  public SOAPElement releaseSessions(SOAPElement request)
    throws MissingParameters, AccessDenied, OperationFailed, InvalidRegistration, RemoteException;

  /**
   * Declares the narrowest set in this interface: OperationFailed, AccessDenied and
   * InvalidRegistration, besides RemoteException.
   */
  public SOAPElement initCookie(SOAPElement request)
    throws OperationFailed, AccessDenied, InvalidRegistration, RemoteException;
}
