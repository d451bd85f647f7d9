/*
 * Remote interface with three operations, each mapping a SOAP request element to a SOAP response
 * element; register alone cannot throw InvalidRegistration, deregister alone cannot throw
 * MissingParameters.
 */
package oracle.portlet.wsrp.v1.soap;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

public interface WSRP_v1_Registration_PortType
  extends Remote
{
  public SOAPElement register(SOAPElement request)
    throws MissingParameters, OperationFailed, RemoteException;

  public SOAPElement deregister(SOAPElement request)
    throws OperationFailed, InvalidRegistration, RemoteException;

  public SOAPElement modifyRegistration(SOAPElement request)
    throws OperationFailed, InvalidRegistration, MissingParameters, RemoteException;
}
