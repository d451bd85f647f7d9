/*
 * Checked exception that wraps a SOAP fault element, or nothing; getFault then returns null after
 * the no-argument constructor.
 */
package oracle.portlet.wsrp.v2.soap;

import javax.xml.soap.SOAPElement;

public class InconsistentParameters
  extends Exception
{
  private SOAPElement fault;

  public InconsistentParameters() {}

  public InconsistentParameters(SOAPElement fault)
  {
    this.fault = fault;
  }

  public SOAPElement getFault()
  {
    return this.fault;
  }
}
