/*
 * Checked exception carrying an optional SOAP fault element; getFault yields null after the
 * no-argument constructor.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

public class UnsupportedMimeType
  extends Exception
{
  private SOAPElement fault;

  public UnsupportedMimeType() {}

  public UnsupportedMimeType(SOAPElement fault)
  {
    this.fault = fault;
  }

  public SOAPElement getFault()
  {
    return this.fault;
  }
}
