/*
 * Checked exception wrapping an optional SOAP fault element; getFault returns null unless the
 * one-argument constructor supplied one.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

public class ExportByValueNotSupported
  extends Exception
{
  private SOAPElement fault;

  public ExportByValueNotSupported() {}

  public ExportByValueNotSupported(SOAPElement fault)
  {
    this.fault = fault;
  }

  public SOAPElement getFault()
  {
    return this.fault;
  }
}
