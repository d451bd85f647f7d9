/*
 * Read-only map of request parameters: each key resolves through getParameter to a single value,
 * names come from getParameterNames, and set or remove always throw UnsupportedOperationException.
 */
package oracle.portlet.server.bridges.jsf.map;

import java.util.Enumeration;

import javax.portlet.PortletRequest;

/**
 * The RequestParameterMap for a Portlet provides access to the parameters
 * of this PortletRequest. This object is read-only.
 */
public class PortletRequestParameterMap extends PortletAbstractMap
{
  private final PortletRequest mPortletRequest;

  /**
   * A null or non-PortletRequest argument throws IllegalArgumentException.
   */
  public PortletRequestParameterMap(Object request)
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
      // For a parameter sent as a and then b this returns only "a", so the values map is needed
      // for the whole array; a missing name gives null.
      return mPortletRequest.getParameter(key);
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
