/*
 * Checked exception holding the SOAP fault element passed at construction; without one, getFault
 * returns null.
 */
package oracle.portlet.wsrp.v1.soap;

import javax.xml.soap.SOAPElement;

public class InvalidHandle
  extends Exception
{
  private SOAPElement fault;

  public InvalidHandle() {}

  public InvalidHandle(SOAPElement fault)
  {
    this.fault = fault;
  }

  public SOAPElement getFault()
  {
    return this.fault;
  }
}
