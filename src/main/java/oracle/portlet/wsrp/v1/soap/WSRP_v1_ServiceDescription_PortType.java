/*
 * Remote interface with one operation mapping a SOAP request element to a response element,
 * faulting with InvalidRegistration or OperationFailed.
 */
package oracle.portlet.wsrp.v1.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

public interface WSRP_v1_ServiceDescription_PortType
  extends Remote
{
  public SOAPElement getServiceDescription(SOAPElement request)
    throws InvalidRegistration, OperationFailed, RemoteException;
}
