/*
 * Remote interface of six operations, each taking one SOAP request element and returning one SOAP
 * response element, so callers work with the raw XML. Errors reach the caller as this package's
 * checked fault exceptions, each able to carry the SOAP fault element, or as RemoteException.
 * ModifyRegistrationRequired and ResourceSuspended appear on every method, so any caller must
 * handle both.
 */
package oracle.portlet.wsrp.v2.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

public interface WSRP_v2_Markup_PortType
  extends Remote
{
  /**
   * Its fault list is the common base: getResource, performBlockingInteraction and handleEvents
   * each declare all of these and add more.
   */
  public SOAPElement getMarkup(SOAPElement request)
    throws UnsupportedLocale, OperationFailed, InvalidHandle, InvalidRegistration, ModifyRegistrationRequired, MissingParameters, AccessDenied, InvalidCookie, ResourceSuspended, InvalidSession, UnsupportedWindowState, UnsupportedMode, InconsistentParameters, UnsupportedMimeType, InvalidUserCategory, RemoteException;

  /**
   * Declares every getMarkup fault plus OperationNotSupported.
   */
  public SOAPElement getResource(SOAPElement request)
    throws InvalidHandle, ModifyRegistrationRequired, AccessDenied, OperationFailed, UnsupportedMode, InvalidSession, MissingParameters, InconsistentParameters, InvalidUserCategory, UnsupportedWindowState, UnsupportedLocale, UnsupportedMimeType, InvalidCookie, InvalidRegistration, OperationNotSupported, ResourceSuspended, RemoteException;

  /**
   * Declares every getMarkup fault plus PortletStateChangeRequired, but not OperationNotSupported.
   */
  public SOAPElement performBlockingInteraction(SOAPElement request)
    throws UnsupportedLocale, ModifyRegistrationRequired, InvalidSession, PortletStateChangeRequired, InconsistentParameters, ResourceSuspended, UnsupportedWindowState, InvalidRegistration, InvalidCookie, MissingParameters, InvalidUserCategory, OperationFailed, UnsupportedMimeType, InvalidHandle, AccessDenied, UnsupportedMode, RemoteException;

  /**
   * Declares the widest set here: every getMarkup fault plus both OperationNotSupported and
   * PortletStateChangeRequired.
   */
  public SOAPElement handleEvents(SOAPElement request)
    throws UnsupportedLocale, OperationNotSupported, OperationFailed, ModifyRegistrationRequired, InvalidHandle, MissingParameters, InconsistentParameters, UnsupportedWindowState, InvalidUserCategory, ResourceSuspended, AccessDenied, PortletStateChangeRequired, InvalidSession, InvalidRegistration, InvalidCookie, UnsupportedMimeType, UnsupportedMode, RemoteException;

  public SOAPElement releaseSessions(SOAPElement request)
    throws OperationNotSupported, InvalidRegistration, ResourceSuspended, AccessDenied, MissingParameters, OperationFailed, ModifyRegistrationRequired, RemoteException;

  /**
   * Declares the same faults as releaseSessions except MissingParameters.
   */
  public SOAPElement initCookie(SOAPElement request)
    throws ResourceSuspended, OperationFailed, AccessDenied, InvalidRegistration, ModifyRegistrationRequired, OperationNotSupported, RemoteException;
}
