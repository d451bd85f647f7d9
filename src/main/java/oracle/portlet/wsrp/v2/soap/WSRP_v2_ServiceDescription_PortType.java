/*
 * Declares one remote operation that maps a SOAPElement request to a SOAPElement response, with
 * RemoteException plus four package exceptions.
 */
package oracle.portlet.wsrp.v2.soap;

public interface WSRP_v2_ServiceDescription_PortType
  extends java.rmi.Remote
{
  public javax.xml.soap.SOAPElement getServiceDescription(javax.xml.soap.SOAPElement requestValue)
    throws oracle.portlet.wsrp.v2.soap.ResourceSuspended, oracle.portlet.wsrp.v2.soap.OperationFailed, oracle.portlet.wsrp.v2.soap.InvalidRegistration, oracle.portlet.wsrp.v2.soap.ModifyRegistrationRequired, java.rmi.RemoteException;
}
