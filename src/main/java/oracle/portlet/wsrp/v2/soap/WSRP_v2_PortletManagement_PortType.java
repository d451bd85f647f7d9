/*
 * Declares the portlet management operations as a java.rmi.Remote contract. Every method takes one
 * SOAPElement request and returns one SOAPElement response, so the compiler does not check the XML
 * payload's shape, and each implementation must read and build those elements itself. The methods
 * share no state, and the interface imposes no call order. Because the interface extends Remote,
 * every method declares RemoteException; the other exceptions, all from this package, differ per
 * operation and are listed in no fixed order.
 */
package oracle.portlet.wsrp.v2.soap;

/**
 * An implementing class may declare fewer of the listed exceptions on a method but no further
 * checked exceptions. Callers must catch or declare each listed checked exception, so adding a
 * type to a throws clause breaks every caller that does neither.
 */
public interface WSRP_v2_PortletManagement_PortType
  extends java.rmi.Remote
{
  /**
   * Declares the ten package exceptions that recur here; clonePortlet, copyPortlets and the three
   * property methods declare the same ten, and exportPortlets adds one more.
   */
  public javax.xml.soap.SOAPElement getPortletDescription(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidRegistration, java.rmi.RemoteException;

  /**
   * Declares the same ten exceptions as getPortletDescription in another order, which changes
   * nothing for callers or implementers.
   */
  public javax.xml.soap.SOAPElement clonePortlet(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.ResourceSuspended, java.rmi.RemoteException;

  /**
   * Declares only seven package exceptions, without InvalidHandle, AccessDenied or
   * InvalidUserCategory, so an implementation cannot throw any of these that is a checked
   * exception.
   */
  public javax.xml.soap.SOAPElement destroyPortlets(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.MissingParameters, java.rmi.RemoteException;

  /**
   * Declares eight package exceptions, leaving out MissingParameters and InvalidUserCategory.
   */
  public javax.xml.soap.SOAPElement getPortletLifetime(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.OperationNotSupported, java.rmi.RemoteException;

  /**
   * Declares the same eight exceptions as getPortletLifetime, so one set of catch clauses can
   * serve both lifetime calls.
   */
  public javax.xml.soap.SOAPElement setPortletsLifetime(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.ResourceSuspended, java.rmi.RemoteException;

  /**
   * Declares the same ten exceptions as clonePortlet.
   */
  public javax.xml.soap.SOAPElement copyPortlets(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidRegistration, java.rmi.RemoteException;

  /**
   * The only method here that declares ExportByValueNotSupported, which it declares alongside the
   * recurring ten.
   */
  public javax.xml.soap.SOAPElement exportPortlets(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.ExportByValueNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.InvalidHandle, java.rmi.RemoteException;

  /**
   * Declares ExportNoLongerValid, which no other method here declares, and omits InvalidHandle,
   * which exportPortlets and setExportLifetime both declare.
   */
  public javax.xml.soap.SOAPElement importPortlets(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.ExportNoLongerValid, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.OperationFailed, java.rmi.RemoteException;

  /**
   * Declares nothing but RemoteException, so an implementation can report failure only through
   * RemoteException or an unchecked exception.
   */
  public javax.xml.soap.SOAPElement releaseExport(javax.xml.soap.SOAPElement requestValue)
    throws java.rmi.RemoteException;

  /**
   * Declares seven package exceptions and, unlike exportPortlets, leaves out
   * InconsistentParameters, MissingParameters and InvalidUserCategory.
   */
  public javax.xml.soap.SOAPElement setExportLifetime(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.OperationNotSupported, java.rmi.RemoteException;

  /**
   * Declares the recurring ten, as getPortletProperties and getPortletPropertyDescription do, so
   * the property calls can share one error-handling path.
   */
  public javax.xml.soap.SOAPElement setPortletProperties(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationFailed, java.rmi.RemoteException;

  public javax.xml.soap.SOAPElement getPortletProperties(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationFailed, java.rmi.RemoteException;

  public javax.xml.soap.SOAPElement getPortletPropertyDescription(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.InconsistentParameters, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.InvalidUserCategory, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, java.rmi.RemoteException;
}
