/*
 * Read-only map from each request parameter name to its full String[] of values via
 * getParameterValues; it shares its key set with the single-value parameter map, since both list
 * getParameterNames, and writes or removals throw UnsupportedOperationException.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletRequest;

/**
 * The ParameterValuesMap for a Portlet provides access to the parameters
 * values of this PortletRequest. This object is read-only.
 */
public class PortletRequestParameterValuesMap extends PortletAbstractMap
{
  private final PortletRequest mPortletRequest;

  /**
   * A null or non-PortletRequest argument throws IllegalArgumentException.
   */
  public PortletRequestParameterValuesMap(Object request)
  {
    if (request instanceof PortletRequest)
    {
      mPortletRequest = (PortletRequest) request;
    }
    else
    {
      throw new IllegalArgumentException(
          "Only supported in a portlet environment");
    }
  }

  public Object getAttribute(String key)
  {
    if (mPortletRequest != null)
    {
      // For a parameter sent twice as x=1 and x=2 this returns {"1", "2"}, and an absent name
      // yields null.
      return mPortletRequest.getParameterValues(key);
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }

  public void setAttribute(String key, Object value)
  {
    throw new UnsupportedOperationException();
  }

  public void removeAttribute(String key)
  {
    throw new UnsupportedOperationException();
  }

  public Enumeration getAttributeNames()
  {
    if (mPortletRequest != null)
    {
      return mPortletRequest.getParameterNames();
    }
    throw new IllegalArgumentException(
        "Only supported in a portlet environment");
  }
}
