/*
 * Checked exception that holds an optional SOAP fault element; getFault returns null when the
 * no-argument constructor built it.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

public class UnsupportedWindowState
  extends Exception
{
  private SOAPElement fault;

  public UnsupportedWindowState() {}

  public UnsupportedWindowState(SOAPElement fault)
  {
    this.fault = fault;
  }

  public SOAPElement getFault()
  {
    return this.fault;
  }
}
