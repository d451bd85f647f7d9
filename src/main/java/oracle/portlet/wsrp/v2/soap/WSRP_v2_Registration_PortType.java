/*
 * Declares the registration operations as a java.rmi.Remote contract in which each method maps one
 * SOAPElement request to one SOAPElement response and declares RemoteException next to its own
 * package exceptions. The methods share no state, and no call order is imposed here. An
 * implementation may narrow each throws clause but may not add checked exceptions to it.
 */
package oracle.portlet.wsrp.v2.soap;

public interface WSRP_v2_Registration_PortType
  extends java.rmi.Remote
{
  /**
   * Declares only three package exceptions; it is the only method in this interface without
   * InvalidRegistration.
   */
  public javax.xml.soap.SOAPElement register(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.MissingParameters, java.rmi.RemoteException;

  public javax.xml.soap.SOAPElement deregister(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ResourceSuspended, java.rmi.RemoteException;

  public javax.xml.soap.SOAPElement modifyRegistration(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.MissingParameters, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.OperationFailed, java.rmi.RemoteException;

  /**
   * Declares the same seven exceptions as setRegistrationLifetime, including InvalidHandle and
   * AccessDenied, which the other three registration methods do not declare.
   */
  public javax.xml.soap.SOAPElement getRegistrationLifetime(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.InvalidRegistration, java.rmi.RemoteException;

  public javax.xml.soap.SOAPElement setRegistrationLifetime(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.InvalidHandle, oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationNotSupported, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.AccessDenied, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, java.rmi.RemoteException;
}
